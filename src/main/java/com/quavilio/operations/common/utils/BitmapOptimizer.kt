/*
 * Shrinks an image file in place. Glide decodes and downsamples the image, which is written as
 * JPEG to a sibling temp file. A copy of that file then receives the original's EXIF tags, except
 * orientation and size. The copy with EXIF replaces the input if it is non-empty, otherwise the
 * plain resized file does. Both temp files are removed in the finally block, and failures are
 * logged rather than thrown.
 */
package com.quavilio.operations.common.utils

import analytics.Logger
import android.graphics.Bitmap
import androidx.exifinterface.media.ExifInterface
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.quavilio.operations.CropioApplication
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import app.util.StreamCopier
import java.io.File
import java.lang.reflect.Modifier

object BitmapOptimizer {
    fun optimizeImage(inputFile: File, quality: Int, width: Int, height: Int) {
        val outputFile = File(
            inputFile.parentFile,
            "${inputFile.nameWithoutExtension}_optimized.${inputFile.extension}"
        )

        val exifOutputFile = File(
            inputFile.parentFile,
            "${inputFile.nameWithoutExtension}_optimized_exif.${inputFile.extension}"
        )

        try {
            // EXIF is read before resizing because the input file is overwritten at the end.
            val originalExif = getExifAttributes(inputFile)

            resizeAndSave(inputFile, outputFile, width, height, quality)
            if (outputFile.isNonEmptyFile()) {
                StreamCopier.copyFile(outputFile, exifOutputFile)
                writeExifAttributes(exifOutputFile, originalExif)
                val bestOutput = if (exifOutputFile.isNonEmptyFile()) exifOutputFile else outputFile
                replaceFile(inputFile, bestOutput)
            }
        } catch (exception: Exception) {
            Logger.logException(BitmapOptimizer::class.java, FileResizeException(exception))
        } finally {
            outputFile.delete()
            exifOutputFile.delete()
        }
    }

    private fun getExifAttributes(file: File): List<Pair<String, String>> {
        val exif = ExifInterface(file.absolutePath)
        return getExifTagNames()
            .asSequence()
            .filter {
                // Size tags would describe the original dimensions. Glide's decoder applies EXIF
                // orientation to the pixels, so copying that tag would rotate the result a second
                // time.
                it != ExifInterface.TAG_ORIENTATION &&
                    it != ExifInterface.TAG_IMAGE_WIDTH &&
                    it != ExifInterface.TAG_IMAGE_LENGTH &&
                    it != ExifInterface.TAG_PIXEL_X_DIMENSION &&
                    it != ExifInterface.TAG_PIXEL_Y_DIMENSION
            }
            .map { tag -> tag to exif.getAttribute(tag) }
            .filter { (_, value) -> value != null }
            .map { (tag, value) -> tag to value!! }
            .toList()
    }

    // Collects the values of all public static TAG_ constants declared by ExifInterface.
    private fun getExifTagNames(): List<String> {
        val tags = mutableListOf<String>()
        try {
            val fields = ExifInterface::class.java.declaredFields
            for (field in fields) {
                val modifiers = field.modifiers
                // Only public static final fields named TAG_ are read. A field whose value is not
                // a String throws ClassCastException, which the outer catch handles, ending the
                // scan with the tags gathered so far.
                if (Modifier.isStatic(modifiers) && Modifier.isFinal(modifiers) && Modifier.isPublic(modifiers)) {
                    if (field.name.startsWith("TAG_")) {
                        try {
                            tags.add(field.get(null) as String)
                        } catch (ignore: IllegalAccessException) {
                        }
                    }
                }
            }
        } catch (exception: Exception) {
            Logger.logException(BitmapOptimizer::class.java, exception)
        }
        return tags
    }

    private fun resizeAndSave(input: File, output: File, width: Int, height: Int, quality: Int) {
        // CENTER_OUTSIDE scales so the image covers both bounds. For example, 4000x3000 with an
        // override of 1000x1000 uses a scale of max(1000/4000, 1000/3000) = 1/3, giving about
        // 1333x1000. Both caches are skipped so that an edited file at the same path is decoded
        // afresh.
        val options = RequestOptions()
            .override(width, height)
            .downsample(DownsampleStrategy.CENTER_OUTSIDE)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
        val future = Glide
            .with(CropioApplication.appContext)
            .asBitmap()
            .load(input)
            .apply(options)
            .submit()

        try {
            // Blocks until decoding finishes, so callers must run off the main thread.
            val bitmap = future.get()
            output.outputStream().use {
                // Output is always JPEG, whatever the file extension; quality ranges from 0 to
                // 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it)
                it.flush()
            }
        } finally {
            // Releases the bitmap back to Glide after compression; the bitmap must not be used
            // afterwards.
            Glide.with(CropioApplication.appContext).clear(future)
        }
    }

    private fun writeExifAttributes(file: File, attributes: List<Pair<String, String>>) {
        val exif = ExifInterface(file.absolutePath)
        attributes.forEach { (tag, value) ->
            exif.setAttribute(tag, value)
        }
        // Rewrites the file in place; an exception here reaches the outer catch, and no
        // replacement happens.
        exif.saveAttributes()
    }

    private fun File.isNonEmptyFile(): Boolean {
        return this.exists() && this.length() > 0
    }

    private fun replaceFile(original: File, newFile: File) {
        // The original is replaced only if its deletion succeeds.
        val isOriginalFileDeleted = original.delete()
        if (isOriginalFileDeleted) {
            newFile.renameTo(original)
        }
    }

    /**
     * Wrapping marks logged failures as coming from the resize path.
     */
    private class FileResizeException(cause: Throwable) : RuntimeException(cause)
}
