/*
 * Shows a threat's photos full screen in a pager that opens at a chosen photo. launch passes the
 * threat itself and the photo's ordinal. onCreate loads the threat, fills a
 * ThreatPhotosPagerAdapter, moves both the pager and its indicator to that page, and sets up a
 * toolbar with an empty title. Up only finishes the screen.
 */
package com.quavilio.operations.ui.scout.report.threat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.activities.StarterActivity
import app.databinding.PhotoPagerBinding
import app.util.getSerializable
import com.quavilio.operations.common.utils.requireSupportActionBar
import com.quavilio.operations.remote.api.model.PlantThreat
import com.cynorix.cropio.R
import database.DatabaseProvider
import va.ThreatPhotosPagerAdapter

class ThreatPhotosActivity : StarterActivity() {

    /**
     * The getter calls loadThreat on every read, so each use repeats the database read or the
     * extra deserialization.
     */
    private val m_threat: PlantThreat
        get() = loadThreat()

    private val m_photoNum: Int
        get() = intent.getIntExtra("photo_num", 0)

    /**
     * A positive "threat_id" extra loads the threat from the database; otherwise it is read from
     * the serialized "threat" extra. launch sets only the latter, so screens it starts take the
     * second branch.
     */
    private fun loadThreat(): PlantThreat {
        val threatId = intent.getIntExtra("threat_id", 0)
        return if (threatId > 0) {
            DatabaseProvider.getDaoHelper().plantThreatDao.getById(threatId.toLong())
        } else {
            intent.getSerializable<PlantThreat>("threat")
        }
    }

    companion object {

        fun launch(plantThreat: PlantThreat, photoNum: PlantThreat.ThreatPhoto, context: Context) {
            val intent = Intent(context, ThreatPhotosActivity::class.java)
            intent.putExtra("threat", plantThreat)
            intent.putExtra("photo_num", photoNum.ordinal)
            context.startActivity(intent)
        }
    }

    /**
     * Up finishes this screen and returns to whatever started it, instead of navigating to a
     * parent activity.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val activityBinding =
            DataBindingUtil.setContentView<PhotoPagerBinding>(this, R.layout.activity_threat_photos)
        val viewPager = activityBinding.viewPager
        val photos = m_threat.photos
        val standardName = m_threat.standardName
        val adapter = ThreatPhotosPagerAdapter(this, photos, standardName)
        viewPager.adapter = adapter
        // The jump to the chosen page is not animated, and the indicator is set to the same index
        // separately; for example, photo_num 1 opens and marks the second page.
        viewPager.setCurrentItem(m_photoNum, false)
        val indicator = activityBinding.pageIndicator
        indicator.setViewPager(activityBinding.viewPager)
        indicator.setSelection(m_photoNum)

        setSupportActionBar(activityBinding.toolbar)
        val actionBar = requireSupportActionBar()
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setTitle("")
    }
}
