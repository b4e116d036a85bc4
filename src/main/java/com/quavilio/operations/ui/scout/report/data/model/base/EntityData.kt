package com.quavilio.operations.ui.scout.report.data.model.base

import java.io.Serializable
import java.util.UUID

abstract class EntityData : Serializable {

  /**
   * Uuid for local entity.
   */
  val uuid: UUID = generateUuid()

  /**
   * Zero means no id has been assigned yet, which isNew treats as new.
   */
  var id = 0

  open var isDeleted = false

  open val isNew get() = id == 0

  open fun onCreate() = Unit
  /** Frees what a never-saved entity holds (such as a photo file) when it is dropped. */
  open fun cleanResources() = Unit
  open fun onDelete() = Unit

  companion object {
    fun generateUuid(): UUID = UUID.randomUUID()
  }
}
