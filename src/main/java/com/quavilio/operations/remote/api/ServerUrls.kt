package com.quavilio.operations.remote.api

import android.content.Context
import android.preference.PreferenceManager
import androidx.annotation.StringRes
import com.cynorix.cropio.R

/**
 * Where the company's server, its tile host and its web sign-in pages are: the string resources
 * server_url, tiles_url and web_url, each overridden by the default SharedPreferences key of the
 * same name when that is set (tests point them at a server on this machine). Read on every call;
 * no trailing slash.
 */
object ServerUrls {
    const val SERVER_URL = "server_url"
    const val TILES_URL = "tiles_url"
    const val WEB_URL = "web_url"

    fun server(context: Context): String = read(context, SERVER_URL, R.string.server_url)

    fun tiles(context: Context): String = read(context, TILES_URL, R.string.tiles_url)

    fun web(context: Context): String = read(context, WEB_URL, R.string.web_url)

    private fun read(context: Context, key: String, @StringRes defaultId: Int): String {
        val url = PreferenceManager.getDefaultSharedPreferences(context).getString(key, null)
        return (if (url.isNullOrEmpty()) context.getString(defaultId) else url).trimEnd('/')
    }
}
