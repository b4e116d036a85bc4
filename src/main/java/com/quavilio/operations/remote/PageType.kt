package com.quavilio.operations.remote

/**
 * Page kind that decides whether loaded items are updated or inserted.
 */
enum class PageType {
    UPDATED,
    CREATED
}
