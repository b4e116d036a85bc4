/*
 * Lets callers obtain an ApiClient for an API version string without knowing how it is built.
 */
package remote.api

import com.quavilio.operations.remote.api.client.ApiClient

interface ApiClientProvider {
    fun getClient(version: String): ApiClient
}
