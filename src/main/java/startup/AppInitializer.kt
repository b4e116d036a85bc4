package startup

import android.app.Application
import androidx.lifecycle.ProcessLifecycleInitializer
import androidx.work.WorkManagerInitializer

/**
 * Runs the androidx.startup initializers of the libraries the app uses (WorkManager and the
 * process lifecycle), which a merged manifest would otherwise start through InitializationProvider.
 */
object AppInitializer {
    @JvmStatic
    fun initialize(application: Application) {
        val startup = androidx.startup.AppInitializer.getInstance(application)
        startup.initializeComponent(ProcessLifecycleInitializer::class.java)
        startup.initializeComponent(WorkManagerInitializer::class.java)
    }
}
