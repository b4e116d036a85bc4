/*
 * Unchecked exception PhotoCollector throws to end a report walk once its limit is reached.
 */
package com.quavilio.operations.db.dao

internal class StopException : RuntimeException()
