/*
 * Holds a JSON reply, read by Jackson with unknown keys ignored, that gives a tenant, an ADFS
 * support flag and an optional redirect value.
 */
package com.quavilio.operations.remote.api.transport;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AdfsResponse {

    public String getTenant() {
        return tenant;
    }

    /**
     * True only when the redirect string is neither null nor empty, and the redirect text itself
     * has no getter.
     */
    public boolean isRedirect() {
        return !TextUtils.isEmpty(redirect);
    }

    public boolean isSupportAdfs() {
        return supportAdfs;
    }

    public void setSupportAdfs(boolean supportAdfs) {
        this.supportAdfs = supportAdfs;
    }

    @JsonProperty("tenant")
    private String tenant;

    @JsonProperty("supportAdfs")
    private boolean supportAdfs;

    @JsonProperty("redirect")
    private String redirect;
}
