/*
 * Keeps an editable list of report photos for one field and applies the user's choices to the
 * photo models when the hosting activity finishes. photos holds what is shown, and photoIds
 * collects the uuids touched by adding or selecting; both survive recreation through the
 * saved-state bundle. On a finishing, non-reconfiguring pause, commitPhotos updates each listed
 * photo whose uuid was collected, unless keepPhotos has been set.
 */
package com.quavilio.operations.ui.scout.report.photo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.quavilio.operations.common.utils.getSerializableAs
import com.quavilio.operations.common.utils.withDefaultArguments
import com.quavilio.operations.ui.scout.report.base.PhotoInfo
import com.quavilio.operations.ui.scout.report.common.FieldId
import com.quavilio.operations.ui.scout.report.data.model.ReportPhoto
import com.quavilio.operations.ui.scout.report.data.model.helper.ReportDataHelper
import com.quavilio.operations.ui.scout.report.photo.base.ReportPhotosFragment
import com.cynorix.cropio.R
import app.databinding.PhotosBinding
import java.util.UUID

class ModularReportPhotosFragment : ReportPhotosFragment() {

    class Arguments(
            val type: ReportPhoto.PhotoableType,
            val photos: List<ReportPhoto>,
            fieldId: FieldId
    ) : ReportPhotosFragment.PhotoArguments(true, fieldId)

    /**
     * When true, releaseIfFinishing skips the automatic commit.
     */
    var keepPhotos = false

    override var photos = ArrayList<ReportPhoto>()
    private var photoIds = ArrayList<UUID>()

    private lateinit var binding: PhotosBinding

    override val photoableType
        get() = photoArguments.type

    /**
     * Casts the base value, so arguments of any type other than Arguments throw
     * ClassCastException.
     */
    override val photoArguments
        get() = super.photoArguments as Arguments

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // The !! relies on onSaveInstanceState having written both keys.
            photos = savedInstanceState.getSerializableAs<ArrayList<ReportPhoto>>("photos")!!
            photoIds = savedInstanceState.getSerializableAs<ArrayList<UUID>>("uuids")!!
        } else {
            // The argument photos are copied in only on a fresh start; after recreation the
            // restored list replaces them.
            photos.addAll(photoArguments.photos)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_report_photos_modular, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        releaseIfFinishing()
    }

    private fun releaseIfFinishing() {
        with (requireActivity()) {
            // isChangingConfigurations excludes rotation and similar restarts, where state is
            // saved and restored instead of committed.
            if (isFinishing && !isChangingConfigurations) {
                if (!keepPhotos) {
                    commitPhotos()
                }
            }
        }
    }

    private fun notifyPhotosChanged() {
        refreshAdapter()
    }

    override fun onPhotoAdded(photo: ReportPhoto) {
        photos.add(photo)
        photoIds.add(photo.uuid)
        notifyPhotosChanged()
    }

    override fun onPhotoSelected(photo: ReportPhoto) {
        photoIds.add(photo.uuid)
        // The uuid is recorded before the photo is handed to ReportDataHelper.removeChild with the
        // shown list.
        ReportDataHelper.removeChild(photo, photos)
        notifyPhotosChanged()
    }

    override fun onPhotosChosen(removedPhotos: List<PhotoInfo<*>>) {
        // Matches returned infos to photos by uuid; infos with no matching photo are dropped by
        // mapNotNull.
        removedPhotos.mapNotNull {
            info -> photos.find { it.uuid == info.id }
        }.forEach {
            onPhotoSelected(it)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("photos", photos)
        outState.putSerializable("uuids", photoIds)
    }

    fun commitPhotos() {
        // Photos whose uuid is not in photoIds are left untouched; new ones get onCreate(),
        // existing ones have isDeleted cleared.
        photos.forEach { photo ->
            if (photoIds.contains(photo.uuid)) {
                if (photo.isNew) {
                    photo.onCreate()
                } else {
                    photo.isDeleted = false
                }
            }
        }
    }

    companion object {
        fun newInstance(args: Arguments) = ModularReportPhotosFragment().withDefaultArguments(args)
    }
}
