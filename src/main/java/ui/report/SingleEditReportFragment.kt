package ui.report

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.ReportSingleEditBinding
import com.quavilio.operations.ui.scout.report.base.EditableReportFragment
import com.quavilio.operations.ui.scout.report.data.model.ReportData
import com.quavilio.operations.ui.scout.report.data.model.ReportPointData
import com.cynorix.cropio.R

/**
 * One titled text field of a report being edited. Typing saves the text through [saveDescription]
 * and marks the report edited; report events refill it through [setDescription].
 */
abstract class SingleEditReportFragment : ReportBaseFragment() {

    protected lateinit var binding: ReportSingleEditBinding

    /** True while the text is set from data, so that change is not saved back as an edit. */
    private var settingText = false

    protected val reportData: ReportData
        get() = createReportFragment().viewModel.reportData

    protected val reportPointData: ReportPointData
        get() = createReportFragment().viewModel.currentPoint

    override fun createReportFragment(): EditableReportFragment<*> =
        super.createReportFragment() as EditableReportFragment<*>

    protected abstract fun saveDescription(text: String)

    /** Subclasses observe the part of the report their text belongs to. */
    protected open fun observeData() = Unit

    /** Runs once the view exists; by default it starts observing the data. */
    protected open fun onDescriptionReady() = observeData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_report_single_edit, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.description.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                if (settingText) return
                saveDescription(s?.toString() ?: "")
                createReportFragment().viewModel.reportEdited.value = true
            }
        })
        onDescriptionReady()
    }

    /** Shows [text] unless the field already holds it, which keeps the cursor while typing. */
    protected fun setDescription(text: String?) {
        val newText = text ?: ""
        if (binding.description.text.toString() == newText) return
        settingText = true
        binding.description.setText(newText)
        settingText = false
    }
}
