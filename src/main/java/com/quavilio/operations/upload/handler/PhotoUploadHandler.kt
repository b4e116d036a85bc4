/*
 * Sends a photo modification to the server, choosing the action by status. For CREATED, the local
 * file is checked and uploaded, and the server's Photo goes to afterUpload. Its images are then
 * queued for preloading on the main thread, and the file is deleted. DELETED photos go to
 * deletePhoto with the node's API name, and any other status throws IllegalStatusException.
 */
package com.quavilio.operations.upload.handler

import android.os.Handler
import android.os.Looper
import com.quavilio.operations.common.storage.StorageManager
import com.quavilio.operations.remote.api.client.ApiClient
import com.quavilio.operations.remote.api.model.Photo
import com.quavilio.operations.upload.ModificationStatus
import com.quavilio.operations.upload.node.UploadableNode
import uploadhandler.DefaultUploadHandler
import java.io.FileNotFoundException

class PhotoUploadHandler : DefaultUploadHandler<Photo>() {
    class FileEmptyException(path: String) : Throwable(path)

    override fun handle(
        apiClient: ApiClient,
        entity: Photo,
        status: ModificationStatus,
        node: UploadableNode<Photo>
    ): Photo {
        val richEntity = node.apiDescription.name

        return when (status) {
            ModificationStatus.CREATED -> uploadPhotoFile(entity, apiClient)
            ModificationStatus.DELETED -> deletePhoto(entity, apiClient, richEntity)
            else -> throw IllegalStatusException(status)
        }
    }

    private fun uploadPhotoFile(photo: Photo, client: ApiClient): Photo {
        val file = StorageManager.obtainInstance().getPhotoFile(photo)

        // A missing file raises FileNotFoundException, which UploadError.fromThrowable classifies
        // as PHOTO_NOT_FOUND.
        if (!file.exists()) {
            throw FileNotFoundException(file.absolutePath)
        }

        // A zero-length file is rejected before any network call.
        if (file.length() == 0L) {
            throw FileEmptyException(file.absolutePath)
        }

        val response = client.uploadPhoto(photo, file)
        afterUpload(response, photo)
        preloadImages(response)
        // The file is deleted only after uploadPhoto and afterUpload return, so an exception from
        // either leaves it on disk.
        file.delete()
        return response
    }

    private fun preloadImages(photo: Photo) {
        // PhotoPreloader is posted to the main looper rather than run on the uploading thread.
        val handler = Handler(Looper.getMainLooper())
        handler.post(PhotoPreloader(photo))
    }
}
