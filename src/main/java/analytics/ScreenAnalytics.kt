package analytics

import androidx.fragment.app.Fragment

/** Reports which screens the user opens. */
object ScreenAnalytics {

    /** Logs that [fragment] is shown, under its class name. */
    @JvmStatic
    fun attachView(fragment: Fragment) {
        AnalyticsTracker.logFragmentView(fragment.javaClass.simpleName)
    }
}
