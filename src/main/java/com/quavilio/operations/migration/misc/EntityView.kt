/*
 * Marker interface whose implementations Jackson deserializes while ignoring unknown JSON
 * properties.
 */
package com.quavilio.operations.migration.misc

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
interface EntityView {
}
