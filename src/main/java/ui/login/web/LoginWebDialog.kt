package ui.login.web

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import app.ui.fragment.BaseDialogFragment
import app.ui.fragment.BaseFragment
import com.fasterxml.jackson.databind.ObjectMapper
import com.quavilio.operations.remote.api.transport.LoginResponse
import com.quavilio.operations.ui.login.LoginFragmentViewModel
import com.quavilio.operations.ui.view.login.FocusableWebView

/**
 * Web sign-in (ADFS): shows the identity provider's pages for the given URL. The last page of the
 * flow answers with the same JSON as a password sign-in; once a page holds a successful answer, it
 * is handed to the target fragment and the dialog closes.
 */
class LoginWebDialog : BaseDialogFragment() {

    /** Receives the session of a completed web sign-in. */
    interface WebLoginResponseHandler {
        fun onLoginSuccess(loginData: LoginFragmentViewModel.LoginData)
    }

    private val url: String get() = requireArguments().getString(KEY_URL, "")

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        BaseFragment.checkNewInstance(this)
        val webView = FocusableWebView(requireContext(), null)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, pageUrl: String?) {
                view.evaluateJavascript("document.body ? document.body.innerText : ''") { text ->
                    readLoginResponse(text)?.let { deliver(it) }
                }
            }
        }
        webView.loadUrl(url)
        return AlertDialog.Builder(requireContext())
            .setView(webView)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    /**
     * The script result is the page text as a JSON string literal. Pages that are not a successful
     * sign-in answer give null.
     */
    private fun readLoginResponse(scriptResult: String?): LoginResponse? = try {
        val mapper = ObjectMapper()
        val text = scriptResult?.let { mapper.readValue(it, String::class.java) }?.trim()
        if (text != null && text.startsWith("{")) {
            mapper.readValue(text, LoginResponse::class.java).takeIf { it.isSuccess }
        } else {
            null
        }
    } catch (e: Exception) {
        null
    }

    private fun deliver(response: LoginResponse) {
        (targetFragment as? WebLoginResponseHandler)?.onLoginSuccess(LoginFragmentViewModel.LoginData(response))
        dismissDialog()
    }

    companion object {
        private const val KEY_URL = "url"

        fun newInstance(url: String) = LoginWebDialog().apply {
            arguments = bundleOf(KEY_URL to url, BaseFragment.getNewInstanceFlag())
        }
    }
}
