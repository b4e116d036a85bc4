/*
 * Shows a mutable list of photos in a pager, one photo per page. Each page is loaded through Glide
 * from a local file or a URL, and its progress bar is hidden when the load completes or fails.
 * Each page view is tagged with its photo id. After removePhoto calls notifyDataSetChanged,
 * getItemPosition uses that tag to place each page again, or to drop it when its photo is gone.
 */
package app.photo

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.quavilio.operations.common.utils.makePhotoRequest
import com.quavilio.operations.ui.scout.report.base.PhotoInfo
import com.github.chrisbanes.photoview.PhotoView
import com.cynorix.cropio.R
import pager.BasePagerAdapter

class PhotoPagerAdapter<T : PhotoInfo<*>>(private val photos: MutableList<T>, private val context: Context)
  : BasePagerAdapter(context) {

  override fun getCount(): Int {
    return photos.size
  }

  override fun getLayoutResId(): Int {
    return R.layout.item_report_photo
  }

  /**
   * Returns the same backing list, so removals made through removePhoto are visible to callers.
   */
  fun getPhotos(): List<T> {
    return photos
  }

  /**
   * Tags the page with the photo id for getItemPosition, then starts a fit-center Glide load from
   * the file or URL. If loading fails, the default vector drawable is shown.
   */
  override fun bindView(view: View, i: Int) {
    val frameLayout = view as FrameLayout
    val photoView = frameLayout.findViewById<PhotoView>(R.id.photo_view)
    val progressBar = frameLayout.findViewById<ProgressBar>(R.id.progressbar)
    val photo = photos[i]

    view.setTag(R.id.id, photo.id)

    val placeholder = VectorDrawableCompat.create(context.resources, R.drawable.ic_report_photo_info_default, context.theme)
    val requestOptions = RequestOptions.fitCenterTransform().error(placeholder)

    val glide = Glide.with(context)
    val requestBuilder = glide.makePhotoRequest(photo.hasFile, photo.file, photo.url)
    requestBuilder.apply(requestOptions).into(ProgressHidingTarget(progressBar, photoView, photoView))
  }

  /**
   * Finds the tagged photo id in the current list. A page whose photo is gone returns
   * POSITION_NONE, so the pager drops it.
   */
  override fun getItemPosition(obj: Any): Int {
    val tag = (obj as View).getTag(R.id.id)
    val position = photos.indexOfFirst { o -> o.id == tag }
    return if (position < 0)
      POSITION_NONE
    else
      position
  }

  /**
   * notifyDataSetChanged makes the pager call getItemPosition for existing pages, which moves or
   * removes them.
   */
  fun removePhoto(index: Int): PhotoInfo<*> {
    val reportPhoto = photos.removeAt(index)
    notifyDataSetChanged()
    return reportPhoto
  }

  /**
   * Glide target that hides the page's progress bar once the image is set or the load fails, so
   * the spinner does not remain after either outcome.
   */
  private class ProgressHidingTarget(private val progressBar: ProgressBar,
                                     photoView: PhotoView?,
                                     imageView: ImageView) : DrawableImageViewTarget(imageView) {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
      super.onResourceReady(resource, transition)
      hideProgressBar()
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
      super.onLoadFailed(errorDrawable)
      hideProgressBar()
    }

    private fun hideProgressBar() {
      progressBar.visibility = View.GONE
    }
  }

}
