/*
 * Extension functions and small helpers shared across the Android UI code: window insets, data
 * binding, LiveData, fragment and intent arguments, Glide photo requests, stream copying and view
 * sizing. The fragment and intent argument helpers work as pairs under the key "args": a value
 * stored by withDefaultArguments is read back by the matching getDefaultArguments, so both sides
 * must keep that key. Most helpers are stateless wrappers, so call order only matters where a
 * comment below says so.
 */
@file:JvmName("KotlinUtilsKt")

package com.quavilio.operations.common.utils

import app.activities.StarterActivity
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.quavilio.operations.common.storage.StorageManager
import com.quavilio.operations.remote.api.model.Image
import com.quavilio.operations.remote.api.model.Photo
import com.quavilio.operations.ui.scout.report.data.model.ReportPhoto
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import app.ui.fragment.BaseFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import app.util.getSerializable
import androidx.paging.DataSource
import androidx.paging.PagedList
import app.ui.toolbar.TimestampedSource
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable

/**
 * Sides not passed keep this object's current value, so replaceSystemWindowInsets(top = 0) clears
 * only the top inset; the inner call resolves to the member function, since members win over
 * extensions with the same signature.
 */
fun WindowInsetsCompat.replaceSystemWindowInsets(
        left: Int = systemWindowInsetLeft,
        top: Int = systemWindowInsetTop,
        right: Int = systemWindowInsetRight,
        bottom: Int = systemWindowInsetBottom
): WindowInsetsCompat = replaceSystemWindowInsets(left, top, right, bottom)

/**
 * Sides not passed are copied from insets, not from this object.
 */
fun WindowInsetsCompat.replaceSystemWindowInsets(
        insets: WindowInsetsCompat,
        left: Int = insets.systemWindowInsetLeft,
        top: Int = insets.systemWindowInsetTop,
        right: Int = insets.systemWindowInsetRight,
        bottom: Int = insets.systemWindowInsetBottom
): WindowInsetsCompat = replaceSystemWindowInsets(left, top, right, bottom)

/**
 * Throws NullPointerException when the receiver is null; requireStyle and requireSupportActionBar
 * rely on this.
 */
inline fun <T: Any> T?.requireNotNull(): T = this!!

inline fun MapboxMap.requireStyle(): Style = style.requireNotNull()

inline fun AppCompatActivity.requireSupportActionBar(): ActionBar = supportActionBar.requireNotNull()

/**
 * B is inferred from the call site, so it must match the binding class generated for layoutId.
 */
inline fun <reified B: ViewDataBinding> Activity.setContentBinding(@LayoutRes layoutId: Int): B {
    return DataBindingUtil.setContentView(this, layoutId)
}

/**
 * Reassigning the same value makes observers receive it again; setValue must run on the main
 * thread.
 */
fun <T> MutableLiveData<T>.reemit() {
    value = value
}

fun FloatingActionButton.setVisibilityAnimated(visible: Boolean) {
    if (visible) show() else hide()
}

/**
 * Masking drops the alpha byte, so 0xFF112233 formats as "#112233" and the result always has six
 * hex digits.
 */
fun colorToHex(color: Int): String {
    return "#%06X".format(color and 0x00FFFFFF)
}

/**
 * A 51-character string becomes its first 50 characters plus "...", 53 in all; exactly 50 stays
 * unchanged.
 */
fun String.trimSize() = if (length > 50) take(50) + "..." else this

fun <VM: ViewModel> viewModelFactory(factoryProducer: () -> VM): () -> ViewModelProvider.Factory {
    val factory = object: ViewModelProvider.Factory {
        // modelClass is ignored and the cast is unchecked, so the requested class must be the one
        // factoryProducer builds.
        override fun <T: ViewModel> create(modelClass: Class<T>): T {
            return factoryProducer() as T
        }
    }
    // Every call of the returned lambda yields the same factory, but each create call invokes
    // factoryProducer again.
    return { factory }
}

/**
 * Visits in pre-order: a node before its children, children in the order iterableMapper returns
 * them.
 */
fun <T> T.forEachRecursive(iterableMapper: (T) -> Iterable<T>, func: (T) -> Unit) {
    func(this)
    for (child in iterableMapper(this)) {
        child.forEachRecursive(iterableMapper, func)
    }
}

fun <T: Fragment> T.withArguments(vararg pairs: kotlin.Pair<String, Any?>): T {
    val finalPairs = mutableListOf<kotlin.Pair<String, Any?>>().apply {
        // The new-instance flag goes in first, so a caller pair with the same key overwrites it in
        // the bundle.
        add(BaseFragment.getNewInstanceFlag())
        addAll(pairs)
    }
    // Replaces any arguments already set on the fragment.
    arguments = bundleOf(*finalPairs.toTypedArray())
    return this
}

fun Intent.withDefaultArguments(args: Serializable): Intent
        = putExtra("args", args)

fun <T: Fragment> T.withDefaultArguments(args: Serializable): T
        = withArguments("args" to args)

/**
 * Returns null once the scope is cancelled, so callers can chain with ?.
 */
fun CoroutineScope.activeOrNull() = if (isActive) this else null

fun StarterActivity.applySupportActionBar(toolbar: Toolbar, func: (ActionBar) -> Unit) {
    // The toolbar must be set first; otherwise requireSupportActionBar would find no action bar
    // and throw.
    setSupportActionBar(toolbar)
    func(requireSupportActionBar())
}

/**
 * Stops at the first lambda returning true, so later ones never run; no lambdas gives false.
 */
fun anyOf(vararg funcs: () -> Boolean): Boolean {
    for (func in funcs) {
        if (func()) return true
    }
    return false
}

inline fun copyWithProgress(
        inputStream: InputStream,
        file: File,
        chunkKb: Int,
        onChunkReceived: (totalRead: Long) -> Boolean
): Boolean {
    // chunkKb = 4 gives a 4000-byte buffer; reads of 4000 and then 1500 bytes report 4000, then
    // 5500.
    val buffer = ByteArray(1000 * chunkKb)
    var outputStream: OutputStream? = null
    try {
        var totalBytesRead: Long = 0
        var bytesRead: Int
        outputStream = FileOutputStream(file)
        bytesRead = inputStream.read(buffer)

        // Reading stops once read returns 0 or -1.
        while (bytesRead > 0) {
            outputStream.write(buffer, 0, bytesRead)
            totalBytesRead += bytesRead
            if (!onChunkReceived(totalBytesRead)) {
                // When the callback returns false, the copy stops early and the bytes already
                // written stay in the file.
                return false
            }
            bytesRead = inputStream.read(buffer)
        }
        outputStream.flush()
        return true
    } finally {
        // The caller's input stream is closed here too, on success, early stop or exception.
        inputStream.close()
        outputStream?.close()
    }
}

/**
 * toInt truncates the scaled value toward zero.
 */
fun Resources.dpToPixels(dp: Int) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), displayMetrics).toInt()

fun syncHeight(src: View, dst: View) {
    src.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Writing only on a height change keeps this listener from triggering new layout
            // passes for the same height.
            if (src.height == dst.height) return
            dst.layoutParams = dst.layoutParams.apply {
                height = src.height
            }
        }
    })
}

fun <T, R> List<T>.findFirstNonNullResult(func: (T) -> R?): R? {
    for (item in this) {
        // func is not called for items after the first non-null result.
        func(item)?.let { result -> return result }
    }
    return null
}

/**
 * The hard cast throws if the fragment has another type, while the tag version below yields null
 * instead.
 */
inline fun <reified T: Fragment> FragmentManager.findFragment(id: Int) = findFragmentById(id) as T?

fun <T: Fragment> FragmentManager.findFragment(tag: String) = findFragmentByTag(tag) as? T

fun Context.getColorCompat(@ColorRes resId: Int): Int =
        ContextCompat.getColor(this, resId)

/**
 * Removes every hyphen, so "12-34" becomes "1234".
 */
val Image.dateOldFormatted: String get() = date.replace("-", "")

fun <T: Serializable> Activity.getDefaultArguments(): T? = intent.getDefaultArguments<T>()

fun <T: Serializable> Intent.getDefaultArguments(): T? = getSerializable("args")

/**
 * requireArguments throws when the fragment has no arguments.
 */
fun <T: Serializable> Fragment.getDefaultArguments(): T = requireArguments().get("args") as T

fun <T: Serializable> Bundle.getSerializableAs(key: String): T? = getSerializable(key)?.let { it as T }

fun <T> selectNewer(current: PagedList<*>?, candidate: PagedList<*>?): T?
        where T: DataSource<*, *>, T: TimestampedSource {
    if (candidate == null) return null

    // Returns null only when there is no candidate; with no current list, the candidate's source
    // is returned as is.
    val candidateValue = candidate.dataSource as T
    if (current == null) return candidateValue

    val currentValue = current.dataSource as T
    // A candidate source with the same timestamp as the current one yields null.
    return candidateValue.takeIf { currentValue.getTimestamp() != it.getTimestamp() }
}

fun TextView.hideIfEmpty() {
    // Whitespace-only text counts as empty.
    visibility = if (text.isNotBlank()) View.VISIBLE else View.GONE
}

fun TextView.hideIfEmpty(sourceView: View) {
    // INVISIBLE on sourceView also maps to GONE.
    visibility = if (sourceView.visibility == View.VISIBLE) View.VISIBLE else View.GONE
}

fun <B: ViewDataBinding> LayoutInflater.inflateBinding(@LayoutRes layoutId: Int, container: ViewGroup?): B {
    // With attachToParent false, container only supplies layout parameters.
    return DataBindingUtil.inflate<B>(this, layoutId, container, false)
}

inline fun <reified B: ViewDataBinding> ViewGroup.inflateBinding(@LayoutRes layoutId: Int): B
        = LayoutInflater.from(context).inflateBinding(layoutId, this)


/**
 * Drops null, empty and whitespace-only strings, keeps order and returns a read-only list.
 */
fun nonBlankList(vararg strings: String?) = mutableListOf<String>().apply {
    for (string in strings) {
        if (string.isNullOrBlank()) continue
        add(string)
    }
}.toList()

fun RequestManager.makePhotoRequest(reportPhoto: ReportPhoto, usePreview: Boolean): RequestBuilder<Drawable> {
    // Photos not yet uploaded load from the local file; uploaded ones load the preview or full
    // URL.
    return if (!reportPhoto.uploaded) load(reportPhoto.file).apply(RequestOptions())
    else load(if (usePreview) reportPhoto.previewUrl else reportPhoto.url)
}

fun RequestManager.makePhotoRequest(useFile: Boolean, file: File?, url: String?): RequestBuilder<Drawable> {
    return if (useFile) load(file) else load(url)
}

fun RequestManager.makePhotoRequestPreview(photo: Photo): RequestBuilder<Drawable> {
    // Photos not yet loaded are read from the local report photo file found by id.
    return if (!photo.isLoaded) {
        load(StorageManager.getInstance().reportPhotos.getPhotoFile(photo.id)).apply(RequestOptions())
    } else {
        load(photo.preview400url)
    }
}

// Accepts the lambda without invoking it.
fun acceptFunc(func: () -> Unit) {
}

/**
 * Equality check against each item; an empty list gives false.
 */
inline fun <T: Enum<*>> T.oneOf(vararg items: T): Boolean {
    for (item in items) {
        if (this == item) {
            return true
        }
    }
    return false
}
