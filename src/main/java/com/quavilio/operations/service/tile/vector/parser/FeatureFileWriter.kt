/*
 * Appends feature strings to a file through a lazily opened writer and counts each write.
 */
package com.quavilio.operations.service.tile.vector.parser

import java.io.File
import java.io.FileWriter

class FeatureFileWriter(
    file: File
) {
    private val writer  by lazy { FileWriter(file) }

    var count = 0
        private set


    fun close(){
        writer.close()
    }


    /**
     * Synchronized so concurrent callers cannot interleave writes or lose count increments.
     */
    @Synchronized
    fun writeFeature(feature: String) {
        writer.write(feature)
        count++
    }
}
