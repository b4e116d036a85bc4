/*
 * A source variant holding a server id, compared by value.
 */
package com.quavilio.operations.ui.scout.task

data class PushNotificationSource(val serverId: Int) : DataSource()
