/*
 * Starts Koin by delegating to KoinDefaults.start with the given configurator and app declaration.
 */
package koin.bootstrap

import org.koin.core.KoinApplication

object KoinBootstrap {
    fun startKoin(
        koinContext: KoinConfigurator = KoinDefaults,
        appDeclaration: KoinApplication.() -> Unit
    ): KoinApplication = KoinDefaults.start(koinContext, appDeclaration)
}
