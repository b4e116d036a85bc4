/*
 * Checks and requests runtime permissions by adding a UI-less fragment to the given manager on
 * first use. request() answers true at once when all permissions are already granted. Otherwise
 * the fragment asks the system and keeps a subject per request code until the result arrives.
 */
package permissions

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Asks for runtime permissions through a headless fragment kept in [fragmentManager]; the answer
 * comes as an Observable that emits true when every permission was granted.
 */
class PermissionRequester(private val fragmentManager: FragmentManager) {

    /**
     * commitNow attaches the fragment before returning, so the next lookup by tag finds it and
     * only one is added.
     */
    private val fragment: RequestFragment
        get() = fragmentManager.findFragmentByTag(TAG) as RequestFragment?
            ?: RequestFragment().also { fragmentManager.beginTransaction().add(it, TAG).commitNow() }

    fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED

    /**
     * defer runs the check at subscription time. With no permissions given, all() is true and true
     * is emitted.
     */
    fun request(vararg permissions: String): Observable<Boolean> = Observable.defer {
        if (permissions.all { isGranted(it) }) Observable.just(true) else fragment.request(arrayOf(*permissions))
    }

    class RequestFragment : Fragment() {
        private val pending = HashMap<Int, PublishSubject<Boolean>>()
        private var nextCode = 1

        @Suppress("DEPRECATION")
        fun request(permissions: Array<String>): Observable<Boolean> {
            // Codes stay within 0..255: after 255 comes 0, then 1 again.
            val code = nextCode++ and 0xff
            val subject = PublishSubject.create<Boolean>()
            pending[code] = subject
            requestPermissions(permissions, code)
            return subject
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            val subject = pending.remove(requestCode) ?: return
            // An empty result array counts as denied. The subject emits once and then completes.
            subject.onNext(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
            subject.onComplete()
        }
    }

    private companion object {
        const val TAG = "permission_requester"
    }
}
