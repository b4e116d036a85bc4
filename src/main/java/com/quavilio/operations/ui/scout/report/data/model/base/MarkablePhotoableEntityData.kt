package com.quavilio.operations.ui.scout.report.data.model.base

abstract class MarkablePhotoableEntityData : PhotoableEntityData() {

  var deletePending = false
    private set

  fun markDeletePending() {
    deletePending = true
  }

  /**
   * Setting deleted to either value clears a pending delete mark.
   */
  override var deleted: Boolean
    get() = super.deleted
    set(value) {
      deletePending = false
      super.deleted = value
    }
}
