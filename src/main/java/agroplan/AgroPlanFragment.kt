package agroplan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.lifecycle.lifecycleScope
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
 * Read-only plan section of the operation screen: season, planned and actual dates, planned and
 * completed area and the harvested weight. Actual dates and the weight are hidden while empty.
 */
class AgroPlanFragment : BaseFragment(), Refreshable {

    private val operationId: Int get() = requireArguments().getInt(KEY_OPERATION_ID)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        BaseFragment.checkNewInstance(this)
        return inflater.inflate(R.layout.fragment_operation_plan_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refresh()
    }

    override fun refresh() {
        if (view == null) return
        viewLifecycleOwner.lifecycleScope.launch {
            val operation = withContext(Dispatchers.IO) {
                DatabaseProvider.getInstance().agroOperationDao.getById(operationId.toLong())
            }
            view?.let { bind(it, operation) }
        }
    }

    private fun bind(root: View, operation: AgroOperation) {
        setText(root, R.id.season, operation.season.toString(), false)
        setText(root, R.id.planned_start_date, formatDate(operation.plannedStartDate), false)
        setText(root, R.id.planned_end_date, formatDate(operation.planedEndDate), false)
        setText(root, R.id.start_date, formatDateTime(operation.actualStartDatetime), true)
        setText(root, R.id.end_date, formatDateTime(operation.completedDatetime), true)
        setText(root, R.id.planned_area, formatArea(operation.plannedArea), false)
        setText(root, R.id.completed_area, formatArea(operation.completedArea), false)
        val weight = UnitFormatter.makeWeight(requireContext(), operation.harvestedWeight)
        val weightText = if (operation.harvestedWeight > 0) UnitFormatter.formatTwoDecimals(weight.value) + " " + weight.unit else ""
        setText(root, R.id.harvested_weight, weightText, true)
    }

    private fun setText(root: View, @IdRes id: Int, text: String, hideEmpty: Boolean) {
        val view = root.findViewById<TextView>(id) ?: return
        view.text = text
        if (hideEmpty) view.hideIfEmpty()
    }

    private fun formatDate(value: String?): String =
        if (value.isNullOrEmpty()) "" else CalendarHandler.formatString(value, CalendarHandler.simpleDateFormat, CalendarHandler.mmmDateFormat)

    private fun formatDateTime(value: String?): String =
        if (value.isNullOrEmpty()) "" else CalendarHandler.formatString(value, CalendarHandler.operationCompletedDatetimeFormat2, CalendarHandler.operationTimeFromat)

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
