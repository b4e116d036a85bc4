package notifications

/**
 * Ids of the notifications posted by the migration and update services. Kept apart from the ids
 * in notification.NotificationIds so that no two notifications replace each other.
 */
object Notifications {
    const val N_MIGRATION_ID = 1001
    const val UPDATE_PROGRESS = 1002
    const val UPDATE_FAILURE = 1003
}
