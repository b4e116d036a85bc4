/*
 * Runs one step of a stepper that edits an operation's season, field shape, areas, harvested
 * weight, and planned and actual start and end dates. onSelected reads the operation from the
 * OperationInfo host and fills the views, while the field shapes arrive separately from the view
 * model's LiveData and fill the shape spinner. The operation status decides which fields show:
 * "in_progress" or "done" shows the actual fields, and any other status shows the planned ones.
 * Next or Complete runs validateForm, which checks dates and then areas; on success submitPlan
 * pushes the values through ValueSetter, and the stepper jumps to a fixed position. Dates are
 * shown in display formats and converted back to stored formats on submit.
 */
package com.quavilio.operations.ui.agro.operation.plan

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import app.ui.fragment.BaseFragment
import app.util2.CalendarHandler
import app.remote.callback.OperationInfo
import app.remote.callback.ValueSetter
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.common.utils.withArguments
import com.quavilio.operations.remote.api.model.AgroOperation
import com.quavilio.operations.remote.api.model.FieldShape
import com.quavilio.operations.ui.agro.operation.create.AgroOperationCreateActivity
import com.quavilio.operations.ui.view.agro.operation.SelectableTextView
import com.cynorix.cropio.R
import com.stepstone.stepper.BlockingStep
import com.stepstone.stepper.StepperLayout
import com.stepstone.stepper.VerificationError
import app.databinding.FieldOperationBinding
import units.UnitFormatter
import java.text.DateFormat
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date

/**
 * Step of the operation stepper. It reads the operation through the OperationInfo listener, and on
 * a valid Complete it writes the values back through ValueSetter.
 */
class OperationPlanFragment : BaseFragment(), BlockingStep {

    /**
     * Loads the shapes of the operation's field; its fieldShapes LiveData feeds the shape spinner,
     * area checks and submission.
     */
    private val viewModel by viewModels<OperationPlanFragmentViewModel>()

    private lateinit var binding: FieldOperationBinding
    /**
     * True when the stored planned start string is empty; it is set by setStartDates and switches
     * off the 120-day check in validateDates.
     */
    private var plannedStartEmpty = false


    private var plannedStartDate: Date? = null
    /**
     * Defaults to the moment the fragment is built, then is replaced by the stored value in
     * setStartDates and by picker results.
     */
    private var actualStartDate: Date = Calendar.getInstance().getTime()
    private var plannedEndDate: Date? = null
    private var actualEndDate: Date = Calendar.getInstance().getTime()

    /**
     * Raw operation status; "in_progress" and "done" mark a started operation, and only "done"
     * marks a finished one.
     */
    private var status: String? = null
    private var isHarvesting = false

    /**
     * Stays null until onSelected runs; setAreaVisibility, setHarvest and getStepPosition read it,
     * so they depend on onSelected having set it first.
     */
    private var state: State? = null

    private enum class State {
        CREATE, EDIT
    }

    /**
     * Fills the step each time the stepper shows it, and must run after onCreateView because it
     * uses the lateinit binding. Order matters: state is set before loadOperation because the area
     * and harvest setup fill values only in EDIT mode, and isHarvesting is set before
     * loadOperation because setHarvest reads it. An operation with id > 0 counts as an edit.
     */
    override fun onSelected() {
        val listener = getListener()

        setupSeasonSpinner()

        if (getAgroOperation().id > 0) {
            state = State.EDIT
            selectSeason()
        } else {
            state = State.CREATE
        }

        val workType = listener.getWorkType()
        isHarvesting = workType.isHarvesting
        loadOperation()

        // Runs after loadOperation so the grey colour overrides whatever the date and area setup
        // applied; an existing plan is one with planId > 0.
        if (isExistingPlan()) {
            lockPlannedFields()
        }
    }

    /**
     * Back is a no-op, so the stepper's callback is never invoked and this step does not move back
     * by itself.
     */
    override fun onBackClicked(callback: StepperLayout.OnBackClickedCallback?) {
    }

    override fun onCompleteClicked(callback: StepperLayout.OnCompleteClickedCallback) {
        if (!validateForm()) return
        val currentStepPosition = getStepPosition()
        // Runs only when validation passed and the plan was already submitted; the stepper then
        // jumps to the position from getStepPosition rather than to the next step.
        callback.stepperLayout.currentStepPosition = currentStepPosition
    }

    /**
     * The stepper's next button runs the same checks and jump as Complete, so the plan is
     * submitted before the stepper leaves this step.
     */
    override fun onNextClicked(callback: StepperLayout.OnNextClickedCallback) {
        if (!validateForm()) return
        callback.stepperLayout.currentStepPosition = getStepPosition()
    }

    /**
     * Always accepts; the real checks run in onNextClicked and onCompleteClicked.
     */
    override fun verifyStep(): VerificationError? {
        return null
    }

    /**
     * Shows the message as a long toast; validateForm calls this directly as well as the stepper
     * does.
     */
    override fun onError(error: VerificationError) {
        val message = error.errorMessage
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        BaseFragment.checkNewInstance(this)
        // Inflates without attaching to the container, leaving the attaching to the fragment
        // machinery.
        binding = DataBindingUtil.inflate<FieldOperationBinding>(
            layoutInflater,
            R.layout.fragment_operation_plan,
            container,
            false
        )
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the shape chosen before is restored; Bundle.getInt gives 0 when the key
        // was never written, which happens when no shape was selected at save time.
        val untreatedId = if (savedInstanceState != null) {
            savedInstanceState.getInt("selected_shape_id")
        } else {
            getAgroOperation().fieldShapeId
        }
        // Shapes load asynchronously, so the spinner may be filled before or after onSelected;
        // refreshShapeSpinner covers the case where they are already there.
        viewModel.loadFieldShapes(getAgroOperation().fieldId)
        val finalUntreatedId = untreatedId

        // Every new shape list rebuilds the spinner and reselects the id captured here, so a
        // reload keeps the restored choice.
        viewModel.fieldShapes.observe(viewLifecycleOwner) { shapes ->
            populateShapeSpinner(shapes, finalUntreatedId)
        }

        binding.shapeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long,
            ) {
                val shapes = viewModel.fieldShapes.value
                // With no shapes or no valid position the hint is cleared; otherwise the picked
                // shape's area is shown and copied into empty area fields.
                if (shapes.isNullOrEmpty() || position < 0) {
                    setAreaHint("")
                } else {
                    val shape = shapes[position]
                    showFieldArea(shape)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Stores only the shape id; onViewCreated reads it back, and if absent the default 0 is used.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val shape = getSelectedFieldShape()
        if (shape != null) {
            outState.putInt("selected_shape_id", shape.id)
        }
    }

    /**
     * Offers the previous, current and next year. The season spinner uses the disabled header
     * layout for an existing plan, and the stored season is then looked up in the adapter.
     */
    private fun setupSeasonSpinner() {
        val currentYear = CalendarHandler.currentYear()
        val years = arrayOf(currentYear - 1, currentYear, currentYear + 1)
        val adapterLayout =
            if (isExistingPlan()) R.layout.view_spinner_header_disabled else R.layout.view_spinner_header
        val adapter = ArrayAdapter<Int>(requireContext(), adapterLayout, years)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.seasonSpinner.adapter = adapter

        val operation = getListener().operation
        val desiredSeason = operation.season
        for (i in 0 until adapter.count) {
            val item = adapter.getItem(i)
            if (item == desiredSeason) {
                binding.seasonSpinner.setSelection(i + 1)
                break
            }
        }
    }

    /**
     * Each label reads "<area> <unit> | <start> - <end>", where an empty end date shows the
     * localized "now" string.
     */
    private fun populateShapeSpinner(
        shapes: List<FieldShape>, selectedId: Int,
    ) {
        // indexOfLast returns -1 when no shape matches, which gives position 0; a match at index 2
        // gives position 3, and with duplicate ids the last one wins.
        val selectedPosition = shapes.indexOfLast { it.id == selectedId } + 1
        val labels = shapes.map { shape ->
            val area = UnitFormatter.makeArea(context, shape.tillableArea)
            val start = CalendarHandler.format(
                shape.startTime,
                CalendarHandler.mmmDateFormat
            )
            val endRaw = CalendarHandler.format(
                shape.endTime,
                CalendarHandler.mmmDateFormat
            )
            val end = if (endRaw.isEmpty()) getString(R.string.now_lowercase) else endRaw
            String.format("%s %s | %s - %s", area.getPreciseValue(), area.unit, start, end)
        }
        val adapter = ArrayAdapter(requireContext(), R.layout.view_spinner_header, labels)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.shapeSpinner.adapter = adapter
        binding.shapeSpinner.setSelection(selectedPosition)
    }

    /**
     * The hint shows the shape's area in display units. Both area fields are filled only if empty,
     * so values typed by the user or filled in EDIT mode survive a reselection.
     */
    private fun showFieldArea(shape: FieldShape) {
        val areaHa = shape.tillableArea
        val area = UnitFormatter.makeArea(context, areaHa)
        setAreaHint(getString(R.string.operation_area_value_hint) + " " + area.getPreciseValue())
        setAreaIfEmpty(binding.completedArea, areaHa)
        setAreaIfEmpty(binding.plannedArea, areaHa)
    }

    /**
     * Converts the stored area with makeArea and writes the plain display value; a field holding
     * any text, even invalid text, is left alone.
     */
    private fun setAreaIfEmpty(field: EditText, areaHa: Double) {
        val text = field.text
        if (text == null || text.isEmpty()) {
            field.setText(UnitFormatter.toPlainString(UnitFormatter.makeArea(context, areaHa).getPreciseValue()))
        }
    }

    private fun setAreaHint(text: String) {
        binding.areaHint.text = text
    }

    /**
     * Returns null when the shapes have not loaded yet or position 0 is selected, so submitPlan
     * then sends nothing and validatePlannedArea treats the maximum as 0.
     */
    private fun getSelectedFieldShape(): FieldShape? {
        val shapes = viewModel.fieldShapes.value ?: return null
        val position = binding.shapeSpinner.selectedItemPosition
        if (position == 0) return null
        // Spinner positions are offset by one from the shape list
        return shapes[position - 1]
    }

    /**
     * Rebuilds every status-dependent part of the form from the current operation. The shape
     * spinner is refreshed last, from the operation's own fieldShapeId.
     */
    private fun loadOperation() {
        val operation = getAgroOperation()
        status = operation.status
        val completed = status == "in_progress" || status == "done"
        setAreaVisibility(completed)
        setHarvest()
        setStartDates()
        setEndDates()
        refreshShapeSpinner()
    }

    /**
     * Position is season minus current year plus 2; for example, a season one year before the
     * current year gives position 1.
     */
    private fun selectSeason() {
        val operation = getAgroOperation()
        val year = operation.season
        val position = year - CalendarHandler.currentYear() + 2
        binding.seasonSpinner.setSelection(position)
    }

    /**
     * A started operation shows the editable actual start and hides the planned start, and a
     * not-started one does the reverse. Both dates are still parsed into fields, and a blank
     * stored string becomes "now" through plannedConversion. Only the visible field gets text, so
     * validateDates sees the hidden one as empty but ignores it because it is not visible.
     */
    private fun setStartDates() {
        val started = status == "in_progress" || status == "done"
        setStartDateVisibility(Utils.toVisibility(started))
        setPlannedStartVisibility(Utils.toVisibility(!started))
        val startDateDaoFormatted = getAgroOperation().actualStartDatetime
        actualStartDate = parseCompletedDatetime(startDateDaoFormatted)
        val plannedStartDateDaoFormatted = getAgroOperation().plannedStartDate
        this.plannedStartDate = parsePlannedDate(plannedStartDateDaoFormatted)
        plannedStartEmpty = plannedStartDateDaoFormatted.length == 0
        if (started) {
            binding.startDate.setText(formatCompletedDatetime(startDateDaoFormatted))
        } else {
            binding.plannedStartDate.setText(formatPlannedDate(plannedStartDateDaoFormatted))
        }
    }

    /**
     * Does nothing until the shapes have loaded; once they load, the LiveData observer fills the
     * spinner instead.
     */
    private fun refreshShapeSpinner() {
        val shapes = viewModel.fieldShapes.value
        if (shapes != null) {
            val operation = getListener().operation
            populateShapeSpinner(shapes, operation.fieldShapeId)
        }
    }

    /**
     * Mirrors setStartDates, but only "done" shows the actual end date; "in_progress" still shows
     * the planned end.
     */
    private fun setEndDates() {
        val done = status == "done"
        setEndDateVisibility(Utils.toVisibility(done))
        setPlannedEndVisibility(Utils.toVisibility(!done))
        val endDateDaoFormatted = getAgroOperation().completedDatetime
        actualEndDate = parseCompletedDatetime(endDateDaoFormatted)
        val plannedEndDateDaoFormatted = getAgroOperation().planedEndDate
        plannedEndDate = parsePlannedDate(plannedEndDateDaoFormatted)
        if (done) {
            binding.endDate.setText(formatCompletedDatetime(endDateDaoFormatted))
        } else {
            binding.plannedEndDate.setText(formatPlannedDate(plannedEndDateDaoFormatted))
        }
    }

    /**
     * Only one area input is visible at a time: completed for a started operation, planned
     * otherwise. Stored values are copied into the inputs only in EDIT mode, so a new operation
     * starts empty until a shape is picked.
     */
    private fun setAreaVisibility(completed: Boolean) {
        val completedVisibility = Utils.toVisibility(completed)
        val plannedVb = Utils.toVisibility(!completed)
        binding.completedAreaLayout.visibility = completedVisibility
        binding.completedArea.visibility = completedVisibility
        binding.areaUnits.visibility = completedVisibility
        binding.plannedAreaLayout.visibility = plannedVb
        binding.plannedArea.visibility = plannedVb
        binding.plannedAreaUnits.visibility = plannedVb

        bindAreaFields(completed)
        if (state == State.EDIT) {
            fillAreas(completed)
        }
    }

    /**
     * Tints the unit label of the visible area field while it has focus, and writes the area unit
     * name into it.
     */
    private fun bindAreaFields(completed: Boolean) {
        val areaField = if (completed) binding.completedArea else binding.plannedArea
        val unitView = if (completed) binding.areaUnits else binding.plannedAreaUnits
        areaField.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            val color = ContextCompat.getColor(
                requireContext(),
                if (hasFocus) R.color.field_group_images_text_color else R.color.hint_text
            )
            unitView.setTextColor(color)
        }
        unitView.text = UnitFormatter.getAreaUnitName(context)
    }

    /**
     * A completed area of 0 or less falls back to the planned one; for example, completed 0 with
     * planned 5 shows 5 in both fields. The planned field is always filled, even when hidden.
     */
    private fun fillAreas(completed: Boolean) {
        val operation = getAgroOperation()
        val planned = UnitFormatter.makeArea(context, operation.plannedArea)
        if (completed) {
            val completedArea = UnitFormatter.makeArea(context, operation.completedArea)
            val value =
                if (completedArea.getPreciseValue() > 0) completedArea.getPreciseValue() else planned.getPreciseValue()
            binding.completedArea.setText(UnitFormatter.toPlainString(value))
        }
        binding.plannedArea.setText(UnitFormatter.toPlainString(planned.getPreciseValue()))
    }

    private fun setHarvest() {
        // The harvest row shows only for a harvesting work type whose operation has started.
        val visibility =
            Utils.toVisibility(isHarvesting && (status == "in_progress" || status == "done"))
        binding.harvestIcon.visibility = visibility
        binding.harvestLayout.visibility = visibility
        binding.harvestedWeight.visibility = visibility
        binding.harvestUnits.visibility = visibility

        binding.harvestedWeight.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            val color = ContextCompat.getColor(
                requireContext(),
                if (hasFocus) R.color.field_group_images_text_color else R.color.hint_text
            )
            binding.harvestUnits.setTextColor(color)
        }

        val operation = getAgroOperation()
        val harvestedWeight = UnitFormatter.makeWeight(context, operation.harvestedWeight)
        binding.harvestUnits.text = harvestedWeight.unit
        // The unit label is set in both modes, but the stored weight is shown only when editing.
        if (state == State.EDIT) {
            binding.harvestedWeight.setText(harvestedWeight.value.toString())
        }
    }

    /**
     * Tapping opens the date picker and then the time picker, since plannedTask is false; the
     * listener is attached even while hidden.
     */
    private fun setStartDateVisibility(visibility: Int) {
        binding.startDate.visibility = visibility
        binding.startDateIcon.visibility = visibility
        binding.startDate.setOnMainClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showDatePicker(binding.startDate, actualStartDate, false, false)
            }
        })
    }

    private fun setPlannedStartVisibility(visibility: Int) {
        binding.plannedStartDate.visibility = visibility
        binding.plannedStartDateIcon.visibility = visibility
        // An existing plan gets no click listener, so its planned dates cannot be changed;
        // lockPlannedFields also greys them.
        if (!isExistingPlan()) {
            binding.plannedStartDate.setOnMainClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    showDatePicker(binding.plannedStartDate, plannedStartDate, false, true)
                }
            })
        }
    }

    private fun setEndDateVisibility(visibility: Int) {
        binding.endDate.visibility = visibility
        binding.endDateIcon.visibility = visibility
        binding.endDate.setOnMainClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showDatePicker(binding.endDate, actualEndDate, true, false)
            }
        })
    }

    /**
     * Same as setPlannedStartVisibility, but it targets plannedEndDate and marks the picker result
     * as the end date.
     */
    private fun setPlannedEndVisibility(visibility: Int) {
        binding.plannedEndDate.visibility = visibility
        binding.plannedEndDateIcon.visibility = visibility
        if (!isExistingPlan()) {
            binding.plannedEndDate.setOnMainClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    showDatePicker(binding.plannedEndDate, plannedEndDate, true, true)
                }
            })
        }
    }

    /**
     * Receives the same Calendar the date picker just set, so the chosen date and time end up in
     * one value. The dialog uses 24-hour mode and shows the chosen date as its title.
     */
    private fun showTimePicker(timeText: SelectableTextView, calendar: Calendar, isEndDate: Boolean) {
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]

        val timeDialog = TimePickerDialog(
            context,
            { _, hourOfDay, minute1 ->
                calendar[Calendar.HOUR_OF_DAY] = hourOfDay
                calendar[Calendar.MINUTE] = minute1
                // Seconds and milliseconds are zeroed so the stored value matches the minute
                // precision of the text.
                calendar[Calendar.SECOND] = 0
                calendar[Calendar.MILLISECOND] = 0
                val timeFinal = calendar.time
                // The text uses operationTimeFormat, the same format parseEndDateTime and
                // formatEndDateForDao read back.
                val textTime = CalendarHandler.format(timeFinal, CalendarHandler.operationTimeFormat)
                timeText.setText(textTime)
                if (isEndDate) this@OperationPlanFragment.actualEndDate = timeFinal
                else this@OperationPlanFragment.actualStartDate = timeFinal
            },
            hour, minute, true
        )

        val dateStr = CalendarHandler.format(calendar.time, CalendarHandler.mmmDateFormat)
        timeDialog.setCustomTitle(createTitleView(dateStr))
        timeDialog.show()
    }

    /**
     * The 20sp bold title is padded with user_menu_margin on the sides and margin_16dp on top and
     * bottom.
     */
    private fun createTitleView(title: String): TextView {
        val textSize = resources.getDimensionPixelOffset(R.dimen.margin_16dp)
        val padding = resources.getDimensionPixelOffset(R.dimen.user_menu_margin)
        val titleView = TextView(context)
        titleView.text = title
        val color = ContextCompat.getColor(requireContext(), R.color.title_text_color)
        titleView.setTextColor(color)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        titleView.setTypeface(null, Typeface.BOLD)
        titleView.setPadding(padding, textSize, padding, textSize)

        return titleView
    }

    /**
     * Starts at the given date, or now when it is null. Planned dates stop after the date is
     * chosen. Actual dates go on to the time picker, which overwrites the same field with the full
     * date and time.
     */
    private fun showDatePicker(
        textView: SelectableTextView, date: Date?, isEndDate: Boolean, plannedTask: Boolean,
    ) {
        val calendar = Calendar.getInstance()
        if (date != null) calendar.setTime(date)
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]

        val finalCalendar = calendar
        val listener = object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
                // Kotlin's indexed set calls Calendar.set(year, month, day), keeping the time of
                // day; the month is 0-based in both Calendar and DatePickerDialog.
                finalCalendar[year, month] = dayOfMonth
                val dateFinal = finalCalendar.time
                val text = CalendarHandler.format(dateFinal, CalendarHandler.mmmDateFormat)
                textView.setText(text)
                // The two flags pick the target field: planned+end sets plannedEndDate, planned
                // alone sets plannedStartDate, end alone sets actualEndDate, and neither sets
                // actualStartDate.
                if (plannedTask && isEndDate) plannedEndDate = dateFinal
                else if (plannedTask) {
                    plannedStartDate = dateFinal
                } else if (isEndDate) actualEndDate = dateFinal else actualStartDate = dateFinal
                if (!plannedTask) showTimePicker(
                    textView,
                    finalCalendar,
                    isEndDate
                )
            }
        }

        val dialog = DatePickerDialog(
            requireActivity(),
            R.style.SeasonPickerDialogTheme,
            listener,
            year,
            month,
            day
        )
        dialog.show()
    }

    /**
     * Returns only the first error found and shows it as a toast. Area checks run only if the
     * dates pass. On success it submits the plan as a side effect, so each successful call sends
     * the values again.
     */
    fun validateForm(): Boolean {
        var error = validateDates()
        if (error.isEmpty()) {
            error = validatePlannedArea()
        }
        if (error.isNotEmpty()) {
            onError(VerificationError(error))
            return false
        }
        submitPlan()
        return true
    }

    /**
     * Returns an empty string when all checks pass, or else the first error message. The order is:
     * season, empty visible dates, shape, a future actual end, actual start not before the actual
     * end, the 120-day limit, and then planned order. Hidden or empty fields parse to now, so
     * every check is gated on visibility.
     */
    private fun validateDates():  String {
        if (binding.seasonSpinner.selectedItemId == -1L) {
            return getString(R.string.error_select_season)
        }
        // A field counts as empty only while visible, because the hidden twin of each date is
        // never filled.
        val actualStartEmpty = binding.startDate.text.length == 0 && binding.startDate.visibility == View.VISIBLE
        val plannedStartEmptyVal = binding.plannedStartDate.text.length == 0 && binding.plannedStartDate.visibility == View.VISIBLE
        val actualEndEmpty = binding.endDate.text.length == 0 && binding.endDate.visibility == View.VISIBLE
        val plannedEndEmpty = binding.plannedEndDate.text.length == 0 && binding.plannedEndDate.visibility == View.VISIBLE
        if (actualStartEmpty || plannedStartEmptyVal) {
            return getString(R.string.start_time_empty_error)
        }
        if (actualEndEmpty || plannedEndEmpty) {
            return getString(R.string.end_time_empty_error)
        }

        if (binding.shapeSpinner.selectedItemId == -1L) {
            return getString(R.string.shape_empty_error)
        }
        val today = LocalDateTime.now()
        val actualEnd = parseEndDateTime(binding.endDate)
        if (binding.endDate.visibility == View.VISIBLE) {
            // Rejects an actual end later than the current moment.
            if (actualEnd.isAfter(today)) {
                return getString(R.string.wrong_date)
            }
        }
        val actualStart = parseEndDateTime(binding.startDate)
        if (binding.startDate.visibility == View.VISIBLE) {
            if (binding.endDate.visibility == View.VISIBLE) {
                // Equal start and end fail too; for example, identical minutes give compareTo 0
                // and return the error.
                val chain = actualStart.compareTo(actualEnd)
                if (chain >= 0) return getString(R.string.start_date_after_end_error)
            }
        }
        // The end date may lie at most 120 days back, unless the operation had no planned start date
        if (!plannedStartEmpty) {
            val oldDate = LocalDateTime.now().minusDays(120)
            if (binding.endDate.visibility == View.VISIBLE) {
                if (actualEnd.isBefore(oldDate)) {
                    // For example, an end date 121 days back fails, and the message includes the
                    // cutoff date as yyyy-MM-dd.
                    val text = DateTimeFormatter.ofPattern("yyyy-MM-dd").format(oldDate)
                    return getString(R.string.end_date_before_date_error, text)
                }
            }
        }
        val plannedStart = parsePlannedDateTime(binding.plannedStartDate)
        val plannedEnd = parsePlannedDateTime(binding.plannedEndDate)
        // Only a start strictly after the end fails, so planned start and end may fall on the same
        // day.
        if (binding.plannedStartDate.visibility == View.VISIBLE && binding.plannedEndDate.visibility == View.VISIBLE) {
            if (plannedStart.isAfter(plannedEnd)) {
                return getString(R.string.planned_start_date_after_planned_end_error)
            }
        }
        return ""
    }

    /**
     * Returns an empty string when the areas are valid. Each visible area must be non-empty, and
     * each converted value must not exceed the selected shape's tillableArea. An area that is too
     * large is replaced by that maximum in display units before the error is returned. With no
     * shape selected the maximum is 0, so any positive area fails.
     */
    private fun validatePlannedArea():  String {
        if (binding.plannedArea.visibility == View.VISIBLE) {
            val plannedText = binding.plannedArea.text
            if (plannedText == null || plannedText.isEmpty()) {
                return getString(R.string.planned_area_empty)
            }
        }
        if (binding.completedArea.visibility == View.VISIBLE) {
            val completedText = binding.completedArea.text
            if (completedText == null || completedText.isEmpty()) {
                return getString(R.string.completed_area_empty)
            }
        }
        val maxArea = getTillableArea()
        val maxAreaConverted = UnitFormatter.makeArea(context, maxArea).getPreciseValue()
        val current = getCompletedArea2()
        // For example, with tillableArea 10 an entry converting to 12 is reset to 10's display
        // value, and the error is returned.
        if (current > maxArea) {
            val text = UnitFormatter.toPlainString(maxAreaConverted)
            binding.completedArea.setText(text)
            return getString(R.string.completed_area_too_large)
        }
        val plannedArea2 = getPlannedArea2()
        if (plannedArea2 > maxArea) {
            val text = UnitFormatter.toPlainString(maxAreaConverted)
            binding.plannedArea.setText(text)
            return getString(R.string.planned_area_too_large)
        }
        return ""
    }

    /**
     * Requires the host to implement ValueSetter. Shape, completed area, weight and actual dates
     * are always sent, while season and planned values are sent only when the operation has no
     * plan yet. Hidden fields send 0 or empty strings, or fall back to the actual dates.
     */
    private fun submitPlan() {
        val listener = Utils.requireListener(
            ValueSetter::class.java, context
        )
        // Without a selected shape nothing at all is sent, yet validateForm still reports success.
        val shape = getSelectedFieldShape() ?: return
        sendFieldId(listener, shape)
        sendCompletedArea(listener)
        sendHarvestedWeight(listener)
        sendStartDate(listener)
        sendEndDate(listener)
        if (!isExistingPlan()) {
            sendSeason(listener)
            sendPlannedArea(listener)
            sendPlannedStartDate(listener)
            sendPlannedEndDate(listener)
        }
    }

    /**
     * A hidden field gives 0. A comma is taken as the decimal point, so "3,5" reads as 3.5 before
     * toBaseArea, and unparsable text gives 0.
     */
    private fun getCompletedArea2(): Double {
        if (binding.completedArea.visibility == View.GONE) return 0.0
        val value =  binding.completedArea.text.toString().replace(',', '.').toDoubleOrNull() ?: 0.0
        return UnitFormatter.toBaseArea(context, value)
    }

    private fun sendCompletedArea(listener: ValueSetter) {
        listener.setArea(getCompletedArea2())
    }

    private fun sendFieldId(listener: ValueSetter, shape: FieldShape) {
        listener.setLevel(shape.id)
    }

    private fun getTillableArea(): Double {
        return getSelectedFieldShape()?.tillableArea ?: 0.0
    }

    /**
     * A hidden weight sends 0.0; otherwise the comma-tolerant entry is passed to
     * UnitFormatter.toTons.
     */
    private fun sendHarvestedWeight(listener: ValueSetter) {
        if (binding.harvestedWeight.visibility == View.GONE) {
            listener.setWeight(0.0)
            return
        }
        val weight = binding.harvestedWeight.text.toString().replace(',', '.').toDoubleOrNull() ?: 0.0
        listener.setWeight(UnitFormatter.toTons(context, weight))
    }

    /**
     * Sends an empty string when the field is hidden. Otherwise it turns the display text into
     * operationCompletedDatetimeFormat2, the format parseCompletedDatetime reads.
     */
    private fun sendStartDate(listener: ValueSetter) {
        val text =  if (binding.startDate.visibility == View.GONE) "" else formatEndDateForDao(
            binding.startDate
        )
        listener.setDescription(text)
    }

    private fun sendEndDate(listener: ValueSetter) {
        val text = if (binding.endDate.visibility == View.GONE) "" else formatEndDateForDao(
            binding.endDate
        )
        listener.setName(text)
    }

    private fun sendPlannedArea(listener: ValueSetter) {
        listener.setLength(getPlannedArea2())
    }

    private fun sendPlannedStartDate(listener: ValueSetter) {
        // Once started, the planned start is hidden, so the actual start's display text is sent,
        // cut down to simpleDateFormat.
        val text =
            if (binding.plannedStartDate.visibility == View.GONE) formatDateForDao(
                binding.startDate
            ) else formatPlannedDateForDao(binding.plannedStartDate)
        listener.setCode(text)
    }

    private fun sendPlannedEndDate(listener: ValueSetter) {
        val text =
            if (binding.plannedEndDate.visibility == View.GONE) formatDateForDao(
                binding.endDate
            ) else formatPlannedDateForDao(binding.plannedEndDate)
        listener.setTitle(text)
    }

    /**
     * The cast holds because setupSeasonSpinner fills the adapter with Int years.
     */
    private fun sendSeason(listener: ValueSetter) {
        val season =  binding.seasonSpinner.selectedItem as Int
        listener.setIndex(season)
    }

    /**
     * EDIT mode always jumps to position 2. In create mode the host must be
     * AgroOperationCreateActivity for the cast, and an application work type goes to 4 while
     * others go to 6.
     */
    private fun getStepPosition(): Int {
        if (state == State.EDIT) return 2
        val agroOperationActivity = activity as AgroOperationCreateActivity
        val workType = agroOperationActivity.workType
        return if (workType.isApplication) 4 else 6
    }

    /**
     * When the planned field is hidden, the stored planned area is used; if that is 0, the
     * completed entry is used instead. For example, planned 0 and completed "4" give 4 converted
     * to the base unit.
     */
    private fun getPlannedArea2(): Double {
        val area = if (binding.plannedArea.visibility == View.VISIBLE) {
            parseArea(binding.plannedArea)
        } else {
            val operation = getListener().operation
            val plannedArea = operation.plannedArea
            if (plannedArea == 0.0) {
                parseArea(binding.completedArea)
            } else {
                plannedArea
            }
        }
        return area
    }

    private fun parseArea(field: TextView): Double {
        val itemAreaInput = field.text.toString().replace(',', '.').toDoubleOrNull() ?: 0.0
        return UnitFormatter.toBaseArea(context, itemAreaInput)
    }

    /**
     * A blank string yields the current moment instead of failing, which every parse helper here
     * relies on for empty or hidden fields.
     */
    fun plannedConversion(dateStr: String, format: DateFormat): Date {
        if (dateStr.isBlank()) return Date()
        val date = CalendarHandler.parseDate(dateStr, format)
        return date
    }

    /**
     * Reads stored planned dates, which use simpleDateFormat, the format formatPlannedDateForDao
     * writes.
     */
    private fun parsePlannedDate(stringDate: String): Date {
        return plannedConversion(stringDate, CalendarHandler.simpleDateFormat)
    }

    private fun parseCompletedDatetime(iso: String): Date {
        return plannedConversion(iso, CalendarHandler.operationCompletedDatetimeFormat2)
    }

    /**
     * Empty input gives empty text; otherwise the stored datetime is reformatted into the display
     * operationTimeFormat.
     */
    private fun formatCompletedDatetime(iso: String): String {
        return if (iso.isEmpty()) "" else CalendarHandler.formatString(
            iso, CalendarHandler.operationCompletedDatetimeFormat2, CalendarHandler.operationTimeFormat
        )
    }

    private fun formatEndDateForDao(selectableTextView: SelectableTextView): String {
        val parsedDate = CalendarHandler.formatString(
            selectableTextView.text, CalendarHandler.operationTimeFormat, CalendarHandler.operationCompletedDatetimeFormat2
        )
        return parsedDate
    }

    /**
     * Null or empty gives empty text; otherwise simpleDateFormat is turned into display
     * mmmDateFormat, which formatPlannedDateForDao reverses.
     */
    private fun formatPlannedDate(value: String?): String {
        return if (value == null || value.isEmpty()) "" else CalendarHandler.formatString(
            value, CalendarHandler.simpleDateFormat, CalendarHandler.mmmDateFormat
        )
    }

    private fun formatPlannedDateForDao(selectableTextView: SelectableTextView): String {
        val parsedDate = CalendarHandler.formatString(
            selectableTextView.text, CalendarHandler.mmmDateFormat, CalendarHandler.simpleDateFormat
        )
        return parsedDate
    }

    /**
     * Keeps only the date part of an actual date shown in operationTimeFormat, for use as a
     * planned date.
     */
    private fun formatDateForDao(selectableTextView: SelectableTextView): String {
        val parsedDate = CalendarHandler.formatString(
            selectableTextView.text, CalendarHandler.operationTimeFormat, CalendarHandler.simpleDateFormat
        )
        return parsedDate
    }

    /**
     * Uses the device's default time zone, the same zone the pickers' Calendar instances use.
     */
    private fun toLocalDateTime(parsedDate:  Date): LocalDateTime {
        return LocalDateTime.ofInstant(parsedDate.toInstant(), ZoneId.systemDefault())
    }

    /**
     * Used for both actual start and end, since both show operationTimeFormat text.
     */
    private fun parseEndDateTime(selectableTextView: SelectableTextView): LocalDateTime {
        val parsedDate = plannedConversion(
            selectableTextView.text.toString(), CalendarHandler.operationTimeFormat
        )
        return toLocalDateTime(parsedDate)
    }

    private fun parsePlannedDateTime(selectableTextView: SelectableTextView): LocalDateTime {
        val parsedDate = plannedConversion(
            selectableTextView.text.toString(), CalendarHandler.mmmDateFormat
        )
        return toLocalDateTime(parsedDate)
    }

    /**
     * A positive planId marks the operation as already belonging to a plan.
     */
    private fun isExistingPlan(): Boolean {
        return getAgroOperation().planId > 0
    }

    /**
     * Disables the planned area and season, and greys the planned texts. The planned date views
     * stay enabled but got no click listener earlier.
     */
    private fun lockPlannedFields() {
        binding.plannedAreaLayout.isEnabled = false
        binding.plannedArea.isEnabled = false
        binding.seasonSpinner.isEnabled = false
        val color = ContextCompat.getColor(requireContext(), R.color.secondary_text_color)
        binding.plannedArea.setTextColor(color)
        binding.plannedStartDate.setTextColor(color)
        binding.plannedEndDate.setTextColor(color)
    }

    private fun getAgroOperation(): AgroOperation {
        val listener = getListener()
        return listener.operation
    }

    /**
     * Each call looks the host up again through requireListener with the current context, so the
     * host must implement OperationInfo whenever this runs.
     */
    private fun getListener(): OperationInfo {
        val requireListener = Utils.requireListener(
            OperationInfo::class.java, context
        )
        return requireListener
    }

    companion object Factory {

        @JvmStatic
        fun create(position: Int) = OperationPlanFragment().withArguments()
    }
}
