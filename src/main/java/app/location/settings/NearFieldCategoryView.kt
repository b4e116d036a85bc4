/*
 * Specialises the shared field category view for nearby fields by supplying its own title, icon,
 * empty-state text and empty layout. The layout's location button runs the callback passed in. GPS
 * hint and button visibility can be changed later through updateGpsVisibility.
 */
package app.location.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util.visibleOrGone
import com.quavilio.operations.ui.field.favs.category.FieldCategoryView
import com.cynorix.cropio.R

class NearFieldCategoryView(val locationButtonListener: () -> Unit) : FieldCategoryView() {
    override val titleResId: Int = R.string.section_fields_near
    override val hintResId: Int = R.drawable.ic_fav_near
    override val emptyTextResId: Int = R.string.fields_near_hint

    override fun bindEmptyView(view: View) {
        super.bindEmptyView(view)
        view.findLocationButton().setOnClickListener {
            locationButtonListener.invoke()
        }
    }

    override fun createView(parent: ViewGroup): View {
        val view = super.createView(parent)
        // Both the GPS hint and the location button start hidden until a caller reports otherwise.
        updateGpsVisibility(false)
        updatePlaceholders(false)
        return view;
    }

    override fun inflateEmptyView(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_fav_category_nearest_empty, parent, false)
    }

    fun updateGpsVisibility(hintVisible: Boolean, buttonAllowed: Boolean = true) {
        // Returns without change while no root view exists.
        val view = getRootView() ?: return
        view.findViewById<View>(R.id.gps_hint).visibility = visibleOrGone(hintVisible)
        // The button shows only when the hint shows and the caller allows it, so (true, false)
        // shows the hint alone.
        view.findLocationButton().visibility = visibleOrGone(hintVisible && buttonAllowed)
    }

    private fun View.findLocationButton(): View = findViewById(R.id.gps_turn_on)
}
