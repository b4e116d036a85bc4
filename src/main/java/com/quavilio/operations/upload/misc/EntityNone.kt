/*
 * A single shared SyncEntity instance with no fields of its own.
 */
package com.quavilio.operations.upload.misc

import com.quavilio.operations.remote.api.model.SyncEntity

object EntityNone : SyncEntity()
