/*
 * Builds map tiles in two stages: it reads additional objects and per-field history from the DAOs
 * in pages and writes them as features to a JSON file, then runs Tippecanoe on that file to
 * produce an MBTiles database. createProgressFlow chains the two stages and emits a progress
 * update for each step. Pages run in parallel on a fixed pool sized to the processor count, so the
 * feature writer and both counters are shared across threads. The writer is closed when the JSON
 * stage terminates, before Tippecanoe reads the file, and the pool is shut down when the whole
 * flow ends.
 */
package com.quavilio.operations.service.tile.vector.parser

import android.content.Context
import app.operations.data.CropTileData
import app.telneria.ShapePeriod
import app.telneria.TileFeatureBuilder
import app.telneria.TimelineBuilder
import app.timing.ElapsedTimer
import analytics.Logger
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.db.dao.AdditionalObjectsDAO
import com.quavilio.operations.db.dao.FieldDAO
import com.quavilio.operations.db.dao.FieldShapeDAO
import com.quavilio.operations.db.dao.HistoryItemDAO
import com.quavilio.operations.db.dao.InventoryHistoryItemDAO
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import org.joda.time.Interval
import snapshot.FieldHistorySnapshot
import snapshot.FieldRecord
import tippecanoe.Tippecanoe
import java.io.File
import java.util.ArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import app.operations.data.queryTilesData

/**
 * Reads data by pages, processes it and writes it to files
 */
class MapBoxTilesCreator(
    private val context: Context,
    private val daoHolder: DaoHolder,
    private val tilesInfo: TilesInfo
) {
    /**
     * Turns each shape period and each additional object row into feature strings for the writer.
     */
    private val itemMapper: TileFeatureBuilder = TileFeatureBuilder()
    /**
     * Splits one field snapshot into the shape periods that become features.
     */
    private val featureSplitter: TimelineBuilder = TimelineBuilder()

    /**
     * Shared by every worker thread, so all pages append to one JSON file; its count later decides
     * whether Tippecanoe runs at all.
     */
    private val featureFileWriter = FeatureFileWriter(tilesInfo.featuresJsonFile)
    /**
     * Numbers pages in the order workers pick them up, used only to label log messages.
     */
    private val pageCounter = AtomicInteger()
    /**
     * Running total of fields written without error across all pages, read by logSummary to
     * compute the dropped share.
     */
    private val writtenFields = AtomicInteger()
    /**
     * One worker per processor; the same scheduler runs the paging query, every page, the
     * Tippecanoe call and the progress timer.
     */
    private val threadCount = Runtime.getRuntime().availableProcessors()
    private val mainExecutor = Executors.newFixedThreadPool(threadCount)
    private val mainScheduler: Scheduler = Schedulers.from(mainExecutor)

    /**
     * Crop history is optional: writeFields uses an empty list for a field with no rows here.
     */
    private fun loadCropHistory(ids: List<Int>, interval: Interval, pageId: Int): Map<Int, List<CropTileData>> {
        val logger = createLogger()
        val cropHistory: List<CropTileData> = daoHolder.simpleHistoryItemDAO.queryTilesData(ids, interval)
        logger.printElapsedTime("Page $pageId: history (size: ${cropHistory.size})")
        return groupByFieldId(cropHistory)
    }

    /**
     * A field with no inventory rows in the interval is skipped by writeFields and not counted as
     * written.
     */
    private fun loadInventory(ids: List<Int>, interval: Interval, pageId: Int): Map<Int, List<InventoryHistoryItemDAO.TileData>> {
        val logger = createLogger()
        val inventory: List<InventoryHistoryItemDAO.TileData> = daoHolder.inventoryHistoryItemDAO.getTilesData(ids, interval)
        logger.printElapsedTime("Page $pageId: inventory (size: ${inventory.size})")
        return groupByFieldId(inventory)
    }

    /**
     * The keys of this map decide which fields writeFields visits at all.
     */
    private fun loadShapes(ids: List<Int>, interval: Interval, pageId: Int): Map<Int, List<FieldShapeDAO.FieldTile>> {
        val logger = createLogger()
        val shapes: List<FieldShapeDAO.FieldTile> = daoHolder.fieldShapeDAO.getTilesData(ids, interval)
        logger.printElapsedTime("Page $pageId: shapes (size: ${shapes.size})")
        return groupByFieldId(shapes)
    }

    /**
     * Buckets rows by fieldId, keeping their original order within each bucket; an empty list
     * gives an empty map, and a field with no rows gets no key.
     */
    private fun <T : FieldRecord> groupByFieldId(list: List<T>): Map<Int, List<T>> {
        val result = mutableMapOf<Int, MutableList<T>>()
        for (item: T in list) {
            result.getOrPut(item.fieldId()) { mutableListOf() }.add(item)
        }
        return result
    }

    /**
     * Each period yields two features, shape then title, so a field split into 3 periods adds 6
     * features.
     */
    private fun writeFieldValues(snapshot: FieldHistorySnapshot) {
        val features: List<ShapePeriod> = featureSplitter.buildPeriods(snapshot)
        for (feature: ShapePeriod in features) {
            itemMapper.features(feature).apply {
                featureFileWriter.writeFeature(shapeFeature)
                featureFileWriter.writeFeature(titleFeature)
            }
        }
    }

    /**
     * Successes are counted locally and added to the shared counter once per page. An exception in
     * one field is logged and that field skipped, so the rest of the page still gets written.
     */
    private fun writeFields(page: PageData) {
        var writtenFields = 0
        for ((key: Int, shapes: List<FieldShapeDAO.FieldTile>) in page.shapes) {
            try {
                val inventory: List<InventoryHistoryItemDAO.TileData> = page.inventory[key]
                    ?: continue
                val cropHistory: List<CropTileData> = page.cropHistory[key] ?: emptyList()
                val snapshot = FieldHistorySnapshot(inventory, cropHistory, shapes, key)
                writeFieldValues(snapshot)
                writtenFields++
            } catch (e: Exception) {
                printMessage("Field failed: $key=$shapes")
                Logger.logError(MapBoxTilesCreator::class.java, e)
            }
        }
        this.writtenFields.addAndGet(writtenFields)
    }

    private fun writeAdditionalObjects(additionalObjects: List<AdditionalObjectsDAO.AdditionalObjectRow>) {
        for (obj: AdditionalObjectsDAO.AdditionalObjectRow in additionalObjects) {
            val feature: String = itemMapper.addObjectFeature(obj)
            featureFileWriter.writeFeature(feature)
        }
    }

    /**
     * Object pages read rows by offset and size; field pages load inventory, shapes and crop
     * history for their id chunk over the same interval and then write them.
     */
    private fun writePage(page: PagingInfo, tilesInfo: TilesInfo) {
        val pageId = pageCounter.incrementAndGet()
        when (page) {
            is PagingInfo.AddObjectsPageOffset -> {
                with(daoHolder.addObjectDAO) {
                    val objects = queryPage(page.offset, page.pageSize)
                    writeAdditionalObjects(objects)
                }
            }
            is PagingInfo.FieldIds -> {
                val ids = page.ids
                val period = tilesInfo.interval
                // field values
                writeFields(
                    PageData(
                        loadInventory(ids, period, pageId),
                        loadShapes(ids, period, pageId),
                        loadCropHistory(ids, period, pageId)
                    )
                )
            }
        }
    }

    /**
     * Object pages come first, then field pages. Example: 250 objects and page size 100 give
     * offsets 0, 100 and 200; 450 field ids give chunks of 100, 100, 100, 100 and 50, so eight
     * pages in all.
     */
    private fun buildPagingInfo(pageSize: Int, fieldIds: List<Int>): List<PagingInfo> {
        // calculate paging for add objects and for (field id + field values)
        val addObjectsPages: List<PagingInfo.AddObjectsPageOffset> = buildOffsets(pageSize, addObjectsCount)
            .map { offset: Int -> PagingInfo.AddObjectsPageOffset(offset, pageSize) }
        val fieldsPages: List<PagingInfo.FieldIds> = fieldIds.chunked(pageSize)
            .map { PagingInfo.FieldIds(it) }
        return ArrayList<PagingInfo>().apply {
            addAll(addObjectsPages)
            addAll(fieldsPages)
        }
    }

    /**
     * The used share is fieldsToCount over the total field count, e.g. 300 of 1200 gives 25.
     */
    private fun logRunInfo(pages: List<PagingInfo>, pageSize: Int, tilesInfo: TilesInfo, fieldsToCount: Int) {
        val fields = daoHolder.fieldDAO.countOf()
        val addObjects = addObjectsCount
        printMessage("---------")
        printMessage("Add objects count: $addObjects")
        printMessage("Fields used: $fieldsToCount/${fields} (${(fieldsToCount.toDouble() / fields * 100).toInt()}% of total)")
        printMessage("Entities count: ${addObjects + fieldsToCount}")
        printMessage("Pages count: ${pages.size}")
        printMessage("Tiles interval: ${tilesInfo.interval}")
        printMessage("Page size chosen: $pageSize")
        printMessage("---------")
    }

    /**
     * Queried again on every access, so buildPagingInfo and logRunInfo each run their own count.
     */
    private val addObjectsCount get() = daoHolder.addObjectDAO.countOf()

    /**
     * The callable builds the page list once on the pool and sets pagesCountTotal before any page
     * is emitted, so every map step divides by the final total. Pages then spread over threadCount
     * rails and each finished page emits a percent, e.g. 7 of 20 done gives 35.
     */
    private fun buildFeaturesJsonFlow(): Flowable<ProgressUpdate> {
        val logger = createLogger()
        val atomicCount = AtomicInteger()
        var pagesCountTotal = 0
        return Flowable.fromCallable {
            val fieldIds: List<Int> = daoHolder.fieldShapeDAO.getFieldIdsByShapePeriod(tilesInfo.interval)
            val pageSize: Int = computePageSize(fieldIds.size, threadCount)
            buildPagingInfo(pageSize, fieldIds)
                .also {
                    pagesCountTotal = it.size
                    logRunInfo(it, pageSize, tilesInfo, fieldIds.size)
                }
        }
            .subscribeOn(mainScheduler)
            .flatMap { Flowable.fromIterable(it) }
            .parallel(threadCount)
            .runOn(mainScheduler)
            .map { task: PagingInfo ->
                writePage(task, tilesInfo)
                // Atomic because rails finish pages concurrently; each value from 1 to the total
                // is seen once.
                val pagesDone = atomicCount.incrementAndGet()
                val progress = (pagesDone.toFloat() / pagesCountTotal * 100)
                printMessage("Pages done: $pagesDone, progress: $progress")
                ProgressUpdate(progress.toInt(), Step.IN_PROGRESS_JSON, tilesInfo)
            }
            .sequential()
            .doOnTerminate { featureFileWriter.close() }
            .doAfterTerminate {
                logger.printElapsedTime("Finished: FeaturesJson")
                logSummary()
            }
    }

    /**
     * Polls Tippecanoe once a second, starting at once, until the build action ends; subscribing
     * here is what starts the build, through takeUntil.
     */
    private fun buildMbTilesProgress(mbTilesFile: File, featuresJsonFile: File): Observable<Int> {
        val action = Completable.fromCallable {
            val writtenFeatures = featureFileWriter.count
            // With no features written, a bundled empty MBTiles asset is copied instead of running
            // Tippecanoe.
            if (writtenFeatures > 0) {
                val logger = createLogger()
                // Deleted first so a log left by an earlier run is not reported as this run's
                // output.
                val logFile = File(tilesInfo.tempFolder, "tip_log.txt").also { it.delete() }
                try {
                    Tippecanoe.Configurer.configure(logFile, mbTilesFile, featuresJsonFile, context)
                } catch (e: Tippecanoe.Exception) {
                    val logText = when {
                        logFile.exists() -> Utils.readFile(logFile)
                        else -> "Log file was not found (${logFile.absolutePath})\n"
                    }
                    throw Tippecanoe.Exception(e.message, e.status(), logText)
                }
                logger.printElapsedTime("Finish: MbTiles")
            } else {
                Utils.copyAsset(context, "mapbox/mbtiles_empty.sqlite", mbTilesFile)
            }
        }.subscribeOn(mainScheduler)
        // Keeps the highest value seen, so a lower poll result is replaced by the earlier peak and
        // emitted progress never drops.
        var maxProgress = 0
        return Observable.interval(0, 1, TimeUnit.SECONDS, mainScheduler)
            .takeUntil(action.toObservable<Any>())
            .map {
                val progress = Tippecanoe.Configurer.getProgress().toInt()
                printMessage("Tippecanoe progress: $progress (${it} sec elapsed)")
                // progress reported never goes back
                maxProgress = maxOf(maxProgress, progress)
                maxProgress
            }
            .doOnComplete {
                printMessage("Tippecanoe completed")
                tilesInfo.tempFolder.deleteRecursively()
            }
    }

    /**
     * concatWith subscribes to the tile stage only after the JSON stage completes, so an error in
     * the first skips the second. LATEST keeps only the newest percent if the consumer is slow.
     * The pool is shut down on completion, error or cancel, after which it accepts no new tasks.
     */
    fun createProgressFlow(): Flowable<ProgressUpdate> {
        return buildFeaturesJsonFlow()
            .concatWith(
                buildMbTilesProgress(tilesInfo.mbTilesFile, tilesInfo.featuresJsonFile)
                    .map { ProgressUpdate(it, Step.IN_PROGRESS_DB, tilesInfo) }
                    .toFlowable(BackpressureStrategy.LATEST)
            )
            .doFinally { mainExecutor.shutdown() }
    }

    /**
     * The dropped share compares written fields with all stored shapes, e.g. 80 written of 100
     * gives 20% dropped.
     */
    private fun logSummary() {
        printMessage("Features written: ${featureFileWriter.count}")
        val shapesFetched = daoHolder.fieldShapeDAO.countOf()
        val shapesUsed = writtenFields.get()
        val droppedMsg = (100 - shapesUsed / shapesFetched.toDouble() * 100).toInt()
        printMessage("Shapes used: $shapesUsed/$shapesFetched ($droppedMsg% dropped)")
    }

    /**
     * Per-page lookups keyed by field id, each built by groupByFieldId.
     */
    private class PageData(
        val inventory: Map<Int, List<InventoryHistoryItemDAO.TileData>>,
        val shapes: Map<Int, List<FieldShapeDAO.FieldTile>>,
        val cropHistory: Map<Int, List<CropTileData>>
    )

    data class DaoHolder(
        val fieldDAO: FieldDAO,
        val fieldShapeDAO: FieldShapeDAO,
        val simpleHistoryItemDAO: HistoryItemDAO,
        val inventoryHistoryItemDAO: InventoryHistoryItemDAO,
        val addObjectDAO: AdditionalObjectsDAO
    )

    data class TilesInfo(
        val mbTilesFile: File,
        val featuresJsonFile: File,
        val tempFolder: File,
        val interval: Interval
    )

    /**
     * Only the two IN_PROGRESS values report isInProgress as true, and they are also the only
     * steps this class emits.
     */
    enum class Step(private val inProgress: Boolean) {
        NONE(false),
        IN_PROGRESS_JSON(true),
        IN_PROGRESS_DB(true),
        IDLE_READY(false),
        IDLE_FAILED(false);

        val isInProgress get() = inProgress
    }

    /**
     * One unit of parallel work: either a slice of additional objects or a chunk of field ids.
     */
    private sealed class PagingInfo {
        data class AddObjectsPageOffset(val offset: Int, val pageSize: Int) : PagingInfo()
        data class FieldIds(val ids: List<Int>) : PagingInfo()
    }

    open class ProgressState(val percent: Int, val step: Step)

    /**
     * Carries tilesInfo so a consumer can locate the output files along with the percent.
     */
    class ProgressUpdate(percent: Int, step: Step, val tilesInfo: TilesInfo) : ProgressState(percent, step)

    companion object {
        // Messages are not printed
        private fun printMessage(message: String) {}

        private fun createLogger(): ElapsedTimer = object : ElapsedTimer("TilesCreator") {
            override fun printElapsedTime(printTag: String, msgPrefix: String) {}
        }

        /**
         * Offsets start at 0 and step by pageSize while below count, e.g. count 250 and size 100
         * give 0, 100, 200; count 0 gives no pages.
         */
        private fun buildOffsets(pageSize: Int, count: Long): List<Int> {
            val offsets = mutableListOf<Int>()
            var index = 0
            while (index < count) {
                offsets.add(index)
                index += pageSize
            }
            return offsets
        }

        /**
         * Splits fields evenly over cores, then clamps to 100..1000; e.g. on 8 cores 3000 fields
         * give 375, 500 fields give 62 raised to 100, and 20000 give 2500 lowered to 1000.
         */
        private fun computePageSize(totalFieldsCount: Int, cores: Int): Int {
            val pageSize = (totalFieldsCount.toFloat() / cores).toInt()
            return pageSize.coerceIn(100..1000)
        }
    }
}
