/*
 * A custom view that edits a plant part's spread and progress values and holds a
 * ReportPlantPartData. bindData and setPlantPartName set that held object, and getUpdatedPlantPart
 * writes the parsed field values back into the same object and returns it. Values are shown with a
 * dot decimal separator, and a comma is also accepted on input.
 */
package com.quavilio.operations.ui.scout.report.issue.view

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.databinding.EditFormBinding
import text.RangeTextWatcher
import com.quavilio.operations.ui.scout.report.data.model.ReportPlantPartData
import com.cynorix.cropio.R
import java.io.Serializable
import java.util.Locale

class ReportPlantPartView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: EditFormBinding
    /**
     * Holds an empty part until bindData or setPlantPartName replaces it.
     */
    var plantPartData: ReportPlantPartData = ReportPlantPartData()

    /**
     * Turns a comma into a dot before parsing, so "12,5" gives 12.5; empty or non-numeric text
     * gives null.
     */
    private fun parseDouble(text: EditText) = text.text.toString().replace(',', '.').toDoubleOrNull()

    // Keeps the entered percentage within 0..100
    private fun createWatcher(): TextWatcher = RangeTextWatcher(0.0, 100.0)

    fun bindData(data: ReportPlantPartData) {
        plantPartData = data
        binding.partName.setText(data.title)
        // Shows one decimal with a dot separator, so 12.34 becomes "12.3".
        binding.spread.setText(String.format(Locale.ENGLISH, "%.1f", data.spread), TextView.BufferType.EDITABLE)
        binding.progress.setText(String.format(Locale.ENGLISH, "%.1f", data.progress), TextView.BufferType.EDITABLE)
    }

    /**
     * This changes the held object in place, so a caller that passed it to bindData sees the new
     * values; fields that do not parse are stored as 0.0.
     */
    fun getUpdatedPlantPart(): ReportPlantPartData = plantPartData.also { plantPart ->
        plantPart.spread = parseDouble(binding.spread) ?: 0.0
        plantPart.progress = parseDouble(binding.progress) ?: 0.0
    }

    fun setOnRemoveListener(listener: () -> Unit) {
        findViewById<ImageView>(R.id.remove).setOnClickListener { listener() }
    }

    fun setPlantPartName(plantPartName: PlantPartName) {
        binding.partName.setText(plantPartName.name)
        // Replaces the held data with a new object, so any earlier spread and progress values are
        // dropped.
        plantPartData = ReportPlantPartData(plantPartName.code, plantPartName.name)
    }

    data class PlantPartName(val code: String, val name: String) : Serializable

    init {
        // The layout is inflated without being attached and is then added here as the only child.
        binding = DataBindingUtil.bind(LayoutInflater.from(context).inflate(R.layout.view_plant_part, this, false))!!
        addView(binding!!.root)
        // Each field gets its own watcher instance.
        binding.spread.addTextChangedListener(createWatcher())
        binding.progress.addTextChangedListener(createWatcher())
    }
}
