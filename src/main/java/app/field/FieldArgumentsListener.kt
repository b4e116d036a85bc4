/*
 * Callback for receiving a field fragment's Arguments object.
 */
package app.field

import com.quavilio.operations.ui.field.container.base.FieldFragment

interface FieldArgumentsListener {

  fun onFieldArguments(arguments: FieldFragment.Arguments)

}
