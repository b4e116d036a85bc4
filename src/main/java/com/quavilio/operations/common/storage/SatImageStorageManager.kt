/*
 * Maps satellite images to file paths under a satellite_images folder inside the shared storage
 * root, and looks up or deletes those files. Per-field NDVI images live in
 * field/ndvi/<groupId>/<fieldId>, group-wide visual images in field_group/visual/<groupId>, and
 * VRT files sit directly in the group's NDVI folder. Every name is built as <date>_<satellite>
 * plus an extension, so lookups by date and satellite rebuild the same path that writers used.
 * Paths are only computed here and no folder is created, so the find methods report a missing file
 * with null instead of failing.
 */
package com.quavilio.operations.common.storage

import com.quavilio.operations.db.dao.FieldDAO
import com.quavilio.operations.remote.api.model.Image
import java.io.File
import subject.ImageSubject

class SatImageStorageManager(baseFolder: File) {
    companion object {
        /**
         * Built from the storage root, so satellite images follow it onto external storage when
         * that folder was writable at startup.
         */
        val instance by lazy { SatImageStorageManager(StorageManager.obtainInstance().rootFolder) }

        @Synchronized
        fun obtainInstance(): SatImageStorageManager = instance

        private fun File.childFile(name: String): File = File(this, name)

        private fun File.indexedFile(index: Int): File = childFile(index.toString())

        /**
         * A null date or satellite appears as the text null in the name; date d1 and satellite s2
         * give d1_s2.tif.
         */
        private fun File.namedFile(date: String?, satellite: String?, extension: String = ".tif"): File =
            File(this, fileName(date, satellite, extension))

        private fun fileName(date: String?, satellite: String?, extension: String): String =
            "${date}_$satellite$extension"
    }

    private val satelliteImagesFolder = baseFolder.childFile("satellite_images")
    //region /satellite_images/
    val fieldFolder get() = satelliteImagesFolder.childFile("field")
    val ndviFolder get() = fieldFolder.childFile("ndvi")
    fun getNdviDir(groupId: Int) = ndviFolder.indexedFile(groupId)
    /**
     * For group 3 and field 7 this resolves to satellite_images/field/ndvi/3/7.
     */
    fun getFieldDir(groupId: Int, fieldId: Int): File = getNdviDir(groupId).indexedFile(fieldId)

    val fieldGroupFolder get() = satelliteImagesFolder.childFile("field_group")
    val visualFolder get() = fieldGroupFolder.childFile("visual")
    fun getVisualDir(groupId: Int) = visualFolder.indexedFile(groupId)
    //endregion
    //region methods

    fun deleteImage(image: Image, fieldDAO: FieldDAO) {
        // Removes only this image's file; other images stored for the same subject stay.
        getImageFile(image, fieldDAO).delete()
    }

    fun getImageFile(image: Image, fieldDAO: FieldDAO): File {
        val subjectFolder = getSubjectFolder(image, fieldDAO)
        return subjectFolder.namedFile(image.date, image.source)
    }

    fun deleteVrtFile(groupId: Int, date: String, satellite: String) {
        // Delete the VRT File.
        getVrtFile(groupId, date, satellite).delete()
    }

    fun getVrtFile(groupId: Int, date: String, satellite: String): File {
        // Get the VRT File path in the following format:
        // satellite_images/field/ndvi/%groupId%/%date%_%satellite%.vrt
        return getNdviDir(groupId).namedFile(date, satellite, ".vrt")
    }

    /**
     * Unlike getVrtFile, the marker is appended after the satellite, giving
     * <date>_<satellite>_<marker>.vrt, so merged and plain VRT files of one date can coexist in
     * the same folder.
     */
    fun getMergedVrtFile(groupId: Int, date: String, satellite: String, fieldIdsMarker: String): File {
        // Get the VRT File path marked with the given field ids.
        return File(getNdviDir(groupId), "${date}_${satellite}_$fieldIdsMarker.vrt")
    }

    fun getSubjectFolder(image: Image, fieldDAO: FieldDAO): File {
        // Get the subject folder of the image. The subject folder will be either a folder of the group or a field.
        // The subject of the image defines it destination.
        val subject = image.subject
        return when (subject) {
            is ImageSubject.GroupSubject -> getVisualDir(subject.groupId)
            is ImageSubject.NdviSubject -> {
                // NDVI images need a database lookup because their path nests the field under its
                // group, and the subject carries only the field id.
                val field = fieldDAO.getById(subject.fieldId)
                getFieldDir(field.groupId, image.subjectId)
            }
        }
    }

    /**
     * Returns null instead of a File when no image is stored for that field, date and satellite.
     */
    fun findFieldImageFile(fieldId: Int, groupId: Int, selectedDate: String, satellite: String) =
        getFieldImageFile(fieldId, groupId, selectedDate, satellite).takeIf { it.exists() }

    fun getFieldImageFile(
        fieldId: Int,
        groupId: Int,
        selectedDate: String,
        satellite: String
    ): File = getFieldDir(groupId, fieldId).namedFile(selectedDate, satellite)

    fun findDatedImageFile(groupId: Int, date: String, satellite: String) =
        getDatedImageFile(groupId, date, satellite).takeIf { it.exists() }

    private fun getDatedImageFile(groupId: Int, date: String, satellite: String) =
        getVisualDir(groupId).namedFile(date, satellite)

    /**
     * Matches by substring anywhere below the group's NDVI folder, so it collects the .tif files
     * in the field subfolders for that date and satellite; VRT files in the same tree do not
     * contain the .tif suffix and are not matched.
     */
    fun listFieldImagesFiles(groupId: Int, date: String, satellite: String): List<File> =
        StorageManager.obtainInstance().findFilesNamed(getNdviDir(groupId), fileName(date, satellite, ".tif"))

    //endregion

}
