package startup

import android.app.Application
import androidx.lifecycle.ProcessLifecycleInitializer
import androidx.work.WorkManagerInitializer

/**
 * Makes sure the androidx.startup initializers of the libraries the app uses (WorkManager and the
 * process lifecycle) have run. The manifest's InitializationProvider runs them before the
 * Application starts (ProcessLifecycleInitializer refuses to run otherwise), so this returns them.
 */
object AppInitializer {
    @JvmStatic
    fun initialize(application: Application) {
        val startup = androidx.startup.AppInitializer.getInstance(application)
        startup.initializeComponent(ProcessLifecycleInitializer::class.java)
        startup.initializeComponent(WorkManagerInitializer::class.java)
    }
}
