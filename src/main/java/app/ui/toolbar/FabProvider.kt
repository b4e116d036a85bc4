/*
 * Exposes a floating action button supplied by the implementing host.
 */
package app.ui.toolbar

import com.google.android.material.floatingactionbutton.FloatingActionButton

interface FabProvider {
    val fab: FloatingActionButton
}
