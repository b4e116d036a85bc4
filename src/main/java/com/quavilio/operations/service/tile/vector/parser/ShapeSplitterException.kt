/*
 * A runtime exception that always carries both a message and a cause.
 */
package com.quavilio.operations.service.tile.vector.parser

class ShapeSplitterException(message: String, cause: Throwable)
    : RuntimeException(message, cause)
