/*
 * A dialog fragment that asks yes or no for a named field and offers a neutral button to clear it.
 * The answer goes back to the target fragment's onValueChanged with the field name, as true, false
 * or null. All state lives in the arguments bundle, so the dialog must be built through
 * newInstance, which the check in onCreateDialog relies on.
 */
package app.ui.fielddialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.ui.fragment.BaseDialogFragment
import app.ui.fragment.BaseFragment
import app.compat.BundleBuilder
import com.quavilio.operations.common.utils.requireNotNull
import com.cynorix.cropio.R
import ui.datepicker.ValueCallback2

class BooleanChoiceDialog : BaseDialogFragment() {

    private val fieldName: String
        get() = requireArguments().getString("name").requireNotNull()
    private val title: String
        get() = requireArguments().getString("title").requireNotNull()
    /**
     * A missing "value" key means no initial choice; getBoolean alone would turn a missing key
     * into false.
     */
    private val initialValue: Boolean?
        get() = requireArguments().let {
            if (it.containsKey("value")) it.getBoolean("value") else null
        }

    companion object {
        fun <T> newInstance(
            name: String,
            title: String,
            initialValue: Boolean?,
            choiceHandler: T
        ): BooleanChoiceDialog where T : Fragment, T : ValueCallback2 {
            val bundle = BundleBuilder.build(
                "title" to title,
                "name" to name,
                BaseFragment.getNewInstanceFlag()
            )

            // The key is only written when there is a value, so a null initial value survives as
            // an absent key.
            if (initialValue != null) bundle.putBoolean("value", initialValue)

            return BooleanChoiceDialog().apply {
                arguments = bundle
                // The generic bounds ensure the target implements ValueCallback2, which the
                // handler getter casts back to.
                setTargetFragment(choiceHandler, 0)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        BaseFragment.checkNewInstance(this)

        val builder = AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setNeutralButton(R.string.dialog_clear_value) { _, _ ->
                onValueChosen(null)
            }
            .setNegativeButton(android.R.string.cancel, null)

        // Tapping an item reports at once and closes the dialog. Cancel closes it without calling
        // the handler.
        return builder.setSingleChoiceItems(
            arrayOf(
                getString(R.string.yes),
                getString(R.string.no)
            ),
            when (initialValue) {
                // Index 0 is yes and 1 is no, matching the item array; -1 leaves nothing checked.
                true -> 0
                false -> 1
                else -> -1
            }
        ) { d, select ->
            onValueChosen(select == 0)
            d.dismiss()
        }.create()
    }

    private fun onValueChosen(value: Boolean?) {
        handler.onValueChanged(fieldName, value)
    }

    /**
     * The cast fails if the target fragment was lost or does not implement ValueCallback2.
     */
    private val handler: ValueCallback2
        get() = targetFragment as ValueCallback2
}
