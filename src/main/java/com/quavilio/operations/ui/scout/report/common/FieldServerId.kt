/*
 * Field id from the server, built by createFor when positive.
 */
package com.quavilio.operations.ui.scout.report.common

data class FieldServerId(val value: Int) : FieldId()
