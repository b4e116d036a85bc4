package com.quavilio.operations.common.threading

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.HashMap
import java.util.HashSet

/**
 * A generic asynchronous loader that fetches data in a coroutine and caches the result.
 * It tracks which keys are loading and prevents multiple redundant fetches for the same key.
 *
 * @param K The type of the key used to identify a unique data item to load.
 * @param T The type of the data this loader will fetch and cache.
 */
abstract class ListAsyncLoader<K, T>(
    private val scope: CoroutineScope,
) {
    /**
     * A key stays here from load() until its result or failure is delivered, so repeated load()
     * calls for it start no second fetch.
     */
    private val loadingKeys = HashSet<K>()
    /**
     * Holds only successful results. A failed fetch leaves no entry, so a later get() starts a new
     * fetch.
     */
    private val cache = HashMap<K, T>()

    /**
     * The single abstract method that subclasses must implement.
     * It is responsible for the actual data fetching logic.
     *
     * This method is called inside the coroutine started by [launchLoad].
     *
     * @param key The key of the data to fetch.
     * @return The fetched data of type [T].
     * @throws Exception if the fetch fails.
     */
    protected abstract fun fetchValue(key: K): T

    /**
     * A callback method that is invoked whenever a loading process
     * finishes for a specific key, either successfully or with an error.
     *
     * @param key The key for which loading has finished.
     */
    abstract fun onLoadFinished(key: K)

    /**
     * Returns the currently cached value for the given key.
     *
     * @param key The key of the item.
     * @return The cached value of type [T] or `null` if it's not available or is still loading.
     */
    open fun getCached(key: K): T? = cache[key]

    /**
     * Checks if the loading process for the given key is currently in progress.
     *
     * @param key The key of the item.
     * @return `true` if the item is currently being loaded, `false` otherwise.
     */
    protected fun isLoading(key: K): Boolean = loadingKeys.contains(key)

    /**
     * Checks if a value for the given key exists in the cache.
     *
     * @param key The key of the item.
     * @return `true` if a value is cached, `false` otherwise.
     */
    fun hasValue(key: K): Boolean = getCached(key) != null

    /**
     * Clears the entire cache of loaded data.
     */
    fun clearCache() {
        // Keys that are still loading are not affected. A fetch that is running will store its
        // value once it completes.
        cache.clear()
    }

    /**
     * Triggers the asynchronous loading of data for a given key if it's not already in progress.
     *
     * @param key The key of the item to load.
     */
    fun load(key: K) {
        if (isLoading(key)) return
        setLoading(key, true)
        launchLoad(key)
    }

    /**
     * Gets the value for a key.
     * If the value is already in the cache, it is returned immediately.
     * If the value is not in the cache, this method triggers its asynchronous loading and returns `null`.
     *
     * @param key The key of the item to retrieve.
     * @return The cached value or `null` if it's being loaded.
     */
    fun get(key: K): T? {
        val cached = getCached(key)
        // A cached null counts as absent, so get() triggers a new load every time a fetch returned
        // null.
        if (cached == null && !hasValue(key)) {
            load(key)
            return null
        }
        return cached
    }

    /**
     * Launches the coroutine to fetch the data.
     */
    protected fun launchLoad(key: K) {
        // Fetch on a separate dispatcher.
        scope.launch(Dispatchers.IO) {
            // Only Exception is caught. Any other Throwable skips onLoadFailed, and the key stays
            // in loadingKeys.
            try {
                val result = fetchValue(key)
                // Switch dispatchers to deliver the result.
                withContext(Dispatchers.Main) {
                    onLoaded(key, result)
                }
            } catch (t: Exception) {
                // Report the failure on the same dispatcher as a result.
                withContext(Dispatchers.Main) {
                    onLoadFailed(key, t)
                }
            }
        }
    }

    /**
     * Handles a successful data load: caches the value and finishes loading.
     */
    protected fun onLoaded(key: K, value: T) {
        // The value is stored before the flag is cleared and the callback runs, so onLoadFinished
        // can already read it through getCached().
        putValue(key, value)
        setLoading(key, false)
        onLoadFinished(key)
    }

    /**
     * Handles a loading failure: finishes loading without caching a value.
     */
    protected fun onLoadFailed(key: K, t: Throwable) {
        // The flag is cleared before the callback, so onLoadFinished may call load() for the same
        // key again.
        setLoading(key, false)
        onLoadFinished(key)
    }

    /**
     * Puts a value into the cache.
     */
    protected open fun putValue(key: K, value: T) {
        cache[key] = value
    }

    /**
     * Sets the loading state for a key.
     */
    protected fun setLoading(key: K, enabled: Boolean) {
        if (enabled) loadingKeys.add(key) else loadingKeys.remove(key)
    }
}
