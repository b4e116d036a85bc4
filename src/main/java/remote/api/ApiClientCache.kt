/*
 * Keeps one ApiClient per API version string in a process-wide map and creates each one lazily
 * with the auth token read at that moment. clearCache drops every client, so later calls rebuild
 * them with whatever token is then stored.
 */
package remote.api

import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.remote.api.client.ApiClient

object ApiClientCache : ApiClientProvider {

    private val clients = hashMapOf<String, ApiClient>()

    private fun createClient(version: String): ApiClient {
        val token = SharedPreferencesHandler.getInstance().authToken
        return ApiClient(version, token)
    }

    override fun getClient(version: String): ApiClient {
        var client = clients[version]
        if (client == null) {
            client = createClient(version)
            clients[version] = client
        }
        return client
    }

    fun clearCache() {
        clients.clear()
    }

    fun getAnyClient(fallbackVersion: String): ApiClient {
        // Returns the first cached client of any version, and builds one for fallbackVersion only
        // when the map is empty.
        return clients.values.firstOrNull() ?: getClient(fallbackVersion)
    }
}
