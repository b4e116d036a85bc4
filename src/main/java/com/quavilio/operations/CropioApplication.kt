/*
 * Sets up the process-wide application object. onCreate stores the instance first, and all
 * companion accessors return it through a non-null assertion, so reading any of them before
 * onCreate throws. Unless the build fingerprint is "robolectric", onCreate then starts
 * dependencies, passes the stored user and company ids to analytics, runs the initializer, Mapbox,
 * the saved locale, version migration and the notification channel, in that order. It then
 * installs a global RxJava error handler and registers for process lifecycle events.
 * RxErrorHandler drops one kind of interrupted network error and logs every other error.
 */
package com.quavilio.operations

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import analytics.AnalyticsTracker
import analytics.Logger
import com.quavilio.operations.common.di.DependencyManager
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.mapbox.MapboxManager
import com.quavilio.operations.remote.api.client.RetrofitException
import com.cynorix.cropio.R
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import java.io.InterruptedIOException
import app.util2.LocaleHelper
import migration.VersionMigration
import startup.AppInitializer

open class CropioApplication : Application(), LifecycleObserver {
    class RxErrorHandler {
        private fun isInterruptedNetworkError(throwable: Throwable): Boolean {
            // Matches only the exact three-level chain UndeliverableException, then
            // RetrofitException, then InterruptedIOException. An InterruptedIOException wrapped
            // directly in UndeliverableException does not match, so it falls through to
            // Logger.logError.
            return (throwable is UndeliverableException &&
                throwable.cause is RetrofitException &&
                throwable.cause?.cause is InterruptedIOException)
        }

        fun handle(throwable: Throwable) {
            if (isInterruptedNetworkError(throwable)) {
                Log.w("RxErrorHandler", "Ignoring exception: " + throwable::class.java.simpleName)
                return
            }

            Logger.logError(CropioApplication::class.java, throwable)
        }
    }

    companion object CropioApplicationCompanion {
        private var current: CropioApplication? = null

        @JvmStatic
        val application: CropioApplication
            get() =
                current!!

        @JvmStatic
        val context: Context
            get() = application

        @JvmStatic
        val appContext: Context
            get() = application

        @JvmStatic
        val instance: CropioApplication
            /**
             * Without this rename, the property getter would compile to getInstance() and clash
             * with the getInstance function below.
             */
            @JvmName("instanceValue") get() = application

        @JvmStatic fun instance(): CropioApplication = application
        @JvmStatic fun getInstance(): CropioApplication = application
        @JvmStatic fun requireInstance(): CropioApplication = application
        @JvmStatic fun get(): CropioApplication = application
        @JvmStatic fun app(): CropioApplication = application

        val isRobolectric: Boolean
            get() = "robolectric" == Build.FINGERPRINT
    }

    override fun onCreate() {
        super.onCreate()
        // This is assigned before the Robolectric check, so the companion accessors still work in
        // tests even though the rest of setup is skipped.
        current = this

        // Are we running in Test mode ?
        if (isRobolectric) return

        initDependencies()

        SharedPreferencesHandler.getInstance().run {
            AnalyticsTracker.setCompanyInfo(userId, companyId)
        }

        AppInitializer.initialize(this)

        initMapbox()
        LocaleHelper.applySavedLocale(this)

        VersionMigration.migrateIfNeeded()

        createNotificationChannel()

        val errorHandler = RxErrorHandler()
        // RxJava sends errors it cannot deliver to a subscriber to this global handler, instead of
        // throwing them.
        RxJavaPlugins.setErrorHandler(ErrorConsumer(errorHandler))

        // Necesario para escuchar el estado de la aplicación
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }


    private fun createNotificationChannel() {
        // Notification channels exist only from API 26. On older versions nothing is created, and
        // notification settings stay per notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = Utils.getSystemServiceByName(this, Context.NOTIFICATION_SERVICE) as NotificationManager
            val importance = NotificationManager.IMPORTANCE_LOW
            // Any notification posted with the id "default_channel" gets low importance, with
            // lights, vibration and sound all turned off.
            val notificationChannel = NotificationChannel("default_channel", getString(R.string.app_name), importance)
            notificationChannel.enableLights(false)
            notificationChannel.enableVibration(false)
            notificationChannel.setSound(null, null)

            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    private fun initDependencies() {
        DependencyManager.start(this)
    }

    private fun initMapbox() {
        MapboxManager.setUp(this)
    }

    // Se llama cuando la aplicación pasa a segundo plano
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
    }

    // Se llama cuando la aplicación pasa a primer plano
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
    }
}
