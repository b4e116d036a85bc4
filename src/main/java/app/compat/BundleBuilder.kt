package app.compat

import android.os.Bundle
import androidx.core.os.bundleOf

/** Builds argument bundles from key/value pairs (values as [bundleOf] accepts them). */
object BundleBuilder {

    @JvmStatic
    fun create(): Bundle = Bundle()

    @JvmStatic
    fun build(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)

    @JvmStatic
    fun withPairs(vararg pairs: Pair<String, Any?>): Bundle = build(*pairs)

    @JvmStatic
    fun createBundle(vararg pairs: Pair<String, Any?>): Bundle = build(*pairs)
}
