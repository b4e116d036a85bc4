/*
 * Bundles a Field with its FieldShape as one Serializable data value.
 */
package com.quavilio.operations.remote.api.misc

import com.quavilio.operations.remote.api.model.Field
import com.quavilio.operations.remote.api.model.FieldShape
import java.io.Serializable

data class FieldShapePair(val field: Field, val shape: FieldShape) : Serializable
