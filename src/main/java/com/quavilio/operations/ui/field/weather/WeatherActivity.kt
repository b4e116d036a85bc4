/*
 * Shows the weather screen for one field. onCreate binds the header layout and puts a
 * WeatherFragment for the same field id into the frame. It then asks the activity-scoped view
 * model for today's WeatherTitle, which bindTitle writes into the collapsing header. The field id
 * travels only as the "fieldId" intent extra that launchActivity sets, and subclasses reuse
 * launchActivity to start themselves.
 */
package com.quavilio.operations.ui.field.weather

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import app.activities.ToolbarActivity
import com.cynorix.cropio.R
import app.databinding.WeatherHeaderBinding
import app.util.observeOnce
import weather.WeatherTitle

open class WeatherActivity : ToolbarActivity() {

    /**
     * ViewModelProviders scopes this to the activity, so the same instance comes back after a
     * configuration change; lazy delays creation until onCreate first reads it.
     */
    protected val viewModel by lazy { ViewModelProviders.of(this).get(WeatherActivityViewModel::class.java) }

    lateinit var binding: WeatherHeaderBinding

    /**
     * The intent is read again on every access, and an intent without the extra yields 0.
     */
    val fieldId: Int
        get() = intent!!.getIntExtra("fieldId", 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView<WeatherHeaderBinding>(this, R.layout.activity_weather)!!

        // This runs on every onCreate, so after recreation the frame gets a new fragment instance.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.frame, WeatherFragment.newInstance(fieldId))
            .commit()

        viewModel.todayWeatherTitle(fieldId).observeOnce(this, ::bindTitle)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else
            super.onOptionsItemSelected(item)
    }

    private fun bindTitle(title: WeatherTitle) {
        binding.collapsingContainer.title = title.title

        // windAngle comes from directionToDegrees in the view model, in degrees.
        binding.windDirection.rotation = title.windAngle
        binding.windSpeed.text = title.windSpeed

        binding.conditionIcon.setImageResource(title.conditionProperty.iconDrawableId)
        binding.collapsingContainer.setBackgroundColor(ContextCompat.getColor(applicationContext, title.conditionProperty.colorId))
    }

    companion object {
        fun start(context: Context, fieldId: Int) {
            launchActivity(context, fieldId, WeatherActivity::class.java)
        }

        /**
         * It is protected and JvmStatic so that subclass companions can start their own class with
         * the same extra key that the fieldId getter reads.
         */
        @JvmStatic
        protected fun launchActivity(context: Context, fieldId: Int, clazz: Class<out Activity>) {
            val intent = Intent(context, clazz)
            intent.putExtra("fieldId", fieldId)
            context.startActivity(intent)
        }
    }
}
