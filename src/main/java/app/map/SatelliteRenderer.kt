/*
 * Turns one 256×256 map tile into PNG bytes. It reprojects a GDAL raster, either an RGB visual
 * image or a single-band NDVI image, into an in-memory dataset covering the tile's bounds, then
 * converts its pixels to ARGB colours. renderPng picks the source file and band layout through
 * chooseRaster. renderDataset builds and reprojects the in-memory dataset, and a BandRenderer
 * chosen from the layer type maps the reprojected values to colours. Pixels without data become
 * fully transparent. GDAL drivers are registered once, when the companion is first loaded, before
 * any dataset is opened.
 */
package app.map

import android.graphics.Bitmap
import android.graphics.Color
import app.util.MapsAndStats
import com.quavilio.operations.ui.map.layer.model.MapLayerType
import java.io.ByteArrayOutputStream
import java.io.File
import org.gdal.gdal.Dataset
import org.gdal.gdal.gdal
import raster.RasterConstants

class SatelliteRenderer {

    companion object {
        /**
         * Fixed contrast range used when rescaling is forced, in place of a range computed from
         * the source.
         */
        val defaultMinMax = MapsAndStats.MinMax(0.15, 0.85)

        init {
            // Registers the GDAL drivers, so the MEM driver and the source file formats can be
            // found later.
            gdal.AllRegister()
        }

        /**
         * One ARGB int per tile pixel: 256 × 256 = 65536, stored row by row.
         */
        private fun newPixelBuffer(): IntArray = IntArray(65536)
    }

    fun renderPng(
        tileX: Int,
        tileY: Int,
        zoom: Int,
        layerType: MapLayerType,
        groupFiles: MapboxAssetServer.ImageFile,
        forceRescaling: Boolean
    ): ByteArray {
        val pixels = chooseRaster(layerType, groupFiles.visibleFile, tileX, tileY, zoom, forceRescaling, groupFiles.ndviFile)
        val stream = ByteArrayOutputStream()
        // The pixel array is read as 256 rows of 256 colours. The alpha set by the renderers is
        // kept, so no-data pixels stay transparent in the PNG.
        Bitmap.createBitmap(pixels, 256, 256, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, stream)
        return stream.toByteArray()
    }

    private fun chooseRaster(
        layerType: MapLayerType,
        visibleFile: File,
        tileX: Int,
        tileY: Int,
        zoom: Int,
        forceRescaling: Boolean,
        ndviFile: File?
    ): IntArray {
        // Visual tiles read three bands and NDVI tiles one. An NDVI or contrast layer without an
        // ndviFile also falls through to the exception below.
        return when {
            layerType == MapLayerType.VISUAL -> {
                renderDataset(visibleFile, tileX, tileY, zoom, 3, RasterConstants.VISUAL_DATA_TYPE, layerType, forceRescaling)
            }
            layerType == MapLayerType.NDVI && ndviFile != null -> {
                renderDataset(ndviFile, tileX, tileY, zoom, 1, RasterConstants.NDVI_DATA_TYPE, layerType, forceRescaling)
            }
            layerType == MapLayerType.CONTRAST_NDVI && ndviFile != null -> {
                renderDataset(ndviFile, tileX, tileY, zoom, 1, RasterConstants.NDVI_DATA_TYPE, layerType, forceRescaling)
            }
            else -> {
                throw IllegalArgumentException("Unknown layer type: $layerType")
            }
        }
    }

    private fun renderDataset(
        file: File,
        tileX: Int,
        tileY: Int,
        zoom: Int,
        bandCount: Int,
        dataType: Int,
        layerType: MapLayerType,
        forceRescaling: Boolean
    ): IntArray {
        if (!file.exists()) {
            throw createError("Source file does not exist: ${file.absolutePath}")
        }
        // MEM keeps the destination tile in memory, so nothing is written to disk.
        val driver = gdal.GetDriverByName("MEM") ?: throw createError("Cannot obtain driver")
        val source = gdal.Open(file.absolutePath, RasterConstants.SOURCE_ACCESS_MODE)
            ?: throw createError("Cannot read source set: ${file.absolutePath}")
        var destination: Dataset? = null
        try {
            destination =
                driver.Create("dst" + tileX + "_" + tileY + "_" + zoom, 256, 256, bandCount, dataType)
                    ?: throw createError("Cannot read destination set")
            // Prefilling with -10 and marking it as no-data leaves at -10 every pixel that
            // reprojection does not reach. ValueRenderer then turns those pixels transparent.
            if (layerType.isNdvi()) {
                destination.GetRasterBand(1).SetNoDataValue(-10.0)
                destination.GetRasterBand(1).Fill(-10.0)
            }
            val renderer: BandRenderer = when (layerType) {
                MapLayerType.VISUAL -> VisualRenderer()
                MapLayerType.NDVI -> NdviRenderer()
                // Built before reprojection, so a computed min/max comes from the whole source and
                // not just this tile.
                MapLayerType.CONTRAST_NDVI -> ContrastRenderer(if (forceRescaling) defaultMinMax else MapsAndStats.computeMinMax(source))
                else -> throw IllegalArgumentException("Not a satellite layer type: $layerType")
            }
            destination.SetProjection(source.GetProjection())
            val transform = DoubleArray(6)
            val bounds = TileMath.getTileBounds(tileX, tileY, zoom)
            // The tile's bounds are spread over 256 pixels to give the destination's origin and
            // pixel size.
            fillGeoTransform(transform, GeoExtent(bounds[0], bounds[1], bounds[2], bounds[3]), 256)
            destination.SetGeoTransform(transform)
            // Resamples source pixels into the tile grid, using the method that pickBandIndex
            // returns for this zoom.
            gdal.ReprojectImage(source, destination, null, null, pickBandIndex(zoom))
            return renderer.render(destination)
        } finally {
            // Frees the native GDAL datasets on every path, including when rendering throws;
            // destination is still null if Create failed.
            source.delete()
            destination?.delete()
        }
    }

    private fun fillGeoTransform(buffer: DoubleArray, extent: GeoExtent, tileSize: Int) {
        buffer[0] = extent.minX
        buffer[3] = -extent.maxY
        // Pixel width: for example, bounds 2560 units wide give 10 per pixel. buffer[5] then
        // becomes -10, so rows run downward and pixels are square.
        buffer[1] = (extent.maxX - extent.minX) / tileSize.toDouble()
        buffer[5] = -buffer[1]
        buffer[4] = 0.0
        // Both rotation terms are zero, giving an axis-aligned grid.
        buffer[2] = buffer[4]
    }

    private fun pickBandIndex(zoom: Int): Int {
        // Zoom 14 and above gets the high-zoom method; 13 and below gets the low-zoom one.
        return if (zoom > 13) RasterConstants.HIGH_ZOOM_RESAMPLING else RasterConstants.LOW_ZOOM_RESAMPLING
    }

    private fun createError(message: String): Exception = IllegalStateException(message)

    private class GeoExtent(
        val minX: Double,
        val maxY: Double,
        val maxX: Double,
        minY: Double
    )

    private interface BandRenderer {
        fun render(dataset: Dataset): IntArray
    }

    private class VisualRenderer : BandRenderer {
        override fun render(dataset: Dataset): IntArray {
            val result = newPixelBuffer()
            // Bands 1 to 3 are taken as red, green and blue.
            val bandValues = loadBands(dataset, 3)
            val red = bandValues[0]
            val green = bandValues[1]
            val blue = bandValues[2]
            for (i in 0 until 65536) {
                var color = Color.argb(255, red[i], green[i], blue[i])
                // Opaque black marks pixels without data
                if (color == -16777216) {
                    color = 0
                }
                result[i] = color
            }
            return result
        }

        private fun loadBands(dataset: Dataset, bandCount: Int): List<IntArray> {
            val bands = mutableListOf<IntArray>()
            // GDAL numbers bands from 1, so the first band read is band 1.
            for (band in 1..bandCount) {
                val destination = IntArray(65536)
                dataset.GetRasterBand(band).ReadRaster(0, 0, 256, 256, destination)
                bands.add(destination)
            }
            return bands
        }
    }

    private class NdviRenderer : ValueRenderer() {
        /**
         * Fixed colour scale, independent of the tile's own values.
         */
        override fun toColor(value: Double): Int = TemperatureColors.colorForValue(value)
    }

    private class ContrastRenderer(private val minMax: MapsAndStats.MinMax) : ValueRenderer() {
        override fun toColor(value: Double): Int {
            // Colours relative to the range given at construction, either defaultMinMax or a range
            // computed from the source.
            return TemperatureColors.rainbowColor(value, minMax.min, minMax.max)
        }
    }

    /**
     * Reads band 1 as doubles and leaves only the value-to-colour step to subclasses.
     */
    private abstract class ValueRenderer : BandRenderer {
        override fun render(dataset: Dataset): IntArray {
            val values = dataset.GetRasterBand(1)
            val buffer = DoubleArray(65536)
            values.ReadRaster(0, 0, 256, 256, buffer)
            val result = newPixelBuffer()
            for (i in 0 until 65536) {
                val value = buffer[i]
                // -10, the prefilled no-data value, and -100 both become transparent; any other
                // value is coloured by the subclass.
                result[i] = if (value == -10.0 || value == -100.0) 0 else toColor(value)
            }
            return result
        }

        abstract fun toColor(value: Double): Int
    }
}
