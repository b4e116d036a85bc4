package com.quavilio.operations.start

import com.cynorix.cropio.R
import com.quavilio.operations.harness.AppRunner
import com.quavilio.operations.harness.Device
import com.quavilio.operations.ui.group.GroupsActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README "Start"; build/start.sh): starts the stand-in server, launches
 * LauncherActivity as a device would, prints what the screen shows and saves a screenshot
 * (-Dstart.png, default target/start.png). With -Dstart.email (and -Dstart.password) it signs in
 * and waits for the main screen after the first download, or for the sign-in error.
 * Not a test (no *Test name): run it with -Dtest=AppStart.
 */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    @get:Rule
    val device = Device()

    @Test
    fun start() {
        device.launch()
        System.getProperty("start.email")?.let { email ->
            device.signIn(email, System.getProperty("start.password", Device.PASSWORD))
            val errors = listOf(R.string.login_input_error, R.string.connection_error, R.string.unknown_error).map(device.app::getString)
            device.until("the main screen or a sign-in error", 180_000) {
                device.activity is GroupsActivity || device.texts().any { it in errors }
            }
            device.settle(3000)
        }
        val shot = File(System.getProperty("start.png", "target/start.png"))
        device.screenshot(shot)
        println("Screen: ${device.activity?.javaClass?.name}")
        device.texts().forEach { println("  $it") }
        println("Screenshot: ${shot.absolutePath}")
    }
}
