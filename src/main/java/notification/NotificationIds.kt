package notification

/**
 * Ids of the app's notifications, one per kind so that no two replace each other (the migration
 * and update ids live in notifications.Notifications).
 */
object NotificationIds {
    // map tiles generation
    const val PROGRESS_ID = 2001
    const val ERROR_ID = 2002

    // crop region download
    const val PROGRESS = 2101
    const val FAILED = 2102
    const val INSUFFICIENT_STORAGE = 2103
    const val CONNECTION_FAILED = 2104

    // upload
    const val UPLOAD_ID = 2201
    const val UPLOAD_FAILURE_ID = 2202

    // sign-in
    const val LOGIN_MESSAGE = 2301
    const val LOGIN_FAILURE = 2302
    const val LOGIN_SUCCESS = 2303

    const val SIGN_OUT = 2401
    const val SAT_SERVICE = 2501
}
