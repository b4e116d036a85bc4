/*
 * Interface for reporting whether a report has unsaved changes.
 */
package dralalio

interface ReportChangeTracker {
    fun hasChanges(): Boolean
}
