/*
 * A source variant holding a local integer id, compared by value.
 */
package com.quavilio.operations.ui.scout.task

data class LocalSource(val localId: Int) : DataSource()
