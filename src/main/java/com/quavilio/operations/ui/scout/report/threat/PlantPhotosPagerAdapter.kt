/*
 * Pages through a list of photo slots, one page each, loading each slot's URL with Glide into the
 * page's ImageView while a progress bar spins. When a standard name is known, a thumbnail from
 * ScoutReportHelper for the matching ThreatPhoto is shown until the full image arrives. A custom
 * target changes the scale type by outcome and hides the progress bar on both success and failure.
 * Subclasses can change the shared request options by overriding createRequestOptions.
 */
package com.quavilio.operations.ui.scout.report.threat

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.quavilio.operations.remote.api.model.PlantThreat
import com.cynorix.cropio.R
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import pager.BasePagerAdapter
import threats.ScoutReportHelper

open class PlantPhotosPagerAdapter(
    private val context: Context,
    private val photos: List<PlantThreat.PhotoSlot>,
    private val standardName: String?,
) : BasePagerAdapter(context) {

    override fun getCount(): Int {
        return photos.size
    }

    override fun getLayoutResId(): Int {
        return R.layout.item_plant_threat_photo
    }

    override fun bindView(layout: View, position: Int) {
        val image: ImageView = layout.findViewById(R.id.image)
        val progressBar: ProgressBar =
            layout.findViewById(R.id.progressbar)

        fun hideProgress() {
            progressBar.setVisibility(View.GONE)
        }

        val options = createRequestOptions()

        val request: RequestBuilder<Drawable> = Glide
            .with(context)
            .load(photos[position].url)
            .apply(options)
        // The thumbnail picks its ThreatPhoto by page position used as an ordinal, so position 2
        // uses values()[2], and it reuses the main request's options.
        standardName?.let {
            val thumbnail: RequestBuilder<Drawable> = ScoutReportHelper.loadThreatPhoto(
                it, PlantThreat.ThreatPhoto.values()[position], options, context)
            request.thumbnail(thumbnail)
        }

        request.into(object : DrawableImageViewTarget(image) {
            // On failure the error drawable is centered without being scaled up; on success the
            // image is fitted to the view. Both paths hide the progress bar, so it never stays
            // visible after the request ends.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                image.scaleType = ImageView.ScaleType.CENTER_INSIDE
                hideProgress()
            }

            override fun onResourceReady(
                resource: Drawable, transition: Transition<in Drawable>?) {
                super.onResourceReady(resource, transition)
                image.scaleType = ImageView.ScaleType.FIT_CENTER
                hideProgress()
            }
        })
    }

    /**
     * The default options center-crop the loaded image and show the large threat placeholder while
     * loading; the method is open so subclasses can replace them.
     */
    protected open fun createRequestOptions(): RequestOptions {
        return RequestOptions
            .centerCropTransform()
            .placeholder(R.drawable.ic_threat_placeholder_large)
    }
}
