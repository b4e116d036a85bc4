package com.quavilio.operations.ui.field.favs

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.decor.StickyHeaderDecoration
import app.fieldmodel.FieldRecord
import app.location.settings.FieldCategoryItems
import app.location.settings.NearFieldCategoryView
import app.location.settings.RecentFieldCategoryView
import app.location.settings.SavedFieldCategoryView
import app.ui.fragment.BaseFragment
import com.cynorix.cropio.R
import com.mapbox.mapboxsdk.geometry.LatLng
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.ui.field.favs.category.FieldCategoryView
import com.quavilio.operations.ui.field.favs.category.NearFieldsLocationHelper
import com.quavilio.operations.ui.field.list.FieldsAdapterBase
import database.DatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The favourites tab of the main screen: fields near the device, the recently opened fields and
 * the fields marked as favourite, each under its own sticky header. Clicks go to the host's
 * FieldClickListener.
 */
class FavouritesFragment : BaseFragment() {

    private lateinit var adapter: FavouritesAdapter
    private lateinit var nearCategory: NearFieldCategoryView
    private lateinit var locationHelper: NearFieldsLocationHelper
    private val recentCategory = RecentFieldCategoryView()
    private val savedCategory = SavedFieldCategoryView()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        BaseFragment.checkNewInstance(this)
        return inflater.inflate(R.layout.fragment_favourites, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The location button asks for permission and settings; the automatic request does not.
        nearCategory = NearFieldCategoryView { locationHelper.requestLocation(false) }
        locationHelper = NearFieldsLocationHelper(this, nearCategory)
        adapter = FavouritesAdapter(
            viewLifecycleOwner.lifecycleScope,
            requireContext(),
            requireActivity() as FieldsAdapterBase.FieldClickListener,
            mapOf(CATEGORY_NEAR to nearCategory, CATEGORY_RECENT to recentCategory, CATEGORY_SAVED to savedCategory)
        )
        val list = view.findViewById<RecyclerView>(R.id.list)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        list.addItemDecoration(StickyHeaderDecoration(adapter))

        locationHelper.locationLiveData.observe(viewLifecycleOwner) { location -> loadNearFields(location) }
        locationHelper.ensureLocationRequested()
    }

    override fun onResume() {
        super.onResume()
        // Fields opened or starred elsewhere show up when the tab is shown again.
        loadCategory(CATEGORY_RECENT, recentCategory) { SharedPreferencesHandler.getInstance().getRecentFields }
        loadCategory(CATEGORY_SAVED, savedCategory) { SharedPreferencesHandler.getInstance().getFavouriteFields }
    }

    override fun onDestroyView() {
        locationHelper.cancelLocationRequest()
        super.onDestroyView()
    }

    private fun loadNearFields(location: Location) {
        loadCategory(CATEGORY_NEAR, nearCategory) {
            DatabaseProvider.get().fieldShapeDao
                .getNearbyFields(LatLng(location.latitude, location.longitude), NEAR_DISTANCE_KM, NEAR_MAX_FIELDS)
                .map { it.fieldId }
        }
    }

    /** Reads the field ids off the main thread and shows their fields, in that order. */
    private fun loadCategory(categoryId: Int, categoryView: FieldCategoryView, fieldIds: () -> List<Int>) {
        viewLifecycleOwner.lifecycleScope.launch {
            val records = withContext(Dispatchers.IO) { toRecords(fieldIds(), categoryId) }
            categoryView.state = FieldCategoryView.State.fromList(records)
            adapter.updateCategory(FieldCategoryItems(categoryId, records))
        }
    }

    /**
     * Fields not shown on the selected date are left out. extra holds the category, which tells
     * apart the rows of one field listed in several categories.
     */
    private fun toRecords(fieldIds: List<Int>, categoryId: Int): List<FieldRecord> {
        val fieldDao = DatabaseProvider.get().fieldDao
        val date = SharedPreferencesHandler.getInstance().selectedDate
        return fieldIds.distinct().mapNotNull { id ->
            fieldDao.getFieldItem(id, date, null)?.let { fieldDao.getFieldSummary(it) }
        }.onEach { it.extra = categoryId }
    }

    companion object FACTORY {
        private const val CATEGORY_NEAR = 1
        private const val CATEGORY_RECENT = 2
        private const val CATEGORY_SAVED = 3
        private const val NEAR_DISTANCE_KM = 10f
        private const val NEAR_MAX_FIELDS = 20

        fun create() = FavouritesFragment().apply {
            arguments = bundleOf(BaseFragment.getNewInstanceFlag())
        }
    }
}
