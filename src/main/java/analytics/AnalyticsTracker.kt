/*
 * Sends app analytics to Firebase Analytics and Crashlytics through one singleton that always uses
 * the application context. setCompanyInfo turns collection on, initializes Firebase and then tags
 * both services with the user and company. Events carry at most one string parameter.
 * clearUserData removes the user id and company property from Analytics.
 */
package analytics

import android.content.Context
import com.quavilio.operations.CropioApplication
import androidx.core.os.bundleOf
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

object AnalyticsTracker {

    @JvmStatic
    fun instance(): AnalyticsTracker = this

    @JvmStatic
    fun getInstance(): AnalyticsTracker = this

    @get:JvmName("instanceValue")
    val instance: AnalyticsTracker get() = this

    fun isCollectionEnabled(): Boolean = true

    val context: Context get() = CropioApplication.appContext

    /**
     * Order matters: the collection flags and FirebaseApp setup run before the ids are attached.
     */
    fun setCompanyInfo(userId: Int, companyId: Int) {
        enableCrashlytics()
        initFirebase()
        setUserId(userId)
        setCompanyId(companyId)
    }

    private fun enableCrashlytics() {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(isCollectionEnabled())
    }

    private fun initFirebase() {
        FirebaseApp.initializeApp(context)
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(isCollectionEnabled())
    }

    fun setUserId(userId: Int) {
        FirebaseCrashlytics.getInstance().setUserId(userId.toString())
        FirebaseAnalytics.getInstance(context).setUserId(userId.toString())
    }

    fun setCompanyId(id: Int) {
        // Crashlytics keeps the id as an int custom key, but Analytics user properties take
        // strings, hence toString.
        FirebaseCrashlytics.getInstance().setCustomKey("company_id", id)
        FirebaseAnalytics.getInstance(context).setUserProperty("company_id", id.toString())
    }

    fun logSimpleEvent(eventName: String) {
        FirebaseAnalytics.getInstance(context).logEvent(eventName, null)
    }

    /**
     * Sends exactly one parameter; with the default, logEvent("scroll", "list") sends {list =
     * "-"}.
     */
    fun logEvent(eventName: String, name: String, value: String = "-") {
        val bundle = bundleOf(name to value)
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle)
    }

    fun logFragmentView(fragmentName: String) {
        val bundle = bundleOf("value" to fragmentName)
        FirebaseAnalytics.getInstance(context).logEvent("fragment_view", bundle)
    }

    fun clearUserData() {
        FirebaseAnalytics.getInstance(context).apply {
            setUserId(null)
            setUserProperty("company_id", null)
        }
    }
}
