/*
 * Thrown when a handler gets a ModificationStatus it has no branch for.
 */
package com.quavilio.operations.upload.handler

import com.quavilio.operations.upload.ModificationStatus

class IllegalStatusException(status: ModificationStatus) :
    RuntimeException("Unhandled status: $status")
