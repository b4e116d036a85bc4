package com.quavilio.operations.common.threading.livedata

/**
 * Represents a state of a resource and its status.
 */
abstract class Resource<T>(status: Resource.Status) {

    /**
     * Indicates the status of a resource.
     * e.g. If it is still loading, if an error happened while loading or if it has been loaded
     * successfully.
     *
     * @param terminal true if the resource has reached a final state
     * (i.e. once it changes to this state, it will never go to a different state).
     */
    enum class Status(private val terminal: Boolean) {
        /**
         * SUCCESS and ERROR are final. LOADING and NONE may still move to another status.
         */
        SUCCESS(true), LOADING(false), ERROR(true), NONE(false)
    }

}
