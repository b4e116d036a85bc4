/*
 * Feature flags read from the company settings JSON. Unknown keys are ignored, any flag missing
 * from the payload stays false, and the private setters leave other code only able to read them.
 */
package com.quavilio.operations.remote.api.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class CompanySettings {
    @JsonProperty("use_mtfmi_applications")
    var mtfmiApplicationsEnabled: Boolean = false
        private set

    @JsonProperty("mobile_app_scout_report_allow_add_photos_from_gallery")
    var reportPhotosFromFsAllowed: Boolean = false
        private set

    @JsonProperty("mobile_app_scout_report_allow_create_outside_of_fields")
    var reportsOutOfFieldAllowed: Boolean = false
        private set
}
