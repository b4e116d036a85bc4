/*
 * Jackson-filled holder for the JSON "in" list; its setter is private.
 */
package com.cynorix.cropio.android.activities.scouting.activity.measurement

import com.fasterxml.jackson.annotation.JsonProperty

class SetOptions {
    @JsonProperty("in")
    var `in`: List<String>? = null
        private set
}
