/*
 * Gives fragments typed access to their host StarterActivity and a bundle flag marking fragments
 * that were built through a newInstance factory.
 */
package app.ui.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.activities.StarterActivity

open class BaseFragment : Fragment() {
    /**
     * Throws if the fragment is detached or hosted by any other activity.
     */
    val baseActivity: StarterActivity
        get() = activity as StarterActivity

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val flagNewInstance = "new_instance_flag"

        @JvmStatic
        fun putNewInstanceFlag(args: Bundle) {
            args.putBoolean(flagNewInstance, true)
        }

        @JvmStatic
        fun checkNewInstance(fragment: Fragment) {
            val args = fragment.arguments
            if (args == null || !args.getBoolean(flagNewInstance)) {
                throw IllegalArgumentException("Fragment wasn't created with newInstance()")
            }
        }

        @JvmStatic
        fun getNewInstanceFlag(): Pair<String, Boolean> {
            return flagNewInstance to true
        }
    }
}
