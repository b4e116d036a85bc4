/*
 * Describes one input field of a measurement and checks text against its validation rules. The
 * RuleValidator is built from validationRules on first access. It is transient, so after
 * deserialization it is built again on demand. With null rules, validate accepts any text.
 */
package com.quavilio.operations.ui.scout.report.data.model.measurement

import com.quavilio.operations.remote.api.model.SelectableItem
import app.model.MeasurementField2
import app.scouting.rules.RuleValidator
import java.io.Serializable

class MeasurementField(
    override val humanName: String,
    override val systemName: String,
    val unit: String,
    val description: String?,
    override val dataType: DataType,
    override val listItems: List<SelectableItem>,
    private val validationRules: String?,
    val validationDescriptions: List<String>,
    val id: Int
) : MeasurementField2, Serializable {
    // Built lazily from the validation rules and not serialized
    @Transient
    private var validator: RuleValidator? = null
        get() {
            // With null rules the field stays null, so this check runs again on every access.
            if (field == null) {
                field = validationRules?.let { RuleValidator(it) }
            }

            return field
        }

    private var value: Any? = null

    fun validate(text: String): Boolean {
        return validator?.validate(text)
               ?:
               true
    }
}
