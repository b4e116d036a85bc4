/*
 * Registers shared services with Koin: the logger, preferences handler, analytics tracker and
 * load-time tracker as singletons, and the database helper as a factory. start has to run before
 * any of these are resolved from Koin.
 */
package com.quavilio.operations.common.di

import analytics.AnalyticsTracker
import analytics.LoadTimeTracker
import analytics.Logger
import com.quavilio.operations.CropioApplication
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.db.DAOHelper
import database.DatabaseProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module

object DependencyManager {
    private val generalModule = module {
        single { Logger() }
        single {
            SharedPreferencesHandler.getInstance()
        }
        single {
            AnalyticsTracker
        }
        // As a factory, getDaoHelper is called again on every lookup rather than once.
        factory<DAOHelper> { DatabaseProvider.getDaoHelper() }
        single {
            LoadTimeTracker
        }
    }

    fun start(application: CropioApplication) {
        startKoin {
            androidContext(application)

            modules(generalModule)
        }
    }
}
