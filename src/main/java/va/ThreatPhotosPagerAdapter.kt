package va

import android.content.Context
import com.bumptech.glide.request.RequestOptions
import com.quavilio.operations.remote.api.model.PlantThreat
import com.quavilio.operations.ui.scout.report.threat.PlantPhotosPagerAdapter
import com.cynorix.cropio.R

/**
 * Full-screen pages of a threat's photos: each photo is shown whole (fit centre) instead of
 * cropped.
 */
class ThreatPhotosPagerAdapter(
    context: Context,
    photos: List<PlantThreat.PhotoSlot>,
    standardName: String?,
) : PlantPhotosPagerAdapter(context, photos, standardName) {

    override fun createRequestOptions(): RequestOptions =
        RequestOptions.fitCenterTransform().placeholder(R.drawable.ic_threat_placeholder_large)
}
