/*
 * Reads a paged list page by page. Each request starts one past the previous page's last record
 * id, and each page is parsed into T, passed to onPage and counted. The total is returned.
 */
package app.paging2

import com.quavilio.operations.remote.api.transport.DataMetaListResponse

class PagedListLoader<T>(clazz: Class<T>, private val requestCallback: (Int?) -> DataMetaListResponse)
  : TypedDataLoader<T>(clazz) {

  fun loadAllPages(onPage: (List<T>) -> Unit): Int {
    var startId: Int? = null
    var totalCount = 0
    var batchSize: Int
    // Requests pages until a page is shorter than the limit or loading is finished.
    do {
      val response = requestCallback(startId)
      val limit = response.meta.response.limit
      startId = response.meta.response.last_record_id + 1

      val batch = response.getParsedData(dataClazz)
      val batchCount = batch.size
      totalCount += batchCount

      onPage(batch)
      batchSize = batchCount

      if (isFinished()) {
        return totalCount
      }
    } while (batchSize == limit && limit != 0)

    return totalCount
  }
}
