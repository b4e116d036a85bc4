/*
 * Adds a pending-delete flag. Only markDeletePending can set it, and any assignment to isDeleted,
 * true or false, clears it.
 */
package com.quavilio.operations.ui.scout.report.data.model.base

abstract class MarkablePhotoableEntityData : PhotoableEntityData() {

  var isDeletePending = false
    private set

  fun markDeletePending() {
    isDeletePending = true
  }

  override var isDeleted: Boolean
    get() = super.isDeleted
    set(value) {
      isDeletePending = false
      super.isDeleted = value
    }
}
