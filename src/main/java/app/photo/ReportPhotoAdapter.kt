/*
 * Lists report photo thumbnails in a RecyclerView. showRemoveButton both shows a remove icon on
 * each photo and inserts an add tile at position 0. addButtonOffset maps adapter positions back to
 * photo indexes. Clicks, remove taps and long presses go to a PhotoActionListener set through
 * setCallbacks. Thumbnails are loaded through Glide, center-cropped with rounded corners.
 */
package app.photo

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.databinding.IconPairBinding
import com.bumptech.glide.Glide
import com.quavilio.operations.common.utils.makePhotoRequest
import com.quavilio.operations.ui.scout.report.data.model.ReportPhoto
import com.cynorix.cropio.R
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

open class ReportPhotoAdapter(photos: List<ReportPhoto>,
                               private val showRemoveButton: Boolean,
                               private val context: Context)
  : RecyclerView.Adapter<ReportPhotoAdapter.PhotoViewHolder>() {

  /**
   * Set to -1 when the add tile takes position 0, otherwise 0. getPhoto adds it to the adapter
   * position, and getItemCount adds its absolute value. Example: 3 photos with showRemoveButton
   * give 4 items, and position 2 maps to photos[1].
   */
  private val addButtonOffset: Int = if (showRemoveButton) -1 else 0
  private var photos: List<ReportPhoto> = photos
  private var callbacks: PhotoActionListener? = null

  init {
    setPhotos(photos)
  }

  private fun getPhoto(i: Int): ReportPhoto {
    return photos[i + addButtonOffset]
  }

  /**
   * Center-crops, then rounds corners using the report_photo_corner_radius dimension, and shows
   * the default vector drawable on error.
   */
  private fun loadPhotoInto(photo: ReportPhoto, view: ImageView) {
    val resources = context.resources
    val placeholder = VectorDrawableCompat.create(resources, R.drawable.ic_report_photo_info_default, context.theme)
    val cornerRadius = resources.getDimensionPixelSize(R.dimen.report_photo_corner_radius)

    val glide = Glide.with(context)
    val requestOptions = RequestOptions
        .bitmapTransform(MultiTransformation(CenterCrop(), RoundedCorners(cornerRadius)))
        .error(placeholder)

    glide
        .makePhotoRequest(photo, true)
        .apply(requestOptions)
        .into(view)
  }

  private fun setPhotos(photos: List<ReportPhoto>) {
    this.photos = photos
  }

  /**
   * Only photo rows are bound; the add tile has no binding and nothing to load. The remove icon's
   * visibility follows showRemoveButton.
   */
  override fun onBindViewHolder(holder: PhotoViewHolder, i: Int) {
    val viewType = getItemViewType(i)
    if (viewType == TYPE_PHOTO) {
      val imageBinding = holder.binding
      imageBinding!!.rightIcon.visibility = if (showRemoveButton) View.VISIBLE else View.GONE
      loadPhotoInto(getPhoto(i), imageBinding.leftIcon)
    }
  }

  /**
   * The add tile is inflated without data binding, so its holder's binding is null.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    val view: View
    var binding: IconPairBinding? = null

    if (viewType == Companion.TYPE_PHOTO) {
      binding = DataBindingUtil.inflate<IconPairBinding>(inflater, R.layout.item_photo, parent, false)
      view = binding!!.root
    } else {
      view = inflater.inflate(R.layout.item_photo_add, parent, false)
    }

    return PhotoViewHolder(view, binding)
  }

  fun setCallbacks(callbacks: PhotoActionListener) {
    this.callbacks = callbacks
  }

  /**
   * Replaces the list and redraws every row.
   */
  fun updatePhotos(photos: List<ReportPhoto>) {
    setPhotos(photos)
    notifyDataSetChanged()
  }

  /**
   * Position 0 is the add tile only when showRemoveButton is set; every other position is a photo.
   */
  override fun getItemViewType(i: Int): Int {
    return if (i == 0 && showRemoveButton) Companion.TYPE_ADD else Companion.TYPE_PHOTO
  }

  override fun getItemCount(): Int {
    return photos.size + Math.abs(addButtonOffset)
  }

  inner class PhotoViewHolder(itemView: View,
                              internal val binding: IconPairBinding?) : RecyclerView.ViewHolder(itemView),
      View.OnClickListener, View.OnLongClickListener {

    /**
     * The right icon shares this holder's click handler, so onClick tells row clicks from remove
     * clicks by the view it receives.
     */
    init {
      itemView.setOnClickListener(this)
      if (binding != null && binding.rightIcon != null)
        binding.rightIcon.setOnClickListener(this)
      itemView.setOnLongClickListener(this)
    }

    /**
     * Clicks are ignored until setCallbacks is called, and while the holder has no position.
     */
    override fun onClick(view: View) {
      if (callbacks == null || bindingAdapterPosition == RecyclerView.NO_POSITION) return

      // A tap on the row itself starts the add action, or opens the photo at this position shifted
      // by addButtonOffset.
      if (view === itemView) {
        if (itemViewType == Companion.TYPE_ADD)
          callbacks!!.onAddPhotoClick()
        else
          callbacks!!.onPhotoClick(getPhoto(bindingAdapterPosition))
      }
      // This check is independent of the row check above. A view with the photo_remove id reports
      // removal of the photo at this position.
      if (view.id == R.id.photo_remove) {
        callbacks!!.onPhotoRemoveClick(getPhoto(bindingAdapterPosition))
      }
    }

    /**
     * Returning true consumes the long press even without callbacks, so no click is delivered
     * after it.
     */
    override fun onLongClick(view: View): Boolean {
      callbacks?.onPhotoLongClick()
      return true
    }
  }

  /**
   * Receives row, add-tile and remove clicks from PhotoViewHolder, and long presses.
   */
  interface PhotoActionListener {
    fun onPhotoRemoveClick(photo: ReportPhoto)

    fun onPhotoLongClick()

    fun onPhotoClick(photo: ReportPhoto)

    fun onAddPhotoClick()
  }

  /**
   * Empty implementation that subclasses can extend, overriding only the callbacks they use.
   */
  open class NoOpPhotoActionListener : PhotoActionListener {

    override fun onAddPhotoClick() {}

    override fun onPhotoLongClick() {

    }

    override fun onPhotoClick(photo: ReportPhoto) {}

    override fun onPhotoRemoveClick(photo: ReportPhoto) {}

  }

  /**
   * View types returned by getItemViewType.
   */
  companion object {

    private const val TYPE_ADD = 0
    private const val TYPE_PHOTO = 1

  }
}
