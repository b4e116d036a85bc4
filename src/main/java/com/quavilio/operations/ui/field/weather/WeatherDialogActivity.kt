/*
 * Shows the WeatherActivity screen as a dialog, with a dialog theme and a close icon on the
 * toolbar; start launches this class with the same field id extra.
 */
package com.quavilio.operations.ui.field.weather

import android.content.Context
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.cynorix.cropio.R

class WeatherDialogActivity : WeatherActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // This must run before super.onCreate, which inflates the content view with the current
        // theme.
        setTheme(R.style.AppTheme_Dialog)

        super.onCreate(savedInstanceState)

        // The toolbar exists only after super.onCreate has set the layout.
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_close)
    }

    companion object {
        fun start(context: Context, fieldId: Int) {
            launchActivity(context, fieldId, WeatherDialogActivity::class.java)
        }
    }
}
