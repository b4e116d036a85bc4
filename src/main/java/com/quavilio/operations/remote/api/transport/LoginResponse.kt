/*
 * Holds the server's reply to a login call. Jackson fills these mutable fields by JSON name, and
 * any unknown keys are skipped.
 */
package com.quavilio.operations.remote.api.transport

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

/**
 * Class representing the response when logging into a user account
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class LoginResponse : Serializable {

    /**
     * Defaults to false, so a reply that omits this key reads as a failed login.
     */
    @JsonProperty("success")
    var isSuccess = false

    /**
     * Stays 0 when the reply has no user_id.
     */
    @JsonProperty("user_id")
    var userId = 0

    @JsonProperty("user_api_token")
    var userApiToken = ""

    @JsonProperty("email")
    var email = ""

    @JsonProperty("username")
    var username = ""

    @JsonProperty("company")
    var company = ""

    @JsonProperty("time_zone")
    var timeZone = ""

    @JsonProperty("language")
    var language = ""
}
