package resource

import com.quavilio.operations.common.threading.livedata.Resource

/** No load was started yet. */
class NoneResource<T> : Resource<T>(Status.NONE)

/** A load is running. */
class LoadingResource<T> : Resource<T>(Status.LOADING)

/** The load finished with [data]. */
class SuccessResource<T>(val data: T) : Resource<T>(Status.SUCCESS)

/** The load failed with [exception]. */
class ErrorResource<T>(val exception: Throwable) : Resource<T>(Status.ERROR)
