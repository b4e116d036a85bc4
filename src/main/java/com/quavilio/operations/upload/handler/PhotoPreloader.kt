/*
 * A Runnable that asks Glide to fetch a photo's full-size and preview400url images into its cache,
 * using the application from CropioApplication.
 */
package com.quavilio.operations.upload.handler

import com.bumptech.glide.Glide
import com.quavilio.operations.CropioApplication
import com.quavilio.operations.remote.api.model.Photo

internal class PhotoPreloader(private val photo: Photo) : Runnable {
    override fun run() {
        with(CropioApplication) {
            Glide.with(application).load(photo.url).preload()
            Glide.with(application).load(photo.preview400url).preload()
        }
    }
}
