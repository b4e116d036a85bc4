/*
 * Hosts FieldMapFragment for one field below a toolbar titled with the field map string and with
 * an up button. start() puts the field id in the intent under "field_id", and onCreate reads it
 * back to build the fragment. The fragment is added only when none with its class-name tag exists,
 * so a fragment the system restored on re-creation is kept rather than duplicated.
 */
package com.quavilio.operations.ui.map.field

import androidx.fragment.app.Fragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import app.activities.StarterActivity
import com.quavilio.operations.common.utils.Utils
import com.cynorix.cropio.R
import app.databinding.ToolbarContainerBinding

class FieldSatImagesActivity : StarterActivity() {

    companion object {
        fun start(context: Context, fieldId: Int) {
            val intent = Intent(context, FieldSatImagesActivity::class.java)
            intent.putExtra("field_id", fieldId)
            StarterActivity.withRequiredStarter(intent)
            context.startActivity(intent)
        }
    }

    /**
     * Reads the extra on each access and gives 0 when it is missing.
     */
    private val fieldId get() = intent.getIntExtra("field_id", 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: ToolbarContainerBinding = DataBindingUtil.setContentView(this, R.layout.activity_field_sat_images)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.run {
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.field_map)
        }

        val fragmentManager = supportFragmentManager
        val tag = FieldMapFragment::class.java.name
        // Skips the transaction when the fragment manager already restored the tagged fragment,
        // which would otherwise be replaced and lose its state.
        if (Utils.findFragmentByTag<Fragment>(fragmentManager, tag) == null) {
            val fragment = FieldMapFragment.newInstance(fieldId)
            fragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment, tag)
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Up closes this activity instead of navigating to a declared parent.
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
