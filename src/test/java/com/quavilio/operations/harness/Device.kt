package com.quavilio.operations.harness

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Looper
import android.os.SystemClock
import android.preference.PreferenceManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import android.widget.TextView
import androidx.core.app.JobIntentService
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.map.MapboxAssetServer
import app.map.MapboxServer
import com.cynorix.cropio.R
import com.google.android.material.textfield.TextInputLayout
import fi.iki.elonen.NanoHTTPD
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.remote.api.ServerUrls
import com.quavilio.operations.ui.group.GroupsActivity
import com.quavilio.operations.ui.launcher.LauncherActivity
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.config.ConfigurationRegistry
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLocationManager
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import standin.server.StandInServer
import java.io.File
import java.time.Duration
import java.util.Collections

/**
 * The app on a Robolectric device against the stand-in server, as a JUnit rule (use with
 * [AppRunner]). It starts the server, points server_url, tiles_url and web_url at it, and then plays the
 * device: [step] runs the main looper, opens the activities the app starts (a task stack with
 * CLEAR_TOP/CLEAR_TASK), closes finished ones, and runs started services through their whole
 * lifecycle. A crash on a background thread fails the test at the next step.
 */
class Device : ExternalResource() {
    lateinit var server: StandInServer
        private set
    val app: Application get() = RuntimeEnvironment.getApplication()
    private val stack = mutableListOf<ActivityController<out Activity>>()
    private val services = mutableMapOf<Class<*>, ServiceController<out Service>>()
    private val crashes = Collections.synchronizedList(mutableListOf<Throwable>())
    private var startId = 0
    private var handler: Thread.UncaughtExceptionHandler? = null

    public override fun before() {
        handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        // Frames come at vsync as device time passes, so an endless animation (a spinner) cannot keep
        // idle() busy. Native graphics (screenshots) gets no vsync then: there frames follow each post.
        ShadowChoreographer.setPaused(ConfigurationRegistry.get(GraphicsMode.Mode::class.java) != GraphicsMode.Mode.NATIVE)
        onWifi()
        startServer()
        queueJobWorkAsStarts()
    }

    /**
     * JobIntentService work: JobScheduler's shadow keeps a job but drops its work, so the app's
     * enqueueWork is sent as a started intent (the service's pre-O path) and [step] hands it to
     * onHandleWork on a worker thread, as the service's own processor does.
     */
    private fun queueJobWorkAsStarts() {
        @Suppress("UNCHECKED_CAST")
        val enqueuers = JobIntentService::class.java.getDeclaredField("sClassWorkEnqueuer").apply { isAccessible = true }.get(null) as HashMap<ComponentName, Any>
        val compat = Class.forName(JobIntentService::class.java.name + "\$CompatWorkEnqueuer")
            .getDeclaredConstructor(Context::class.java, ComponentName::class.java).apply { isAccessible = true }
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_SERVICES).services.orEmpty()
            .filter { JobIntentService::class.java.isAssignableFrom(Class.forName(it.name)) }
            .forEach { ComponentName(app, it.name).let { name -> enqueuers[name] = compat.newInstance(app, name) } }
    }

    /** The device is on Wi-Fi (Robolectric's default network is a mobile one). */
    fun onWifi() {
        val manager = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).apply {
            addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
        }
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    public override fun after() {
        stack.asReversed().forEach { runCatching { close(it) } }
        services.values.forEach { runCatching { it.destroy() } }
        // The app's process ends with the test: its local map server (first free port of 8080-8090)
        // frees the port as on a device, else later tests and test JVMs beside this one find none free.
        runCatching { (MapboxServer::class.java.getDeclaredField("server").apply { isAccessible = true }.get(MapboxAssetServer) as NanoHTTPD).stop() }
        server.stop()
        Thread.setDefaultUncaughtExceptionHandler(handler)
    }

    /** Starts the stand-in server (again on [port] after [StandInServer.stop]) and points the app at it. */
    fun startServer(port: Int = 0) {
        server = StandInServer.start(port)
        val url = server.baseUrl().trimEnd('/')
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(ServerUrls.SERVER_URL, url).putString(ServerUrls.TILES_URL, url).putString(ServerUrls.WEB_URL, url).commit()
    }

    /**
     * Runs [action] on the top activity, one started for a result, and hands the result it finishes
     * with to the activity below it (onActivityResult), as the system does.
     */
    fun returnsResult(action: () -> Unit) {
        val from = activity!!
        val to = stack.map { it.get() }.let { it[it.indexOf(from) - 1] }
        action()
        until("${from.javaClass.simpleName} to finish") { from.isFinishing }
        shadowOf(to).receiveResult(from.intent, shadowOf(from).resultCode, shadowOf(from).resultIntent)
        step()
    }

    /** Turns the device to [qualifiers]: the top activity takes the new configuration and, unless it handles it, is made again from its saved state. */
    fun rotate(qualifiers: String) {
        RuntimeEnvironment.setQualifiers(qualifiers)
        stack.last { !it.get().isFinishing }.configurationChange()
        step()
    }

    /** The activity on top, or null. */
    val activity: Activity? get() = stack.lastOrNull { !it.get().isFinishing }?.get()

    /** Taps the launcher icon and lets the app settle. */
    fun launch(): Activity? {
        app.startActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(app, LauncherActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        settle()
        return activity
    }

    /** Types the seed user (or another) into the sign-in form and presses the button. */
    fun signIn(email: String = EMAIL, password: String = PASSWORD) {
        view<EditText>(R.id.etEmail).setText(email)
        view<EditText>(R.id.etPassword).setText(password)
        click(R.id.sign_in_button)
    }

    /** From the start: the seed user signs in and the main screen shows the seeded fields (its drawer open at a first start). */
    fun signedIn() {
        launch()
        signIn()
        untilShown(GroupsActivity::class.java)
        until("the seeded fields") { "Field 1" in texts() }
    }

    /** The device has GPS, switched on, and the app the location permission; feed fixes to the returned shadow. */
    fun gpsOn(): ShadowLocationManager {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LOCATION_GPS, true)
        return shadowOf(app.getSystemService(LocationManager::class.java)).apply { setProviderEnabled(LocationManager.GPS_PROVIDER, true) }
    }

    fun click(id: Int) = view<View>(id).performClick().also { step() }

    /** A finger tap on [view] at ([x], [y]); the device then runs past the double-tap wait, so the tap is taken alone. */
    fun tap(view: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        settle(500)
    }

    /** Taps the shown text [text] (e.g. a dialog button or a tab): its nearest clickable view gets the click. */
    fun clickText(text: String) {
        var view = windows().firstNotNullOfOrNull { find(it) { v -> v is TextView && v.text.toString() == text } }
            ?: throw AssertionError("No \"$text\" on ${screen()}")
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
        step()
    }

    /** The back key, which reaches Activity.onBackPressed as on a device. */
    @Suppress("DEPRECATION")
    fun back() {
        activity!!.onBackPressed()
        step()
    }

    /** The shown view with this id, in the top activity or a window over it. */
    fun <T : View> view(id: Int): T =
        windows().firstNotNullOfOrNull { w -> w.findViewById<T>(id)?.takeIf { it.isShown } }
            ?: throw AssertionError("No shown view ${app.resources.getResourceEntryName(id)} on ${screen()}")

    /** The first shown view of this type, in the top activity or a window over it, or null. */
    fun <T : View> shown(type: Class<T>): T? =
        windows().firstNotNullOfOrNull { w -> find(w) { type.isInstance(it) } }?.let(type::cast)

    /** How many tiles the app's current offline tiles file (MBTiles) holds; 0 while there is none. */
    fun offlineTiles(): Int {
        val path = SharedPreferencesHandler.getInstance().mapboxTilesDbPath
        if (path.isEmpty() || !File(path).exists()) return 0
        return SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT count(*) FROM tiles", null).use { c -> c.moveToFirst(); c.getInt(0) }
        }
    }

    /** The texts shown now: the top activity's, then those of the dialogs over it. */
    fun texts(): List<String> = windows().flatMap { textsIn(it) }.filter { it.isNotBlank() }

    fun screen(): String = "${activity?.javaClass?.simpleName}: " + texts().joinToString(" | ")

    /** Runs the device until [done] holds, failing after [timeoutMs] with what the screen shows. */
    fun until(what: String, timeoutMs: Long = 60_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            step()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("Waited $timeoutMs ms for $what; ${screen()}")
            Thread.sleep(10)
        }
    }

    fun untilShown(type: Class<out Activity>, timeoutMs: Long = 60_000) =
        until(type.simpleName, timeoutMs) { activity?.javaClass == type }

    /** Runs the device for [ms] of wall time and at least [ms] of its own (a loaded machine steps slowly). */
    fun settle(ms: Long = 1500) {
        val end = System.currentTimeMillis() + ms
        var steps = 0
        do { step(); steps++; Thread.sleep(10) } while (System.currentTimeMillis() < end || steps * 20L < ms)
    }

    /** One round: the main looper (20 ms of device time), started/finished activities, services. */
    fun step() {
        synchronized(crashes) { crashes.firstOrNull()?.let { crashes.clear(); throw AssertionError("Crash off the main thread", it) } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        val shadowApp = shadowOf(app)
        while (true) {
            stopServices()
            val intent = shadowApp.nextStartedActivity ?: shadowApp.nextStartedService ?: break
            val name = intent.component?.className ?: continue // leaves the app (a web link)
            val type = Class.forName(name)
            if (Activity::class.java.isAssignableFrom(type)) open(type.asSubclass(Activity::class.java), intent)
            else startService(type.asSubclass(Service::class.java), intent)
            shadowOf(Looper.getMainLooper()).idle()
        }
        stack.filter { it.get().isFinishing }.forEach { close(it); stack.remove(it) }
        stack.lastOrNull()?.let { if (state(it) == Lifecycle.State.CREATED) it.restart().resume() }
        drawFrame()
    }

    private var frame: Canvas? = null

    /** Draws the shown windows, as a device does each frame (scrollers and drawers move while drawn). */
    private fun drawFrame() {
        val windows = windows().filter { it.width > 0 && it.height > 0 }
        if (windows.isEmpty()) return
        val canvas = frame?.takeIf { c -> windows.all { it.width <= c.width && it.height <= c.height } }
            ?: Canvas(Bitmap.createBitmap(windows.maxOf { it.width }, windows.maxOf { it.height }, Bitmap.Config.ARGB_8888)).also { frame = it }
        windows.forEach { it.draw(canvas) }
    }

    private fun open(type: Class<out Activity>, intent: Intent) {
        val from = when {
            intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0 -> 0
            intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 -> stack.indexOfFirst { it.get().javaClass == type }
            else -> -1
        }
        if (from >= 0) stack.subList(from, stack.size).asReversed().toList().forEach { close(it); stack.remove(it) }
        val below = stack.lastOrNull()?.also { if (state(it) == Lifecycle.State.RESUMED) it.pause() }
        val controller = Robolectric.buildActivity(type, intent).create()
        if (!controller.get().isFinishing) controller.start().postCreate(null).resume().visible()
        below?.let { if (state(it) == Lifecycle.State.STARTED) it.stop() }
        stack += controller
    }

    private fun close(controller: ActivityController<*>) {
        val state = state(controller)
        if (state == Lifecycle.State.RESUMED) controller.pause()
        if (state.isAtLeast(Lifecycle.State.STARTED)) controller.stop()
        if (state != Lifecycle.State.DESTROYED) controller.destroy()
    }

    private fun state(controller: ActivityController<*>) = (controller.get() as LifecycleOwner).lifecycle.currentState

    private fun startService(type: Class<out Service>, intent: Intent) {
        val controller = services.getOrPut(type) { Robolectric.buildService(type, intent).create() }
        controller.withIntent(intent).startCommand(0, ++startId)
        val service = controller.get()
        if (service is JobIntentService) Thread {
            JobIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }.invoke(service, intent)
            service.stopSelf()
        }.start()
    }

    private fun stopServices() {
        while (true) {
            val intent = shadowOf(app).nextStoppedService ?: break
            services.remove(Class.forName(intent.component!!.className))?.destroy()
        }
        services.entries.filter { shadowOf(it.value.get()).isStoppedBySelf }.forEach { it.value.destroy(); services.remove(it.key) }
    }

    /** The service of this type while it runs. */
    fun <T : Service> service(type: Class<T>): T? = services[type]?.get()?.let(type::cast)

    private fun windows(): List<View> {
        val top = activity?.window?.decorView ?: return emptyList()
        val decors = stack.map { it.get().window.peekDecorView() }.toSet()
        return listOf(top) + WindowManagerGlobal.getInstance().windowViews.filter { it !in decors && it.isShown }
    }

    /** The texts shown in [view]'s tree (the shown page of a pager, say). */
    fun textsIn(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextInputLayout -> listOf(view.editText?.let(::shownText).orEmpty().ifEmpty { view.hint?.toString().orEmpty() })
        view is EditText -> listOf(shownText(view).ifEmpty { view.hint?.toString().orEmpty() })
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { textsIn(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun shownText(edit: EditText) =
        if (edit.transformationMethod is PasswordTransformationMethod) "•".repeat(edit.length()) else edit.text.toString()

    /** The shown views of [type] in [root]'s tree. */
    fun <T : View> all(root: View, type: Class<T>): List<T> = when {
        !root.isShown -> emptyList()
        type.isInstance(root) -> listOf(type.cast(root)!!)
        root is ViewGroup -> (0 until root.childCount).flatMap { all(root.getChildAt(it), type) }
        else -> emptyList()
    }

    /** The first shown view in [view]'s tree that [match]es, or null. */
    fun find(view: View, match: (View) -> Boolean): View? = when {
        !view.isShown -> null
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
        else -> null
    }

    /** Paints the top activity and the dialogs over it into a PNG (needs @GraphicsMode(NATIVE)). */
    fun screenshot(file: File) {
        val windows = windows()
        val top = windows.first()
        val bitmap = Bitmap.createBitmap(top.width, top.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        top.draw(canvas)
        windows.drop(1).forEach {
            canvas.drawColor(0x80000000.toInt())
            canvas.save()
            canvas.translate((top.width - it.width) / 2f, (top.height - it.height) / 2f)
            it.draw(canvas)
            canvas.restore()
        }
        file.absoluteFile.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    companion object {
        const val EMAIL = "agronomist@example.com"
        const val PASSWORD = "fieldpass"
    }
}
