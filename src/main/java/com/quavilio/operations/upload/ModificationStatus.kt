/*
 * Four modification states: none, created, edited and deleted.
 */
package com.quavilio.operations.upload

enum class ModificationStatus {
    NONE,
    CREATED,
    EDITED,
    DELETED
}
