/*
 * Callback that receives a changed value and a flag, both nullable.
 */
package ui.datepicker

interface ValueCallback2 {
    fun onValueChanged(value: String?, flag: Boolean?)
}
