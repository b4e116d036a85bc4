/*
 * Local field id, built by createFor when the server id isn't positive.
 */
package com.quavilio.operations.ui.scout.report.common

data class LocalFieldId(val value: Int) : FieldId()
