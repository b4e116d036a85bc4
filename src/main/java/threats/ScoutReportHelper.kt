/*
 * Holds report helpers that keep no state of their own. loadThreatPhoto points Glide at a bundled
 * thumbnail of a threat photo. showActionsPopup opens the author menu, whose one handled action
 * starts the dialer. writeScoutReport walks a stored report from the top down through the helper's
 * daos, but hands entities to the writer from the bottom up.
 */
package threats

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.PopupMenu
import android.widget.Toast
import analytics.Logger
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.quavilio.operations.remote.api.model.PlantThreat
import com.cynorix.cropio.R
import database.DatabaseProvider
import com.bumptech.glide.request.RequestOptions
import app.operations.data.SyncEntityValidator

/** Report helpers: threat photos, the author actions popup and writing a report tree. */
object ScoutReportHelper {

/**
 * The folder number is the photo's ordinal plus one, so ordinal 0 under standard name X gives
 * X/image1/thumb_400_image.webp. The returned builder does not start a load by itself.
 */
fun loadThreatPhoto(
    standardName: String,
    threatPhoto: PlantThreat.ThreatPhoto,
    requestOptions: RequestOptions,
    context: Context
): RequestBuilder<Drawable> {
    return Glide.with(context)
        .load("file:///android_asset/threats_photos/$standardName/image${threatPhoto.ordinal + 1}/thumb_400_image.webp")
        .apply(requestOptions)
}

fun showActionsPopup(context: Context, anchorView: View, mobilePhone: String) {
    PopupMenu(context, anchorView).apply {
        inflate(R.menu.actions_report)
        setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.dial_author -> {
                    // An empty number still consumes the click and shows a short toast instead of
                    // opening the dialer with nothing to dial.
                    if (mobilePhone.isEmpty()) {
                        Toast.makeText(
                            context,
                            R.string.phone_number_not_specified,
                            Toast.LENGTH_SHORT
                        ).show()
                        return@setOnMenuItemClickListener true
                    }
                    try {
                        // ACTION_DIAL only fills in the dialer, so no call permission is needed.
                        // When no app handles it, startActivity throws and a long toast is shown.
                        val dialerIntent = Intent(Intent.ACTION_DIAL).apply {
                            data = Uri.parse("tel:$mobilePhone")
                        }
                        context.startActivity(dialerIntent)
                    } catch (e: ActivityNotFoundException) {
                        Logger.logException(ThreatViewHelper::class.java, e)
                        Toast.makeText(
                            context,
                            R.string.no_app_to_handle_call,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    return@setOnMenuItemClickListener true
                }
            }
            // Any other item is reported as unhandled, so the menu's default handling can
            // continue.
            false
        }
        show()
    }
}

// Children are written before their parents, the report itself last.
fun writeScoutReport(reportId: Int, includeDeleted: Boolean, writer: SyncEntityValidator) {
    val helper = DatabaseProvider.getHelper()

    val photoDao = helper.photoDao
    val fieldScoutReportDao = helper.scoutReportDao
    val fieldScoutReport = fieldScoutReportDao.getById(reportId)

    val agroRecommendationsDao = helper.agroRecommendationDao
    val agroRecommendations = agroRecommendationsDao.listForReport(fieldScoutReport)
    agroRecommendations.forEach { writer.validate(it) }
    // Each list goes to the writer twice: first every item on its own, then the whole list with
    // the dao it was read from.
    writer.validateAll(agroRecommendations, agroRecommendationsDao)

    // The type string tells photoDao what kind of entity owns the photos. Each level below uses
    // its own string.
    val reportPhotos = photoDao.getByEntity(fieldScoutReport, "FieldDralaLio", includeDeleted)
    reportPhotos.forEach { writer.validate(it) }
    writer.validateAll(reportPhotos, photoDao)

    val reportPointDao = helper.scoutReportPointDao
    // includeDeleted is passed to every query and photo lookup, so it widens all levels alike.
    val reportPoints = reportPointDao.queryPage(
        fieldScoutReport.id, fieldScoutReport.serverId, includeDeleted
    )

    // For one point with one issue and one measurement, the order is: plant parts, issue photos,
    // the issue, the issue list, measurement photos, the measurement, the measurement list, the
    // point. After all points come the point list and then the report.
    for (reportPoint in reportPoints) {
        val pointPhotos = photoDao.getByEntity(reportPoint, "DralaLioPoint", includeDeleted)
        pointPhotos.forEach { writer.validate(it) }
        writer.validateAll(pointPhotos, photoDao)

        val issuePageDao = helper.scoutReportPointIssueDao
        val reportPointIssues = issuePageDao.queryPage(
            reportPoint.id, reportPoint.serverId, includeDeleted
        )
        val reportPointIssuePlantParts = helper.scoutReportPointIssuePlantPartDao
        for (reportPointIssue in reportPointIssues) {
            val plantParts = reportPointIssuePlantParts.queryPage(
                reportPointIssue.id, reportPointIssue.serverId, includeDeleted
            )
            plantParts.forEach { writer.validate(it) }
            writer.validateAll(plantParts, reportPointIssuePlantParts)

            val fsPointIssuePhotos = photoDao
                .getByEntity(reportPointIssue, "DralaLioPointIssue", includeDeleted)
            fsPointIssuePhotos.forEach { writer.validate(it) }
            writer.validateAll(fsPointIssuePhotos, photoDao)
            writer.validate(reportPointIssue)
        }
        writer.validateAll(reportPointIssues, issuePageDao)

        val scoutReportPointMeasurementDao = helper.scoutReportPointMeasurementDao
        val measurements = scoutReportPointMeasurementDao
            .queryPage(reportPoint.id, reportPoint.serverId, includeDeleted)
        for (measurement in measurements) {
            val measurementPhotos = photoDao
                .getByEntity(measurement, "DralaLioPointMeasurement", includeDeleted)
            measurementPhotos.forEach { writer.validate(it) }
            writer.validateAll(measurementPhotos, photoDao)
            writer.validate(measurement)
        }
        writer.validateAll(measurements, scoutReportPointMeasurementDao)
        writer.validate(reportPoint)
    }

    writer.validateAll(reportPoints, reportPointDao)
    // The report is validated last, first on its own and then as a one-item list with its own dao.
    writer.validate(fieldScoutReport)
    writer.validateAll(listOf(fieldScoutReport), fieldScoutReportDao)
}
}
