/*
 * Map-layer subject that targets one field by its integer id.
 */
package com.quavilio.operations.ui.map.layer.model

data class FieldMapLayerSubject(val fieldId: Int) : MapLayerSubject()
