package com.quavilio.operations.service.fcm

/**
 * Action parsed from a push message's action key.
 */
enum class MessageAction {
    SHOW_SCOUTING_TASK,
    UNKNOWN,
    NONE
}
