/*
 * Shows the detail screen for one plant threat: a collapsing app bar whose header pages through
 * the threat's photos, above a body with its description. launch starts the screen for a result,
 * with the view data stored in the intent. onCreate inflates the bindings, applies insets and sets
 * up the toolbar. It then resolves the threat from the database or from the item data, binds it,
 * and wires the fullscreen button to open ThreatPhotosActivity at the page being shown. The three
 * lateinit bindings are assigned first in onCreate, because every later step reads them.
 */
package com.quavilio.operations.ui.scout.report.threat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.databinding.DataBindingUtil
import app.activities.StarterActivity
import ui.report.BaseItemActivity
import app.databinding.AbstractDetailsBinding
import app.databinding.CollapsingAppBarBinding
import app.databinding.PhotoViewerBinding2
import app.util.visibleOrGone
import com.quavilio.operations.common.utils.getColorCompat
import com.quavilio.operations.common.utils.requireSupportActionBar
import com.quavilio.operations.remote.api.model.PlantThreat
import com.quavilio.operations.ui.scout.report.base.AlertViewData
import com.cynorix.cropio.R
import database.DatabaseProvider
import view.ViewInsets
import view.ViewUtils
import toolbar.ToolbarFragment
import threats.ItemIntents
import threats.ThreatResources

class AlertViewActivity : BaseItemActivity<AlertViewData>() {

    private lateinit var rootBinding: CollapsingAppBarBinding
    private lateinit var binding: AbstractDetailsBinding
    private lateinit var headerBinding: PhotoViewerBinding2

    companion object {

        /**
         * The view data is written through ItemIntents and the starter flag is added before
         * starting, so the caller's onActivityResult receives request code 10.
         */
        fun launch(activity: Activity, viewData: AlertViewData) {
            val intent = Intent(activity, AlertViewActivity::class.java)
            ItemIntents.putItemDataExtra(intent, viewData)

            StarterActivity.addStarterFlag(intent)
            activity.startActivityForResult(intent, 10)
        }
    }

    /**
     * A positive "threat_id" extra wins and the threat is read from the database by that id; a
     * missing extra reads as 0 and, like any id at or below zero, falls back to getItem().
     */
    private fun resolveData(): AlertViewData {
        val threatId = intent.getIntExtra("threat_id", 0)
        if (threatId > 0) {
            val threat = DatabaseProvider.getDaoHelper().plantThreatDao.getById(threatId.toLong())
            return AlertViewData(threat)
        }

        return getItem()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val resId = R.layout.activity_alert_view
        // content and toolbarContentBinding are child bindings of the inflated root, so both must
        // be taken from it before setupInsets and bindThreat touch them.
        rootBinding = DataBindingUtil.setContentView(this, resId)
        binding = rootBinding.content
        headerBinding = rootBinding!!.toolbarContentBinding

        setupInsets()

        setSupportActionBar(rootBinding!!.toolbar)
        val actionBar = requireSupportActionBar()
        actionBar.setDisplayHomeAsUpEnabled(true)

        val data = resolveData()
        bindThreat(data.plantThreat)

        // The selected page index is used as a ThreatPhoto ordinal, so page 1 opens
        // ThreatPhoto.values()[1], and the whole threat is passed along with it.
        headerBinding!!.fullscreen.setOnClickListener {
            val viewPager = headerBinding!!.viewPager
            val selection = viewPager.currentItem
            val photo = PlantThreat.ThreatPhoto.values()[selection]

            ThreatPhotosActivity.launch(data.plantThreat, photo, this)
        }
    }

    /**
     * Insets reach the coordinator only when the layout has one; besides the ToolbarFragment
     * handling, the same insets are forwarded to the no-photo frame in the header.
     */
    private fun setupInsets() {
        if (rootBinding.coordinator != null) {
            ViewUtils.setInsetsListener(rootBinding.coordinator, object : ToolbarFragment(false) {
                override fun onApplyInsets(insets: ViewInsets) {
                    super.onApplyInsets(insets)

                    ViewUtils.dispatchInsets(headerBinding.noPhotoImageFrame, insets)
                }
            })
        }
    }

    private fun setCommentVisible(visible: Boolean) {
        binding.commentHeader.visibility = visibleOrGone(visible)
        binding.commentText.visibility = visibleOrGone(visible)
    }

    private fun setDescriptionVisible(visible: Boolean) {
        binding.descHeader.visibility = visibleOrGone(visible)
        binding.descText.visibility = visibleOrGone(visible)
    }

    private fun setLevelVisible(visible: Boolean) {
        binding.levelGroup.visibility = visibleOrGone(visible)
    }

    /**
     * Sets the title from the threat name and always hides the level and comment sections; the
     * photo list then decides the header's look, and the description decides its own section.
     */
    private fun bindThreat(threat: PlantThreat) {
        requireSupportActionBar().setTitle(threat.name)
        setLevelVisible(false)
        setCommentVisible(false)

        val photos = threat.photos
        val hasPhotos = photos.isNotEmpty()
        // With photos, the fullscreen button shows, the pager is transparent and the placeholder
        // icon is gone; with an empty list, the button is hidden, the pager turns grey and the
        // threat type's shadow icon shows instead.
        headerBinding.fullscreen.visibility = if (hasPhotos) View.VISIBLE else View.GONE
        val adapter = PlantPhotosPagerAdapter(this, photos, threat.standardName)
        headerBinding.viewPager.adapter = adapter
        headerBinding.viewPager.setBackgroundColor(
            if (hasPhotos) android.graphics.Color.TRANSPARENT else getColorCompat(R.color.md_grey_400))
        headerBinding.pageIndicatorView.setViewPager(headerBinding.viewPager)

        headerBinding.noPhotoImage.setVisibility(if (hasPhotos) View.GONE else View.VISIBLE)
        headerBinding.noPhotoImage.setImageResource(
            ThreatResources.getTypeShadowIcon(threat.threatType))

        // Null or blank text skips parsing and keeps the section hidden; otherwise the HTML is
        // parsed and the section shows only if the parsed text is not blank, so markup with no
        // visible text also stays hidden.
        val descriptionAvailable = !threat.description.isNullOrBlank()
        var descriptionVisible = false
        if (descriptionAvailable) {
            val description = Html.fromHtml(threat.description)
            binding.descText.text = description
            descriptionVisible = !description.isBlank()
        }
        setDescriptionVisible(descriptionVisible)
    }
}
