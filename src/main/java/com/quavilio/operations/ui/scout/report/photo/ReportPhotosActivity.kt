/*
 * Shows report photos full screen in a ViewPager and, when the caller allows it, lets the user
 * delete them one at a time after a confirmation dialog. Each deletion appends the adapter's
 * removed PhotoInfo to removedPhotos and sets a PhotosResult holding that whole list as the
 * result, so the caller receives every removal so far. activePhotos and removedPhotos are kept
 * across recreation in the saved-state bundle. The companion turns API Photo or ReportPhoto lists
 * into PhotoInfo data, attaching a local file only for photos not yet uploaded, and builds the
 * launch intent.
 */
package com.quavilio.operations.ui.scout.report.photo

import app.activities.StarterActivity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import ui.report.DeletableItemActivity
import com.quavilio.operations.common.storage.StorageManager
import com.quavilio.operations.common.utils.getColorCompat
import com.quavilio.operations.common.utils.getSerializableAs
import com.quavilio.operations.common.utils.requireSupportActionBar
import com.quavilio.operations.remote.api.model.Photo
import com.quavilio.operations.ui.scout.report.base.IdPhotosData
import com.quavilio.operations.ui.scout.report.base.PhotoInfo
import com.quavilio.operations.ui.scout.report.base.PhotosData
import com.quavilio.operations.ui.scout.report.base.PhotosResult
import com.quavilio.operations.ui.scout.report.base.UuidPhotosData
import com.quavilio.operations.ui.scout.report.data.model.ReportPhoto
import com.cynorix.cropio.R
import app.databinding.PagerBinding
import threats.ItemIntents
import app.photo.PhotoPagerAdapter
import java.util.UUID

class ReportPhotosActivity : DeletableItemActivity<PhotosData<PhotoInfo<*>>>() {

    private lateinit var pageAdapter: PhotoPagerAdapter<*>
    private lateinit var binding: PagerBinding

    /**
     * Grows with each confirmed deletion and is sent back whole in every PhotosResult.
     */
    private lateinit var removedPhotos: ArrayList<PhotoInfo<*>>
    private lateinit var activePhotos: ArrayList<PhotoInfo<*>>

    private fun removeCurrentPhoto() {
        with (binding.photosLayoutViewPager) {
            removedPhotos.add(pageAdapter.removePhoto(currentItem))
            ItemIntents.setResultData(this@ReportPhotosActivity, PhotosResult(removedPhotos))
            updateEmptyState()
        }
    }

    private fun isDeleteAvailable() =
            intent.getBooleanExtra("delete_available", false)

    /**
     * Needs both a non-empty pager and the delete_available extra; start and startWithIds always
     * pass false for it.
     */
    override fun canDelete() =
            pageAdapter.count > 0 && isDeleteAvailable()

    private fun showDeleteDialog(action: () -> Unit) {
        val dialog = AlertDialog.Builder(this)
                .setTitle(R.string.delete_photo_a)
                .setPositiveButton(R.string.delete, DeleteConfirmListener(action))
                .setNegativeButton(R.string.dialog_cancel, null)
                .create()
        with (dialog) {
            show()
            // Buttons are looked up after show(), since AlertDialog creates them then; the safe
            // calls skip any button that is missing.
            getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(this@ReportPhotosActivity.getColorCompat(R.color.delete_dialog_button_color))
            getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(this@ReportPhotosActivity.getColorCompat(R.color.cancel_dialog_button_color))
        }
    }

    override fun onDelete() {
        showDeleteDialog { removeCurrentPhoto() }
    }

    private fun updateTitle(position: Int) {
        // A negative position blanks the title; otherwise the page is shown one-based, so position
        // 0 of 3 photos formats with 1 and 3.
        requireSupportActionBar().title = if (position < 0) "" else String.format(
            resources.getString(R.string.photos_page_title), position + 1, pageAdapter.count)
    }

    private fun setupPager(photos: MutableList<PhotoInfo<*>>) {
        pageAdapter = PhotoPagerAdapter(photos, this)

        with (binding.photosLayoutViewPager) {
            adapter = pageAdapter
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(i: Int) {
                    updateTitle(i)
                }
            })
            // item.indexOf with the adapter's photo list picks the page to open; a negative result
            // leaves the pager on its first page.
            val newCount = item.indexOf(pageAdapter.getPhotos())
            if (newCount >= 0) {
                // false jumps straight to the page without the scroll animation.
                setCurrentItem(newCount, false)
            }
            if (pageAdapter.count > 0) {
                updateTitle(currentItem)
            } else {
                updateTitle(-1)
                binding.tvNoPhoto.visibility = View.VISIBLE
                visibility = View.GONE
            }
            // Keeps two pages on each side of the current one alive.
            offscreenPageLimit = 2
        }
    }

    private fun applyFullscreen() {
        with (window) {
            // Lets the content lay out behind the status bar, which is made transparent below.
            decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            statusBarColor = Color.TRANSPARENT
        }
    }

    private fun updateEmptyState() {
        // A single photo gets a blank title instead of a one-of-one counter.
        if (pageAdapter.count == 1) {
            updateTitle(-1)
        } else if (pageAdapter.count > 0) {
            updateTitle(binding.photosLayoutViewPager.currentItem)
        } else {
            updateTitle(-1)
            with(binding) {
                tvNoPhoto.visibility = View.VISIBLE
                photosLayoutViewPager.visibility = View.GONE
            }
        }
        // Rebuilds the options menu so it can follow the new photo count.
        invalidateOptionsMenu()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_report_photos_view)

        // A fresh start copies the photos from item; a recreated one reloads both lists from the
        // bundle written by onSaveInstanceState.
        if (savedInstanceState == null) {
            val photos = item.photos
            activePhotos = ArrayList(photos)
            removedPhotos = ArrayList()
        } else {
            activePhotos = savedInstanceState.getSerializableAs("active_photos")!!
            removedPhotos = savedInstanceState.getSerializableAs("removed_photos")!!
        }
        // Setting the result at once means the caller gets a PhotosResult, with an empty list,
        // even when nothing is deleted.
        ItemIntents.setResultData(this, PhotosResult(removedPhotos))

        applyFullscreen()
        setupPager(activePhotos)
        updateEmptyState()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("active_photos", activePhotos)
        outState.putSerializable("removed_photos", removedPhotos)
    }

    companion object {

        private fun createIntent(context: Context, deleteAvailable: Boolean, data: PhotosData<*>) =
                Intent(context, ReportPhotosActivity::class.java).apply {
                    putExtra("delete_available", deleteAvailable)
                    ItemIntents.putItemDataExtra(this, data)
                    StarterActivity.addStarterFlag(this)
                }

        private fun List<Photo>.toIdPhotoInfos() = map {
            // Only photos not yet uploaded get a local file, taken from StorageManager; uploaded
            // ones pass null.
            val file = if (!it.getUploaded()) StorageManager.instance.getPhotoFile(it) else null
            IdPhotosData.IdPhotoInfo(it.id, it.url, file)
        }

        private fun List<ReportPhoto>.toUuidPhotoInfos() = map {
            // Same rule as above: the ReportPhoto's own file is passed only while it is not
            // uploaded.
            val file = if (!it.uploaded) it.file else null
            UuidPhotosData.UuidPhotoInfo(it.uuid, it.url, file)
        }

        /**
         * Passes selectedPhotoId as the selection, with deletion disabled and no result requested.
         */
        fun start(context: Context, photos: List<ReportPhoto>, selectedPhotoId: UUID) {
            val intent = createIntent(context, false, UuidPhotosData(photos.toUuidPhotoInfos(), selectedPhotoId))
            context.startActivity(intent)
        }

        fun startForResult(
            fragment: Fragment,
            photos: List<ReportPhoto>,
            selectedPhotoId: UUID,
            deleteAvailable: Boolean
        ) {
            val data = UuidPhotosData(photos.toUuidPhotoInfos(), selectedPhotoId)
            val intent = createIntent(fragment.requireContext(), deleteAvailable, data)
            // Request code 11 identifies this launch when the fragment receives the result.
            fragment.startActivityForResult(intent, 11)
        }

        fun startWithIds(context: Context, photos: List<Photo>, selectedIndex: Int) {
            // Selects by index instead of uuid, since API Photo objects are wrapped in
            // IdPhotosData.
            val intent = createIntent(context, false, IdPhotosData(photos.toIdPhotoInfos(), selectedIndex))
            context.startActivity(intent)
        }
    }
}
