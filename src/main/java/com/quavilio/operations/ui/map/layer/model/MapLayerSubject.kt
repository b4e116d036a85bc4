/*
 * Sealed Serializable base for the field and group map-layer subjects.
 */
package com.quavilio.operations.ui.map.layer.model

import java.io.Serializable

sealed class MapLayerSubject : Serializable
