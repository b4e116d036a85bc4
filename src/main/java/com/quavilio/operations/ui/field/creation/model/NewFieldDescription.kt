/*
 * A serializable pair of a new field's name and its description text.
 */
package com.quavilio.operations.ui.field.creation.model

import java.io.Serializable

data class NewFieldDescription(
        val name: String,
        val description: String
) : Serializable
