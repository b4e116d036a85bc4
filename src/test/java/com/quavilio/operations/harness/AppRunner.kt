package com.quavilio.operations.harness

import com.quavilio.operations.CropioApplication
import android.content.ContentProvider
import android.content.pm.PackageManager
import org.junit.runners.model.FrameworkMethod
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.pluginapi.config.GlobalConfigProvider
import org.robolectric.util.inject.Injector
import org.robolectric.shadows.ShadowBuild

/**
 * Runs each test as a fresh start of the app on a device: its own Robolectric sandbox (class
 * loader), so the app's process-wide singletons begin empty, as in a new process, and the
 * Application is [DeviceApp] unless a test's @Config names another.
 */
class AppRunner(testClass: Class<*>) : RobolectricTestRunner(testClass, injector) {
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquireClass("process.of." + method.declaringClass.name + "." + method.name)
            .build()

    private companion object {
        val injector: Injector = defaultInjector().bind(GlobalConfigProvider::class.java,
            GlobalConfigProvider { Config.Builder.defaults().setApplication(DeviceApp::class.java).build() }).build()
    }
}

/**
 * The app's Application as on a device: a device's fingerprint (Robolectric's "robolectric" one
 * makes the app skip its init), and the manifest's content providers created before onCreate, as
 * Android does (Robolectric leaves them out).
 */
class DeviceApp : CropioApplication() {
    override fun onCreate() {
        ShadowBuild.setFingerprint("generic/sdk_phone64_x86_64/emu64x:15/AP3A/1:user/release-keys")
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA).providers.orEmpty()
            .sortedByDescending { it.initOrder }
            .forEach { Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it) }
        super.onCreate()
    }
}
