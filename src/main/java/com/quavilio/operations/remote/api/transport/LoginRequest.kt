/*
 * Builds the JSON body for a login call by nesting the credentials one level down, so that
 * serializing it gives {"user_login":{"email":...,"password":...}}.
 */
package com.quavilio.operations.remote.api.transport

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Class representing a user credential request
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class LoginRequest(email: String, password: String) {
    @JsonProperty("user_login")
    val userLogin: UserLogin

    @JsonIgnoreProperties(ignoreUnknown = true)
    class UserLogin(email: String, password: String) {
        @JsonProperty("email")
        val email: String

        @JsonProperty("password")
        val password: String

        init {
            this.email = email
            this.password = password
        }
    }

    init {
        // The nested object is created once here from the constructor arguments and never changes.
        userLogin = UserLogin(email, password)
    }
}
