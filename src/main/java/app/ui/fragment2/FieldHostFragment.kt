/*
 * Gives subclasses a FieldHost taken from the hosting activity once that activity is created, so
 * fieldHost must not be read before onActivityCreated runs.
 */
package app.ui.fragment2

import android.os.Bundle
import app.field.FieldHost
import app.util.provider.StrategyProxy
import com.quavilio.operations.ui.base.fragment.UpdatableFragment

abstract class FieldHostFragment : UpdatableFragment() {

    protected lateinit var fieldHost: FieldHost

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity = requireActivity()
        // the host is either the activity itself or provided by its strategy proxy
        val host = if (activity is FieldHost) {
            activity
        } else {
            (activity as StrategyProxy).result as FieldHost
        }
        fieldHost = host
    }
}
