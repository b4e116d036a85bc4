/*
 * Builds the VRT in two passes. The first opens each input with GDAL, keeps its pixel size and
 * geotransform, and takes the band count, data type, projection and nodata from the first input
 * that opens. The second computes the union extent and builds an XML DOM with one SimpleSource per
 * input for every band. The DOM is written with indentation and no XML declaration.
 */
package app.map

import java.io.File
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerConfigurationException
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import org.gdal.gdal.gdal
import org.w3c.dom.Element
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Writes a GDAL VRT file that mosaics raster files (north-up, one pixel size) into one dataset,
 * as gdalbuildvrt does: the extent is the union of the inputs, the pixel size that of the first.
 * Files GDAL cannot open are left out; with none left no file is written.
 */
object VrtBuilder {

    /**
     * Holds an input's metadata after its dataset is closed; transform is GDAL's six-value
     * geotransform of origin x, pixel width, row rotation, origin y, column rotation and pixel
     * height.
     */
    private class Source(val file: File, val width: Int, val height: Int, val transform: DoubleArray)

    @Throws(TransformerConfigurationException::class)
    fun build(files: List<File>, outputFile: File) {
        var bandCount = 0
        var dataType = 0
        var projection = ""
        var noData: Double? = null
        val sources = files.mapNotNull { file ->
            val dataset = gdal.Open(file.absolutePath) ?: return@mapNotNull null
            try {
                // A bandCount of zero marks that no input has been read yet, so the shared band
                // settings come from the first input that opens.
                if (bandCount == 0) {
                    bandCount = dataset.GetRasterCount()
                    dataType = dataset.GetRasterBand(1).GetRasterDataType()
                    projection = dataset.GetProjection()
                    // The one-element array is the output slot that GetNoDataValue writes band 1's
                    // nodata value into.
                    noData = arrayOfNulls<Double>(1).also { dataset.GetRasterBand(1).GetNoDataValue(it) }[0]
                }
                Source(file, dataset.GetRasterXSize(), dataset.GetRasterYSize(), dataset.GetGeoTransform())
            } finally {
                // The finally block releases the dataset whether reading succeeds or throws.
                dataset.delete()
            }
        }
        if (sources.isEmpty()) return
        val pixelX = sources[0].transform[1]
        val pixelY = sources[0].transform[5]
        var minX = Double.MAX_VALUE
        var maxX = -Double.MAX_VALUE
        var minY = Double.MAX_VALUE
        var maxY = -Double.MAX_VALUE
        for (s in sources) {
            // x2 and y2 are the far corner. Taking min and max over both corners copes with a
            // negative pixel height: origin y 100 and 10 rows of -2 give y2 80, so the range is 80
            // to 100.
            val x2 = s.transform[0] + s.width * s.transform[1]
            val y2 = s.transform[3] + s.height * s.transform[5]
            minX = min(minX, min(s.transform[0], x2)); maxX = max(maxX, max(s.transform[0], x2))
            minY = min(minY, min(s.transform[3], y2)); maxY = max(maxY, max(s.transform[3], y2))
        }
        /**
         * For north-up rasters pixelY is negative, so the mosaic origin is the top edge, maxY.
         */
        val originY = if (pixelY < 0) maxY else minY
        /**
         * An extent of 0 to 100 with pixelX 2 gives width 50; height divides by the absolute pixel
         * height so that it stays positive.
         */
        val width = ((maxX - minX) / pixelX).roundToInt()
        val height = ((maxY - minY) / Math.abs(pixelY)).roundToInt()

        val doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument()
        fun Element.child(name: String, text: String? = null, vararg attrs: Pair<String, Any>): Element {
            val e = doc.createElement(name)
            attrs.forEach { (k, v) -> e.setAttribute(k, v.toString()) }
            if (text != null) e.textContent = text
            appendChild(e)
            return e
        }
        val root = doc.createElement("VRTDataset").apply {
            setAttribute("rasterXSize", width.toString())
            setAttribute("rasterYSize", height.toString())
        }
        doc.appendChild(root)
        if (projection.isNotEmpty()) root.child("SRS", projection)
        /**
         * Both rotation terms are written as zero, which matches north-up input.
         */
        root.child("GeoTransform", listOf(minX, pixelX, 0.0, originY, 0.0, pixelY).joinToString(", "))
        for (b in 1..bandCount) {
            // Falls back to Float64 when GDAL gives no name for the data type.
            val band = root.child("VRTRasterBand", null, "dataType" to (gdal.GetDataTypeName(dataType) ?: "Float64"), "band" to b)
            noData?.let { band.child("NoDataValue", it.toString()) }
            for (s in sources) {
                val source = band.child("SimpleSource")
                // relativeToVRT 0 marks the source path as absolute.
                source.child("SourceFilename", s.file.absolutePath, "relativeToVRT" to 0)
                source.child("SourceBand", b.toString())
                source.child("SrcRect", null, "xOff" to 0, "yOff" to 0, "xSize" to s.width, "ySize" to s.height)
                // DstRect places a source in mosaic pixels. With minX 0, pixelX 2 and a source
                // origin x of 20, xOff is 10. yOff divides by the signed pixelY, so a source
                // origin y of 80 against originY 100 with pixelY -2 also gives 10.
                source.child(
                    "DstRect", null,
                    "xOff" to ((s.transform[0] - minX) / pixelX).roundToInt(),
                    "yOff" to ((s.transform[3] - originY) / pixelY).roundToInt(),
                    "xSize" to (s.width * s.transform[1] / pixelX).roundToInt(),
                    "ySize" to (s.height * s.transform[5] / pixelY).roundToInt()
                )
            }
        }
        /**
         * Creates the output folder first; a file with no parent skips this step.
         */
        outputFile.parentFile?.mkdirs()
        TransformerFactory.newInstance().newTransformer().apply {
            setOutputProperty(OutputKeys.INDENT, "yes")
            setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes")
        }.transform(DOMSource(doc), StreamResult(outputFile))
    }
}
