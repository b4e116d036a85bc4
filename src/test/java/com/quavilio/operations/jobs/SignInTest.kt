/*
 * Drives sign-in end to end through the Device rule: launch, enter an email and password, then
 * wait on shown screens and texts while reading the test server's requests, the database and the
 * stored preferences. The download tests watch the loading screen's progress, cancel it, and break
 * it by stopping the server and restarting it on the same port so that resume can finish. Web
 * sign-in is played by hand because the WebView loads nothing here. The test fetches the loaded
 * URL's body itself and hands it to the web client as the page's script result.
 */
package com.quavilio.operations.jobs

import android.webkit.WebView
import com.cynorix.cropio.R
import com.fasterxml.jackson.databind.ObjectMapper
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.harness.AppRunner
import com.quavilio.operations.harness.Device
import com.quavilio.operations.service.login.LoginService
import com.quavilio.operations.ui.group.GroupsActivity
import com.quavilio.operations.ui.login.LoginActivity
import com.quavilio.operations.ui.login.loading.LoginLoadingActivity
import database.DatabaseProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URL

/** Sign-in, the first full download with its progress, cancel and resume, a wrong password, and web (ADFS) sign-in. */
@RunWith(AppRunner::class)
class SignInTest {
    /**
     * JUnit reads rules from public fields or methods, and a Kotlin property's backing field is
     * private, so the annotation targets the getter.
     */
    @get:Rule
    val device = Device()

    private fun text(id: Int) = device.app.getString(id)

    private fun signIn(password: String = Device.PASSWORD) {
        device.launch()
        device.signIn(password = password)
    }

    /** From the start: an ADFS account's email opens the web sign-in page. */
    private fun webSignInPage(): WebView {
        device.launch()
        // The password is left empty, so only the email can lead the app to the web page that the
        // next line waits for.
        device.signIn(email = "scout@example.com", password = "")
        device.until("the web sign-in page") { device.shown(WebView::class.java) != null }
        return device.shown(WebView::class.java)!!
    }

    /** Robolectric's WebView loads no page: the test plays it, handing the web client the page's answer. */
    private fun finishWebSignIn(web: WebView) {
        val page = shadowOf(web)
        // A real HTTP GET to the test server at the URL the app asked the WebView to load, so the
        // answer is whatever that server serves for the sign-in page.
        val answer = URL(page.lastLoadedUrl).readText()
        // Finishing the page first lets the client run its script, and that evaluation is what
        // records the callback used on the next line.
        page.webViewClient.onPageFinished(web, page.lastLoadedUrl)
        // evaluateJavascript hands back its result as a JSON value, so the body is wrapped as a
        // quoted, escaped JSON string to match.
        page.lastEvaluatedJavascriptCallback.onReceiveValue(ObjectMapper().writeValueAsString(answer))
        device.untilShown(GroupsActivity::class.java)
    }

    private fun fieldsInDatabase() = DatabaseProvider.getHelper().fieldDao.countOf()

    @Test
    fun signInDownloadsEverythingAndShowsMainScreen() {
        signIn()
        val seen = mutableSetOf<String>()
        // Texts are gathered on every check, because the progress line shows only while loading
        // and a single look at the end would miss it.
        device.until("the main screen") { seen += device.texts(); device.activity is GroupsActivity }
        // Matches a line such as the loading text followed by " - 40%". The gathered set is the
        // failure message, so a miss shows what was on screen.
        assertTrue(seen.toString(), seen.any { it.startsWith(text(R.string.login_loading) + " - ") && it.endsWith("%") })
        assertEquals(3L, fieldsInDatabase())
        assertTrue(SharedPreferencesHandler.getInstance().loggedIn)
        // Matched by prefix, so anything after the path in the recorded request line does not
        // matter.
        assertTrue(device.server.requests().any { it.startsWith("POST /api/v3a/fields/mass_request") })
    }

    @Test
    fun cancelStopsTheDownload() {
        signIn()
        device.untilShown(LoginLoadingActivity::class.java)
        device.click(R.id.cancel)
        // The download counts as stopped only when no screen is left and the login service has
        // quit.
        device.until("the download to stop") { device.activity == null && !LoginService.isRunning() }
        assertFalse(SharedPreferencesHandler.getInstance().loggedIn)
    }

    @Test
    fun failedDownloadResumes() {
        signIn()
        device.untilShown(LoginLoadingActivity::class.java)
        // The port is kept so the restarted server listens where the app already points.
        val port = device.server.port()
        device.server.stop()
        device.until("the download error") { text(R.string.login_loading_problems) in device.texts() }
        device.startServer(port)
        device.clickText(text(R.string.loading_resume))
        device.untilShown(GroupsActivity::class.java)
        assertEquals(3L, fieldsInDatabase())
    }

    @Test
    fun wrongPasswordShowsItsError() {
        signIn(password = "wrong")
        device.until("the error") { text(R.string.login_input_error) in device.texts() }
        assertTrue(device.activity is LoginActivity)
        // A rejected password must never start the download service.
        assertNull(device.service(LoginService::class.java))
    }

    @Test
    fun adfsAccountSignsInOnTheWebPage() {
        finishWebSignIn(webSignInPage())
        assertEquals(2, SharedPreferencesHandler.getInstance().userId)
        assertEquals("scout@example.com", SharedPreferencesHandler.getInstance().userEmail)
    }

    /** A tablet's sign-in screen turns with it (a phone's stays upright). */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    fun webSignInCompletesAfterRotation() {
        // The recreated WebView must be a new instance whose last loaded URL equals the first
        // one's, showing the page was reloaded after rotation. Sign-in is then completed on that
        // new view.
        val first = webSignInPage()
        device.rotate("w800dp-h1280dp-port")
        device.until("the page in the recreated dialog") {
            device.shown(WebView::class.java)?.takeIf { it !== first }?.let { shadowOf(it).lastLoadedUrl } == shadowOf(first).lastLoadedUrl
        }
        finishWebSignIn(device.shown(WebView::class.java)!!)
    }
}
