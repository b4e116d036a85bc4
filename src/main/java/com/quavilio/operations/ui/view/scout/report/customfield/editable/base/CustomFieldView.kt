/*
 * Base for editable form fields built around a Material TextInputLayout. Each constructor calls
 * initView, which inflates the subclass's layoutId into this frame and finds the shared input
 * layout, so overrides of initView must call super first. bindRecord stores the field record and
 * shows its humanName as the floating hint. Subclasses supply the typed value and fire
 * valueChangeListener when it changes, while serializableValue and hasValue give callers an
 * untyped read, write and presence check.
 */
package com.quavilio.operations.ui.view.scout.report.customfield.editable.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.quavilio.operations.common.utils.require
import com.google.android.material.textfield.TextInputLayout
import com.cynorix.cropio.R
import app.model.MeasurementField2

abstract class CustomFieldView<T> : FrameLayout {

    fun interface ValueChangeListener {
        fun onValueChanged()
    }

    var valueChangeListener: ValueChangeListener? = null

    lateinit var inputLayout: TextInputLayout
    lateinit var customRecord: MeasurementField2

    @Suppress("RedundantVisibilityModifier")
    public constructor(context: Context) : super(context) {
        initView(attrs = null, defStyle = 0)
    }

    @Suppress("RedundantVisibilityModifier")
    public constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(attrs = attrs, defStyle = 0)
    }

    /**
     * Must run before getRecord or anything else that reads customRecord, because that lateinit
     * property throws if it is read before assignment.
     */
    fun bindRecord(record: MeasurementField2) {
        customRecord = record
        setTitle(record.humanName)
    }

    protected open fun initView(attrs: AttributeSet?, defStyle: Int) {
        LayoutInflater
            .from(context)
            .inflate(layoutId, this, true)

        inputLayout = findViewById(R.id.text_input_layout)
    }

    /**
     * Because of erasure this cast is unchecked, so a wrong R fails only where the caller uses the
     * result as that type.
     */
    @Suppress("UNCHECKED_CAST")
    fun <R : MeasurementField2> getRecord(): R {
        return customRecord as R
    }

    abstract var value: T


    // Falls back to an empty string when there is no value.
    open var serializableValue: Any
        get() = value ?: ""
        set(value) {
            @Suppress("UNCHECKED_CAST")
            this.value = value as T
        }

    open val hasValue: Boolean
        get() = value != null


    fun setTitle(title: String) {
        inputLayout.hint = title
    }

    fun setSuffix(suffix: String) {
        inputLayout.suffixText = suffix
    }

    fun setDescription(description: String?) {
        inputLayout.helperText = description
    }

    fun setError(error: String?) {
        inputLayout.error = error
    }

    protected abstract val layoutId: Int

    protected fun setHint(title: String) {
        inputLayout.placeholderText = title
    }

    fun setEditText(text: String) {
        inputLayout.editText.require().setText(text)
    }
}
