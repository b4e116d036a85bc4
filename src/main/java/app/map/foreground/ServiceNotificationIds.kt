/*
 * Holds the progress, optional success and failure notification ids of one sync.
 */
package app.map.foreground

data class ServiceNotificationIds(
    val progressId: Int,
    val successId: Int?,
    val failureId: Int
)
