/*
 * Wraps the push token for Jackson, which nests it under a "data" key as
 * {"data":{"google_cloud_messaging_token":...}}.
 */
package com.quavilio.operations.fcm

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeName

@JsonTypeInfo(include = JsonTypeInfo.As.WRAPPER_OBJECT, use = JsonTypeInfo.Id.NAME)
@JsonTypeName("data")
data class FcmToken(
  @field:JsonProperty("google_cloud_messaging_token")
  val token: String
)
