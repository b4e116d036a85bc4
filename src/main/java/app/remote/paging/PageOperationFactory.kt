/*
 * Creates the steps of a DataApiWorker load for one worker: estimation, page loading, response
 * handling and list saving. Every step except list saving receives this factory, so it can build
 * the next step through the same worker.
 */
package app.remote.paging

import app.remote.enummap.Estimating
import app.remote.enummap.Estimation
import app.worker.SimpleIdSet
import com.quavilio.operations.remote.DataApiWorker
import com.quavilio.operations.remote.PageType
import com.quavilio.operations.remote.api.transport.DataListResponse
import pipeline.Fetching
import pipeline.Writing

class PageOperationFactory<T : Any>(
    private val worker: DataApiWorker<T>,
) : DataApiWorker.EstimationFactory,
    DataApiWorker.PageLoadingFactory,
    DataApiWorker.ResponseHandlingFactory<DataListResponse>,
    DataApiWorker.ListSavingFactory<List<T>> {
    /**
     * Paged workers get a PagedEstimation and others a SimpleEstimation, chosen by
     * worker.isPaged() on each call.
     */
    override fun createEstimation(estimation: SimpleIdSet): Estimation =
        if (worker.isPaged()) DataApiWorker.PagedEstimation(
            worker,
            estimation,
            this
        ) else DataApiWorker.SimpleEstimation(worker, estimation, this)

    override fun createPageLoading(
        pageType: PageType,
        page: DataApiWorker.Page,
    ): Estimating =
        DataApiWorker.PageLoading(worker, page, this, pageType)

    override fun createResponseHandling(
        pageType: PageType,
        response: DataListResponse,
    ): Fetching =
        DataApiWorker.PageResponseHandling(worker, response, this, pageType)

    /**
     * List saving gets no factory reference, so no further step is built from it here.
     */
    override fun createListSaving(
        pageType: PageType,
        list: List<T>,
    ): Writing =
        DataApiWorker.PageListSaving(worker, list, pageType)
}
