/*
 * Fetches the current company record from the server and stores its country in preferences,
 * replacing whatever value was there before.
 */
package com.quavilio.operations.migration.impl

import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.migration.Migration
import com.quavilio.operations.migration.misc.EntityView
import com.quavilio.operations.remote.api.client.ApiClient
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class CompanyInfoRegionMigration(
    private val apiClient: ApiClient,
    private val prefsHandler: SharedPreferencesHandler
) : Migration(requiresNetwork = true) {

    override suspend fun migrate() {
        val company = apiClient.getCurrentItem().getParsedData(CompanyView::class.java)
        prefsHandler.companyCountry = company.country
    }

    /**
     * A private view that declares only the country property of the company response.
     */
    private data class CompanyView @JsonCreator constructor(
        @JsonProperty(value = "country") val country: String
    ) : EntityView
}
