/*
 * Shows the soil sampler map screen. start() packs the soil test, field and field shape ids into
 * the intent, and onCreate reads them back under the same keys. onCreate then sets the toolbar
 * title from the field that the view model loads, and adds the map fragment only on the first
 * creation.
 */
package com.quavilio.operations.ui.scout.report.soilsampler

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders

import app.activities.StarterActivity
import app.util.observeOnce

import com.cynorix.cropio.R

class SoilSamplerMapActivity : StarterActivity() {

    /**
     * Lazy, so the provider is asked only on first use, after the activity exists. The provider
     * hands back the same instance across configuration changes.
     */
    private val viewModelMap: SoilSamplerMapActivityViewModel by lazy {
        ViewModelProviders.of(this).get(SoilSamplerMapActivityViewModel::class.java)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_soil_sampler_map)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        // A missing extra reads as 0. The title is set once from name, falling back to
        // soil_sampler_title when name is null.
        viewModelMap.getField(intent.getIntExtra("field_id", 0)).observeOnce(this) {
            actionBar.title = this.name ?: getString(R.string.soil_sampler_title)
        }



        // After recreation the fragment manager restores the existing fragment, so replacing it
        // again would drop that instance and its state.
        if (savedInstanceState == null) {
            val soilSamplerMapFragment = SoilSamplerMapFragment.newInstance(
                    intent.getIntExtra("soil_test_id", 0),
                    intent.getIntExtra("field_id", 0),
                    intent.getIntExtra("field_shape_id", 0)
            )

            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.fragment_container, soilSamplerMapFragment, "soil_sampler_view_fragment")
                    .commit()
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow closes the screen and reports the item as handled. Other items go to
            // the superclass, which decides the result.
            android.R.id.home -> finish()
            else              -> return super.onOptionsItemSelected(item)
        }
        return true
    }


    companion object {
        /**
         * These extra keys must match the ones onCreate reads, or the screen receives 0 ids.
         */
        fun start(context: Context, soilTestId: Int, fieldId: Int, fieldShapeId: Int) {
            val intent = Intent(context, SoilSamplerMapActivity::class.java)
            intent.putExtra("soil_test_id", soilTestId)
            intent.putExtra("field_id", fieldId)
            intent.putExtra("field_shape_id", fieldShapeId)
            StarterActivity.withRequiredStarter(intent)
            context.startActivity(intent)
        }
    }

}
