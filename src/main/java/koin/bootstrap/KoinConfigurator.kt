/*
 * A contract for applying setup to a given KoinApplication instance.
 */
package koin.bootstrap

import org.koin.core.KoinApplication

interface KoinConfigurator {
    fun configure(koinApplication: KoinApplication)
}
