/*
 * Shows a single machine task's screen from the Arguments that start places in its Intent. It sets
 * the toolbar title to the task number, makes Up simply finish the activity, and on first creation
 * adds a details fragment and an applications fragment to two separate containers.
 */
package com.quavilio.operations.ui.agro.operation.machinetask

import app.activities.StarterActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.commit
import com.quavilio.operations.common.utils.getDefaultArguments
import com.quavilio.operations.common.utils.withDefaultArguments
import com.quavilio.operations.common.utils.requireSupportActionBar
import com.cynorix.cropio.R
import java.io.Serializable

class MachineTaskActivity : StarterActivity() {

    companion object {
        fun start(context: Context, args: Arguments) {
            context.startActivity(
                Intent(context, MachineTaskActivity::class.java).withDefaultArguments(args)
            )
        }
    }

    /**
     * The arguments are read from the launching Intent, so the activity must be opened through
     * start.
     */
    private val args get() = getDefaultArguments<Arguments>() as Arguments

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_machine_task)
        setSupportActionBar(findViewById(R.id.toolbar))
        requireSupportActionBar().run {
            setDisplayHomeAsUpEnabled(true)
            // The task id is passed to the task_number string as text; for example, id 42 fills in
            // "42".
            setTitle(getString(R.string.task_number, this@MachineTaskActivity.args.machineTaskId.toString()))
        }
        // After recreation the fragment manager restores both fragments itself, so adding them
        // again would duplicate them.
        if (savedInstanceState == null) {
            // Both fragments are added in one transaction and appear together.
            supportFragmentManager.commit {
                add(
                    R.id.machine_task_details,
                    MachineTaskDetailsFragment.newInstance(
                        MachineTaskDetailsFragment.Arguments(args.machineTaskId)
                    )
                )
                // Only the applications fragment receives fieldId and editable; the details
                // fragment gets just the task id.
                add(
                    R.id.machine_task_applications,
                    MachineTaskApplicationsFragment.newInstance(
                        MachineTaskApplicationsFragment.Arguments(args.machineTaskId, args.fieldId, args.editable)
                    )
                )
            }
        }
    }

    /**
     * Serializable so that the arguments can travel as an Intent extra.
     */
    data class Arguments(val machineTaskId: Int, val fieldId: Int, val editable: Boolean) : Serializable

}
