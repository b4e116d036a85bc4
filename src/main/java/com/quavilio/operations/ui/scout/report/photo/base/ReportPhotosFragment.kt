/*
 * Base fragment for a report's photo strip: it shows the subclass's photos in a horizontal list,
 * takes new ones with the camera or picks JPEG images, and hands results to subclasses through
 * abstract hooks. Tapping add creates a ReportPhoto through the view model and keeps it in
 * capturedPhoto, which is saved in instance state so the camera result can still find its file
 * after the fragment is recreated. onActivityResult checks and adds camera shots, sends picked
 * images through the view model in a coroutine, and forwards removals reported by
 * ReportPhotosActivity. setupAdapter must run before refreshAdapter or addPhoto-driven updates,
 * since both use the lateinit adapter.
 */
package com.quavilio.operations.ui.scout.report.photo.base

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.geo.GeoConversions
import app.photo.ReportPhotoAdapter
import app.ui.fragment.BaseFragment
import analytics.Logger
import permissions.PermissionRequester
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.common.storage.StorageManager
import com.quavilio.operations.common.utils.getDefaultArguments
import com.quavilio.operations.common.utils.getSerializableAs
import com.quavilio.operations.ui.scout.report.base.PhotoInfo
import com.quavilio.operations.ui.scout.report.base.PhotosResult
import com.quavilio.operations.ui.scout.report.common.FieldId
import com.quavilio.operations.ui.scout.report.data.model.ReportPhoto
import com.quavilio.operations.ui.scout.report.location.LocationViewModel
import com.quavilio.operations.ui.scout.report.photo.ReportPhotosActivity
import com.quavilio.operations.ui.scout.report.photo.ReportPhotosViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mapbox.mapboxsdk.geometry.LatLng
import com.cynorix.cropio.R
import kotlinx.coroutines.launch
import threats.ItemIntents
import java.io.File
import java.io.Serializable

abstract class ReportPhotosFragment : BaseFragment(), ReportPhotoAdapter.PhotoActionListener {

    private val viewModelDelegate by viewModels<ReportPhotosViewModel>()
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment; it is
     * used only to defer the permission request until onActivityCreated has returned.
     */
    private val handler = Handler()

    protected lateinit var adapter: ReportPhotoAdapter
    /**
     * Photo whose file is the camera output target; it is replaced on every add tap and read back
     * by getCapturedPhoto, which throws while it is null.
     */
    private var capturedPhoto: ReportPhoto? = null

    protected open val photoArguments: PhotoArguments
        get() = getDefaultArguments()

    @Suppress("UNCHECKED_CAST")
    protected fun <T : PhotoArguments> getArgumentsAs(): T = getDefaultArguments<Serializable>() as T

    protected open val photosList: RecyclerView
        get() = requireView().findViewById(R.id.photos_list)

    protected abstract val photoableType: ReportPhoto.PhotoableType

    abstract val photos: List<ReportPhoto>

    private val viewModel
        get() = viewModelDelegate

    /**
     * Read from the arguments Bundle on every access rather than cached.
     */
    protected val isEditing: Boolean
        get() = getArgumentsAs<PhotoArguments>().isEditing

    abstract fun onPhotoSelected(photo: ReportPhoto)

    abstract fun onPhotoAdded(photo: ReportPhoto)

    abstract fun onPhotosChosen(photos: List<PhotoInfo<*>>)

    override fun onPhotoClick(photo: ReportPhoto) {
        ReportPhotosActivity.startForResult(this, photos, photo.uuid, isEditing)
    }

    override fun onPhotoRemoveClick(photo: ReportPhoto) {
        onPhotoSelected(photo)
    }

    override fun onPhotoLongClick() {
    }

    override fun onAddPhotoClick() {
        val location = LocationViewModel.FACTORY.get(requireActivity()).locationIfAvailable
        // The file is created before the dialog, so capturedPhoto is set whichever option is
        // chosen; the pick path also passes it to handleChosenImages.
        val photoFile = createPhotoFile(location?.let { with(GeoConversions) { it.toLatLng() } })

        if (SharedPreferencesHandler.getInstance().photosFromFileSystemAllowed) {
            val items = arrayOf(getString(R.string.report_photo_make), getString(R.string.report_photo_pick))
            AlertDialog.Builder(requireContext())
                .setItems(items) { _, index ->
                    when (index) {
                        // Indexes follow the order of items above: 0 is the camera entry, 1 the
                        // picker entry.
                        0 -> launchCamera(photoFile)
                        1 -> pickPhotos()
                    }
                }
                .setTitle(R.string.report_photo_dialog_title)
                .create()
                .show()
        } else {
            launchCamera(photoFile)
        }
    }

    protected fun setupAdapter() {
        // The adapter starts from the current photos and editing flag, and sends clicks back to
        // this fragment's listener methods.
        adapter = ReportPhotoAdapter(photos, isEditing, requireContext()).apply { setCallbacks(this@ReportPhotosFragment) }
        photosList.apply {
            layoutManager = LinearLayoutManager(this@ReportPhotosFragment.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@ReportPhotosFragment.adapter
        }
    }

    protected fun refreshAdapter() {
        adapter.updatePhotos(photos)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // All three conditions must hold; posting moves the request off the lifecycle callback
        // into the next message on the handler's looper.
        if (isEditing && ReportPhotosViewModel.isLegacyStorage && SharedPreferencesHandler.getInstance().copyPhotosToGallery) {
            handler.post { requestStoragePermission() }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code, and capturedPhoto stays
        // as it was.
        if (resultCode != Activity.RESULT_OK) return

        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            // The camera writes to the EXTRA_OUTPUT uri, so no data is needed here; camera shots
            // are added with requestCopy true, while picked images later use false.
            getCapturedPhoto().apply {
                resetCreatedAt()
                addPhoto(this, true)
            }
        }

        // Camera results often carry null data, so this check comes only after the camera case has
        // been handled.
        if (data == null) return
        when (requestCode) {
            // lifecycleScope cancels the handling if the fragment is destroyed first.
            REQUEST_CODE_PICK_PHOTOS -> lifecycleScope.launch { handleChosenPhotos(data) }
            REQUEST_CODE_PHOTOS_RESULT -> handlePhotosResult(data)
        }
    }

    private fun handlePhotosResult(data: Intent) {
        // Only the photos removed in the viewer are passed on to the subclass.
        onPhotosChosen(ItemIntents.itemData<PhotosResult>(data).removedPhotos)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        BaseFragment.checkNewInstance(this)
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Restores the pending camera target so a result that arrives after recreation does
            // not hit the IllegalStateException in getCapturedPhoto.
            capturedPhoto = savedInstanceState.getSerializableAs(KEY_CAPTURED_PHOTO)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        capturedPhoto?.let { outState.putSerializable(KEY_CAPTURED_PHOTO, it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAdapter()
        refreshAdapter()
    }

    private fun launchCamera(file: File) {
        val context = requireContext()
        try {
            val uri = StorageManager.getLazyInstance().getUriForFile(context, file)
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            startActivityForResult(takePictureIntent, REQUEST_CODE_TAKE_PHOTO)
        } catch (t: IllegalArgumentException) {
            Toast.makeText(context, R.string.photo_file_inaccessible, Toast.LENGTH_LONG).show()

            val firebaseCrashlytics = FirebaseCrashlytics.getInstance()

            // Dump context information
            val externalFilesDirs = context.getExternalFilesDirs(null)
            // Entries can be null and are written as "null"; a null array is written as "-".
            val externalInfo = externalFilesDirs?.asList()?.joinToString { it?.absolutePath ?: "null" } ?: "-"
            firebaseCrashlytics.log("Context.getExternalFilesDirs(): $externalInfo")

            // Dump environment information
            val externalStorageDirectory = Environment.getExternalStorageDirectory()
            firebaseCrashlytics.log("Environment.getExternalStorageDirectory(): ${externalStorageDirectory.absolutePath}")

            Logger.logException(javaClass, PhotoUriException(t))
        }
    }

    private fun pickPhotos() {
        val pickPhoto = Intent(Intent.ACTION_GET_CONTENT)
        // Limits the chooser to local JPEG files and allows several to be selected at once.
        pickPhoto.type = "image/jpeg"
        pickPhoto.addCategory(Intent.CATEGORY_OPENABLE)
        pickPhoto.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
        pickPhoto.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        try {
            startActivityForResult(pickPhoto, REQUEST_CODE_PICK_PHOTOS)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(requireContext(), R.string.no_photo_chooser_app, Toast.LENGTH_LONG).show()
            Logger.logException(ReportPhotosFragment::class.java, e)
        }
    }

    private suspend fun handleChosenPhotos(data: Intent) {
        try {
            val added = viewModel.handleChosenImages(
                dataIntent = data,
                capturedPhoto = getCapturedPhoto(),
                photableType = photoableType
            )

            // Each image returned by the view model passes through the same existence and size
            // checks as a camera shot, without a gallery copy.
            added.forEach { addPhoto(it, false) }
        } catch (t: Exception) {
            Toast.makeText(requireContext(), R.string.report_error_adding_images, Toast.LENGTH_LONG).show()
            Logger.logException(ReportPhotosFragment::class.java, t)
        }
    }

    private fun getCapturedPhoto(): ReportPhoto = capturedPhoto
            ?: throw IllegalStateException("Not captured photo present")

    private fun createPhotoFile(location: LatLng?): File {
        val file = createPhoto(location)
        capturedPhoto = file
        return file.file
    }

    private fun createPhoto(location: LatLng?): ReportPhoto =
        viewModel.createPhoto(photoableType, location)

    protected fun addPhoto(capturedPhoto: ReportPhoto, requestCopy: Boolean) {
        val file = capturedPhoto.file

        // Checks run in order: a missing file, then a file of zero or negative length, each
        // showing a toast and skipping the photo; only a non-empty file reaches onPhotoAdded.
        if (!file.exists()) {
            Toast.makeText(context, R.string.photo_file_not_found, Toast.LENGTH_LONG).show()
        } else if (file.length() <= 0) {
            Toast.makeText(context, R.string.file_empty, Toast.LENGTH_LONG).show()
        } else {

            if (requestCopy) {
                // The copy is tagged with the field id from the arguments.
                viewModel.copyFileToGallery(capturedPhoto, photoArguments.fieldId)
            }

            onPhotoAdded(capturedPhoto)
        }
    }

    @SuppressLint("AutoDispose", "CheckResult")
    protected fun requestStoragePermission() {
        // A detached fragment has no fragmentManager, so nothing is requested; if permission is
        // denied the host activity is finished.
        fragmentManager?.let {
            if (isEditing)
                PermissionRequester(it)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe { granted ->
                        if (!granted) {
                            Toast.makeText(context, R.string.photo_storage_access_denied, Toast.LENGTH_SHORT).show()
                            requireActivity().finish()
                        }
                    }
        }
    }

    class PhotoUriException(cause: Throwable) : RuntimeException(cause)

    companion object {

        /**
         * Request codes tell the three activity results apart in onActivityResult.
         */
        private const val REQUEST_CODE_TAKE_PHOTO = 100
        private const val REQUEST_CODE_PICK_PHOTOS = 101
        private const val REQUEST_CODE_PHOTOS_RESULT = 11

        private const val KEY_CAPTURED_PHOTO = "captured_photo"
    }

    /**
     * Serializable so it can be stored in and read back from the fragment arguments Bundle, and
     * subclasses can extend it with their own fields.
     */
    open class PhotoArguments(
        val isEditing: Boolean,
        val fieldId: FieldId
    ) : Serializable
}
