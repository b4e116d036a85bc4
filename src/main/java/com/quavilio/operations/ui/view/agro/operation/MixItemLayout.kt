/*
 * A FrameLayout row that edits one item of a mix: it shows the item's type and product name and
 * keeps the planned and actual rate and amount fields in step through the field area. Setting
 * mixItem looks up the product by type and id, fills the type, name, unit titles and amount
 * fields, and the amount listeners then fill the rate fields. Each rate or amount listener writes
 * its partner field while muting the partner's flag, so the write does not echo back. fieldArea
 * should be set before mixItem or any edit, and buildMixItem writes the edited values back into
 * the held MixItem.
 */
package com.quavilio.operations.ui.view.agro.operation

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.remote.api.model.AgroItem
import com.quavilio.operations.remote.api.model.MixItem
import com.quavilio.operations.ui.agro.operation.mixitem.name.MixItemNamesAdapter
import com.cynorix.cropio.R
import database.DatabaseProvider
import units.UnitFormatter
import view.ViewUtils
import formatting.LocalizedTextFormatter
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.reflect.KMutableProperty0

class MixItemLayout(context: Context) : FrameLayout(context) {

    private lateinit var typeTextView: TextView
    private lateinit var nameTextView: TextView

    private lateinit var rateTitle: TextView
    private lateinit var amountTitle: TextView

    private lateinit var ratePlanEdit: EditText
    private lateinit var rateFactEdit: EditText

    private lateinit var amountPlanEdit: EditText
    private lateinit var amountFactEdit: EditText

    private lateinit var iconDelete: ImageView

    /**
     * Only non-null values may be assigned, because the setter uses !!. Each assignment also
     * overwrites the name text and puts the item's unit into the rate and amount titles.
     */
    var agroItem: MixItemNamesAdapter.Item? = null
        set(value) {
            field = value!!
            typeName = value.name
            setUnits(value.unit)
        }
        get() {
            return field
        }

    // listeners to prevent recursive text changes
    private var useRatePlanListener = true
    private var useRateFactListener = true
    private var useAmountPlanListener = true
    private var useAmountFactListener = true

    /**
     * Amounts are rate times fieldArea and rates are amount divided by it: an amount of 10 over an
     * area of 4 gives a rate of 2.5. An area of 0 makes the division non-finite, which
     * formatAmount shows as "0".
     */
    var fieldArea: Double = 0.0
    /**
     * When true, buildMixItem keeps the type, id and planned amount already in mixItem and updates
     * only the actual amount.
     */
    var hasAgroPlan: Boolean = false

    var mixItem: MixItem = MixItem()
        set(value) {
            field = value

            // This writes the backing field, not the type setter, so the name and titles are not
            // reset. The label comes from the mix_item_types array rather than from localize.
            selectedType = value.applicableType
            val typeNames = resources.getStringArray(R.array.mix_item_types)
            val db = DatabaseProvider.getHelper()
            val agroItemDb: AgroItem? = when (value.applicableType) {
                "Chemical" -> {
                    typeTextView.text = typeNames[0]
                    db.chemicalDao.findById(value.applicableId)
                }

                "Fertilizer" -> {
                    typeTextView.text = typeNames[1]
                    db.fertilizerDao.findById(value.applicableId)
                }

                "Seed" -> {
                    typeTextView.text = typeNames[2]
                    db.seedDao.findById(value.applicableId)
                }

                else -> {
                    null
                }
            }

            // An unknown type or a missing database row stops here: the field and type are stored,
            // but the name, units and amounts stay as they were.
            agroItemDb ?: return
            // This goes through the agroItem setter, which sets the name and the unit titles.
            agroItem = MixItemNamesAdapter.Item(context, agroItemDb)

            nameTextView.text = agroItemDb.name

            val preparedRate = value.plannedAmount
            val amountFact = value.factAmount

            // setText fires the amount listeners, which derive the rate fields: a planned amount
            // of 12 over an area of 4 shows a planned rate of 3.
            amountPlanEdit.setText(formatAmount(preparedRate))
            amountFactEdit.setText(formatAmount(amountFact))
        }

    // Applicable type of the mix item; localized only for display
    private var selectedType: String = ""
    var type: String
        get() = selectedType
        set(value) {
            // Only a real change of type clears the chosen name and drops the units from the
            // titles; setting the same type keeps them.
            if (selectedType != value) {
                typeName = ""
                rateTitle.text = resources.getString(R.string.mix_item_rate_title)
                amountTitle.text = resources.getString(R.string.mix_item_amount_title)
            }
            selectedType = value
            typeTextView.text = selectedType.localize()
            val color = ColorStateList.valueOf(
                resources.getColor(R.color.spinner_line_color))
            // Resetting the tint also clears the error tint that isValid may have set.
            typeTextView.setTint(color)
        }

    /**
     * Backed by the name view's text, so an empty name is what isValid reports as missing.
     */
    private var typeName: String
        get() {
            return nameTextView.text.toString()
        }

        set(value) {
            nameTextView.text = value
            val color = ColorStateList.valueOf(
                resources.getColor(R.color.spinner_line_color))
            nameTextView.setTint(color)
        }

    /**
     * -1 when the type is empty or its localized text is not found in the array. buildMixItem maps
     * positions 0, 1 and 2 back to the three type strings.
     */
    val selectedTypePosition: Int
        get() {
            if (type.isEmpty()) return -1
            val typeNames = resources.getStringArray(R.array.mix_item_types)
            return typeNames.toList().indexOf(type.localize())
        }

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        val layout = LayoutInflater.from(context)
        layout.inflate(R.layout.view_mix_item, this, true)

        typeTextView = Utils.findViewInView(this, R.id.type_spinner)
        nameTextView = Utils.findViewInView(this, R.id.name_spinner)

        rateTitle = Utils.findViewInView(this, R.id.rate_title)
        amountTitle = Utils.findViewInView(this, R.id.amount_title)

        ratePlanEdit = Utils.findViewInView(this, R.id.rate_plan)
        rateFactEdit = Utils.findViewInView(this, R.id.rate_fact)

        amountPlanEdit = Utils.findViewInView(this, R.id.amount_plan)
        amountFactEdit = Utils.findViewInView(this, R.id.amount_fact)

        iconDelete = Utils.findViewInView(this, R.id.icon_delete)

        // Registered only after all views are found, since each listener writes into another
        // field.
        setupRatePlanListener()
        setupAmountPlanListener()
        setupRateFactListener()
        setupAmountFactListener()
    }

    private fun setupRatePlanListener() {
        // A planned rate of 2.5 over an area of 4 writes 10 into the planned amount, with the
        // amount listener muted so it does not recompute the rate.
        ratePlanEdit.addTextChangeListener(this::useRatePlanListener) {
            runWithFlagReset(this::useAmountPlanListener) {
                val rate = it.parseAmount()
                val amount = rate * fieldArea
                amountPlanEdit.setText(formatAmount(amount))
            }
        }
    }

    private fun setupAmountPlanListener() {
        amountPlanEdit.addTextChangeListener(this::useAmountPlanListener) {
            runWithFlagReset(this::useRatePlanListener) {
                val amount = it.parseAmount()
                val rate = amount / fieldArea
                ratePlanEdit.setText(formatAmount(rate))
            }
        }
    }

    private fun setupRateFactListener() {
        rateFactEdit.addTextChangeListener(this::useRateFactListener) {
            runWithFlagReset(this::useAmountFactListener) {
                val rate = it.parseAmount()
                val amount = rate * fieldArea
                amountFactEdit.setText(formatAmount(amount))
            }
        }
    }

    private fun setupAmountFactListener() {
        amountFactEdit.addTextChangeListener(this::useAmountFactListener) {
            runWithFlagReset(this::useRateFactListener) {
                val amount = it.parseAmount()
                val rate = amount / fieldArea
                rateFactEdit.setText(formatAmount(rate))
            }
        }
    }

    companion object {
        private fun TextView.setTint(color: ColorStateList) {
            ViewUtils.setTintList(this, color)
        }

        /**
         * The flag is read through the property reference on every change, so runWithFlagReset can
         * mute this watcher while it runs.
         */
        private fun EditText.addTextChangeListener(
            flag: KMutableProperty0<Boolean>, function: (CharSequence?) -> Unit
        ) {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    if (flag.get()) {
                        function(text)
                    }
                }

                override fun afterTextChanged(p0: Editable?) {}
            })
        }

        private fun runWithFlagReset(
            flag: KMutableProperty0<Boolean>, function: () -> Unit
        ) {
            // setText calls the watchers synchronously, so the muted listener sees false during
            // function() and is live again afterwards.
            flag.set(false)
            function()
            flag.set(true)
        }
    }

    private fun String.localize(): String {
        return LocalizedTextFormatter.localize(
            this, context
        )
    }

    /**
     * A comma is read as a decimal point, so "1,5" gives 1.5; null, empty or unparsable text such
     * as "abc" gives 0.0.
     */
    private fun CharSequence?.parseAmount(): Double {
        return this?.toString()?.replace(',', '.')?.toDoubleOrNull() ?: 0.0
    }

    /**
     * Plain text that parseAmount reads back: at most 3 decimals, '.' as separator, no grouping.
     * A non-finite value (from a field area of 0) is shown as 0.
     */
    private fun formatAmount(amount: Double): String {
        if (!amount.isFinite()) return "0"
        // BigDecimal takes the exact binary value of the double, which is then rounded: 1/3 gives
        // "0.333" and 10.0 gives "10". toPlainString keeps that from showing as "1E+1".
        return BigDecimal(amount).setScale(3, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
    }

    /**
     * The type is checked before the name, and only the first empty one is tinted with the error
     * color on each call.
     */
    fun isValid(): Boolean {
        if (type.isEmpty()) {
            val color = ColorStateList.valueOf(
                resources.getColor(R.color.error_color))
            typeTextView.setTint(color)
            return false
        }

        if (typeName.isEmpty()) {
            val color = ColorStateList.valueOf(
                resources.getColor(R.color.error_color))
            nameTextView.setTint(color)
            return false
        }

        return true
    }

    /**
     * Returns null when there is no plan and either the type position is not 0 to 2 or no product
     * is chosen. Otherwise it returns the same MixItem object held by the field, changed in place.
     */
    fun buildMixItem(): MixItem? {
        val mixItem = mixItem

        if (!hasAgroPlan) {
            val applicableType = when (selectedTypePosition) {
                0 -> "Chemical"
                1 -> "Fertilizer"
                2 -> "Seed"
                else -> return null
            }
            mixItem.applicableType = applicableType
            mixItem.applicableId = agroItem?.id ?: return null
            mixItem.plannedAmount = amountPlanEdit.text.toString().parseAmount()
        }

        // The actual amount is read whether or not there is a plan.
        mixItem.factAmount = amountFactEdit.text.toString().parseAmount()

        return mixItem
    }

    /**
     * The hidden fields keep their text, which hasFactValues still reads.
     */
    fun hideFactFields() {
        amountFactEdit.visibility = View.GONE
        rateFactEdit.visibility = View.GONE
    }

    /**
     * Disables the plan fields, removes the delete icon and greys the type and name labels.
     */
    fun lockPlanFields() {
        ratePlanEdit.isEnabled = false
        amountPlanEdit.isEnabled = false

        iconDelete.visibility = View.GONE

        val tintColor = ContextCompat.getColor(context, R.color.secondary_text_color)
        typeTextView.setTextColor(tintColor)
        nameTextView.setTextColor(tintColor)
    }

    fun setFactEnabled(enabled: Boolean) {
        amountFactEdit.isEnabled = enabled
        rateFactEdit.isEnabled = enabled
    }

    /**
     * The listener goes to the type label, the name label and the delete icon, not to the row
     * itself, so the listener can tell from the view it gets which one was clicked.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        typeTextView.setOnClickListener(l)
        nameTextView.setOnClickListener(l)

        iconDelete.setOnClickListener(l)
    }

    /**
     * The titles become "<rate title>, <unit>/<area unit>" and "<amount title>, <unit>"; a null
     * unit is printed as "null" by %s.
     */
    fun setUnits(unit: String?) {
        val areaUnit = UnitFormatter.getAreaUnitName(context)

        rateTitle.text = String.format(
            "%s, %s/%s",
            resources.getString(R.string.mix_item_rate_title),
            unit, areaUnit
        )

        amountTitle.text = String.format(
            "%s, %s",
            resources.getString(R.string.mix_item_amount_title),
            unit
        )
    }

    /**
     * True only when both the actual amount and the actual rate hold non-blank text.
     */
    fun hasFactValues(): Boolean {
        return !amountFactEdit.text.isBlank() && !rateFactEdit.text.isBlank()
    }
}
