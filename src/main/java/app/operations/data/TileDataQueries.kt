/*
 * Reads crop history for the given fields over the years an interval spans, giving one
 * CropTileData per row. Only rows with a positive crop_id are kept. BETWEEN includes both ends, so
 * an interval that ends early in a year still includes that whole year. use closes the raw results
 * after mapping.
 */
package app.operations.data

import com.quavilio.operations.db.dao.HistoryItemDAO
import database.ParentIdFilter
import org.joda.time.Interval

fun HistoryItemDAO.queryTilesData(fieldIds: List<Int>, interval: Interval): List<CropTileData> {

    val parentIdsSqlList = ParentIdFilter.filterSql(fieldIds)

    val yearFrom = interval.start.year

    val yearTo = interval.end.year

    return queryRaw(
        """
        SELECT 
        
        field_id, 
        crop_id, 
        year 
        
        FROM history_item
        WHERE field_id IN($parentIdsSqlList) AND crop_id > 0 AND year BETWEEN $yearFrom AND $yearTo
         """.trimIndent()
    ).use { rawResults -> rawResults.map { CropTileData(it[0].toInt(), it[1].toInt(), it[2].toInt()) } }
}
