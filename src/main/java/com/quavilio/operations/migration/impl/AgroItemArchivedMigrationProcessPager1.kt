/*
 * Adapts the migration's API client into a page-number function: each call fetches one page from
 * the fixed endpoint via getMetaList, passing the page value through unchanged, null included.
 */
package com.quavilio.operations.migration.impl

import com.quavilio.operations.remote.api.transport.DataMetaListResponse
import migration2.AgroItemsMigration

@Suppress("FunctionName")
internal class AgroItemArchivedMigrationProcessPager1(
    private val migration: AgroItemsMigration,
    private val endpoint: String
) : (Int?) -> DataMetaListResponse {

    override fun invoke(page: Int?): DataMetaListResponse {
        return fetchPage(page)
    }

    fun fetchPage(page: Int?): DataMetaListResponse {
        return migration.apiClient.getMetaList(endpoint, page)
    }
}
