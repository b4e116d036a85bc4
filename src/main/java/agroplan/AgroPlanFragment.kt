/*
 * Shows a stored agro operation's plan figures. It loads the operation from the local database on
 * a background thread and fills the card views on the main thread. newInstance stores the
 * operation id in the arguments, and the operationId getter reads it back on every load.
 * onViewCreated starts the first load through refresh, which Refreshable callers may run again.
 * bind derives the progress bar's scale and the date row's visibility from the loaded operation.
 */
package agroplan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.databinding.FieldAreaCardBinding
import app.remote.callback.Refreshable
import app.ui.fragment.BaseFragment
import app.util2.CalendarHandler
import com.cynorix.cropio.R
import com.quavilio.operations.common.utils.hideIfEmpty
import com.quavilio.operations.remote.api.model.AgroOperation
import database.DatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import units.UnitFormatter

/**
 * Read-only plan section of the operation screen: the season, the completed and planned area in the
 * user's unit with the completed share as a bar, and the completion date, hidden while empty.
 */
class AgroPlanFragment : BaseFragment(), Refreshable {

    private lateinit var binding: FieldAreaCardBinding

    /**
     * requireArguments throws IllegalStateException when there are no arguments, and a bundle
     * without the key yields 0.
     */
    private val operationId: Int get() = requireArguments().getInt(KEY_OPERATION_ID)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        BaseFragment.checkNewInstance(this)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_operation_plan_view, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refresh()
    }

    override fun refresh() {
        // viewLifecycleOwner throws when there is no view, so a refresh before onCreateView or
        // after onDestroyView does nothing.
        if (view == null) return
        viewLifecycleOwner.lifecycleScope.launch {
            val operation = withContext(Dispatchers.IO) {
                DatabaseProvider.getInstance().agroOperationDao.getById(operationId.toLong())
            }
            // The view may be gone by the time the database returns, and bind writes to the
            // binding.
            if (view != null) bind(operation)
        }
    }

    private fun bind(operation: AgroOperation) {
        binding.fieldAreaTitle.text = "${getString(R.string.agro_season)} ${operation.season}"
        binding.usedArea.text = "${getString(R.string.agro_completed_area)}: ${formatArea(operation.completedArea)}"
        binding.area.text = "${getString(R.string.agro_planned_area)}: ${formatArea(operation.plannedArea)}"
        // Dividing only when the planned area is above zero avoids Infinity or NaN. For example,
        // 30 of 120 gives 0.25, while 150 of 100 gives 1.5 and is clamped to 1.0, so scaleX stays
        // between 0 and 1.
        val share = if (operation.plannedArea > 0) operation.completedArea / operation.plannedArea else 0.0
        binding.progress.scaleX = share.coerceIn(0.0, 1.0).toFloat()
        val completed = formatDateTime(operation.completedDatetime)
        binding.operationCompletedDate.text = if (completed.isEmpty()) "" else "${getString(R.string.completed)} $completed"
        binding.operationCompletedDate.hideIfEmpty()
        // The flag icon and separator copy the date view's visibility, so all three show or hide
        // together.
        binding.flagIcon.visibility = binding.operationCompletedDate.visibility
        binding.separator.visibility = binding.operationCompletedDate.visibility
    }

    /**
     * Null or empty yields an empty string without calling CalendarHandler, which leaves the date
     * text empty for the row to hide.
     */
    private fun formatDateTime(value: String?): String =
        if (value.isNullOrEmpty()) "" else CalendarHandler.formatString(value, CalendarHandler.operationCompletedDatetimeFormat2, CalendarHandler.operationTimeFormat)

    private fun formatArea(hectares: Double): String {
        val area = UnitFormatter.makeArea(requireContext(), hectares)
        return UnitFormatter.formatTwoDecimals(area.value) + " " + area.unit
    }

    companion object {
        const val TAG = "AgroPlanFragment"
        private const val KEY_OPERATION_ID = "agro_operation_id"

        @JvmStatic
        fun newInstance(operationId: Int): AgroPlanFragment = AgroPlanFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_OPERATION_ID, operationId)
                BaseFragment.putNewInstanceFlag(this)
            }
        }
    }
}
