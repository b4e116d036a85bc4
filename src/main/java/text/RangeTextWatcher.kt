package text

import android.text.Editable
import android.text.TextWatcher

/**
 * Keeps a number typed into a text field within [min]..[max]: a value past either end is replaced
 * by that end. Text that is not a number is left alone.
 */
class RangeTextWatcher(private val min: Double, private val max: Double) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable) {
        val value = s.toString().toDoubleOrNull() ?: return
        val clamped = value.coerceIn(min, max)
        if (clamped != value) {
            val text = if (clamped % 1.0 == 0.0) clamped.toLong().toString() else clamped.toString()
            s.replace(0, s.length, text)
        }
    }
}
