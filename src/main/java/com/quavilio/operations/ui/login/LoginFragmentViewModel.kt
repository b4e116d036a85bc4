/*
 * Performs a login and reports a single LoginState through LiveData. doLogin first asks the server
 * whether the email should be redirected to ADFS. A tenant ends with AdfsTenantState, and
 * otherwise a password login gives SuccessState or UnknownErrorState. The subscription from
 * AsyncLiveDataUtils is held in loginJob so that cancelLogin can dispose it.
 */
package com.quavilio.operations.ui.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.async.AsyncLiveDataUtils
import remote.api.ApiClientCache
import com.quavilio.operations.common.storage.StorageManager
import com.quavilio.operations.remote.api.client.ApiClient
import com.quavilio.operations.remote.api.transport.LoginRequest
import com.quavilio.operations.remote.api.transport.LoginResponse
import database.DatabaseProvider
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.login.state.AdfsTenantState
import app.login.state.ExceptionState
import app.login.state.LoginState
import app.login.state.SuccessState
import app.login.state.UnknownErrorState
import io.reactivex.disposables.Disposable

class LoginFragmentViewModel : ViewModel() {

    /**
     * Set from the subscription once subscribeLiveData returns. It is nulled by the job's own
     * block when doLogin finishes, or by cancelLogin.
     */
    private var loginJob: Disposable? = null

    private fun checkAdfs(email: String): String? {
        val client = ApiClient("", null)
        val adfsInfo = client.getAdfsInfo(email)

        // A tenant is returned only when both flags are true. For example, supportAdfs true with
        // redirect false gives null, and the password login follows.
        return if (adfsInfo.isSupportAdfs && adfsInfo.isRedirect) {
            adfsInfo.tenant
        } else {
            null
        }
    }

    private fun requestLogin(email: String, password: String): LoginData {
        val request = LoginRequest(email, password)
        val client = ApiClient("/api/v3/", null)
        val loginResponse = client.login(request)

        return LoginData(loginResponse)
    }

    private fun doLogin(email: String, password: String): LoginState {
        try {
            checkAdfs(email)?.let {
                return AdfsTenantState(it)
            }
        } catch (e: Exception) {
            // A failed ADFS check stops here, so the password login is never attempted.
            return ExceptionState(e)
        }

        return try {
            val loginResponse = requestLogin(email, password)
            SuccessState(loginResponse)
        } catch (e: Exception) {
            UnknownErrorState(e)
        }
    }

    suspend fun clearUserData() {
        // Runs on IO because it wipes the database, storage and cached API clients.
        withContext(Dispatchers.IO) {
            DatabaseProvider.clear()
            StorageManager.obtainInstance().deleteStorage()
            ApiClientCache.clearCache()
        }
    }

    fun cancelLogin() {
        loginJob?.dispose()
        loginJob = null
    }

    fun login(email: String, password: String): LiveData<LoginState> {
        return AsyncLiveDataUtils.subscribeLiveData(MutableLiveData()) {
            doLogin(email, password).also {
                loginJob = null
            }
        }.also {
            loginJob = it.subscription
        }.liveData
    }

    /**
     * Serializable so LoginFragment can keep it in its saved-state bundle.
     */
    class LoginData(val loginResponse: LoginResponse) : Serializable
}
