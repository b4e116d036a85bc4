/*
 * Gives the field list screen its data in two forms: a paged stream of field records and a
 * one-shot list of local fields turned into display items. The paged stream is built once, and its
 * factory always hands out whatever data source the `dataSource` field holds at that moment. So
 * `resetDataSource` can change the filter, or pick up new group and date preferences, without
 * rebuilding the LiveData. Local field items are built on the IO dispatcher, each with its group
 * name, formatted area and a rendered shape bitmap.
 */
package com.quavilio.operations.ui.field.list

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import analytics.Logger
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.fieldmodel.FieldRecord
import app.map.shape.PolygonBitmapRenderer
import app.model.Identifiable
import app.search.query.SearchQuery
import app.util2.DebouncedSearchViewModel
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.db.DAOHelper
import com.quavilio.operations.remote.api.model.LocalField
import com.quavilio.operations.remote.api.model.LocalGroup
import com.cynorix.cropio.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import units.UnitFormatter
import java.util.concurrent.Executors

/**
 * The view model keeps the Context it was given for its whole lifetime, to read resources and
 * render bitmaps.
 */
@SuppressLint("StaticFieldLeak")
class FieldsFragmentViewModel(
    private val context: Context,
    private val daoHelper: DAOHelper
) : DebouncedSearchViewModel<SearchQuery>(), KoinComponent {

    private val logger: Logger = get()

    /**
     * Declared before `pagedItems` because the paged list factory reads this field as soon as the
     * first list is built.
     */
    private var dataSource: FieldsDataSource = createDataSource(null)
    val items = MutableLiveData<List<LocalFieldItem>>()
    /**
     * Three threads run the page loads; it must also be initialized before `pagedItems`, which is
     * built with it.
     */
    private val fetchExecutor = Executors.newFixedThreadPool(3)
    val pagedItems: LiveData<PagedList<FieldRecord>> = createPagedList()

    // Swaps in a fresh data source and invalidates the old one so the paged list reloads.
    fun resetDataSource(searchQuery: SearchQuery? = dataSource.filterOptions) {
        val oldDataSource = dataSource
        dataSource = createDataSource(searchQuery)
        oldDataSource.invalidate()
    }

    private fun createDataSource(filterOptions: SearchQuery?): FieldsDataSource {
        // Groups and date are captured when the source is created, so later preference changes
        // take effect only after a reset.
        val preferencesHandler = SharedPreferencesHandler.getInstance()
        return FieldsDataSource(
            preferencesHandler.selectedGroups,
            preferencesHandler.selectedDate,
            filterOptions
        )
    }

    private fun createPagedList(): LiveData<PagedList<FieldRecord>> {
        // Pages of 20 rows, with loading 20 rows ahead of the visible end; placeholders keep the
        // list at its full size while pages are still loading.
        val config = PagedList.Config
            .Builder()
            .setPageSize(20)
            .setPrefetchDistance(20)
            .setEnablePlaceholders(true)
            .build()
        val dataSourceFactory = object : DataSource.Factory<Int, FieldRecord>() {
            override fun create(): FieldsDataSource = dataSource
        }
        return LivePagedListBuilder(dataSourceFactory, config)
            .setFetchExecutor(fetchExecutor)
            .build()
    }

    private fun formatArea(areaInHectares: Double): String {
        // The number is shown with two decimals, followed by one space and the unit text from
        // `makeArea`.
        val area = UnitFormatter.makeArea(context, areaInHectares)
        return "${UnitFormatter.formatTwoDecimals(area.value)} ${area.unit}"
    }

    /**
     * Runs a database lookup and draws a bitmap for every field, so it is only called off the main
     * thread.
     */
    private fun toItem(fld: LocalField): LocalFieldItem {
        val group: LocalGroup = daoHelper.localGroupDao.getById(fld.localGroupId)
        val area = formatArea(fld.tillableArea)
        val imagePxDimen = context.resources.getDimensionPixelSize(R.dimen.field_shape_list_icon_dimen)
        // The shape is drawn filled in black.
        val bitmap = PolygonBitmapRenderer(
            context = context,
            geoJson = fld.geoJson,
            color = Color.BLACK,
            height = imagePxDimen,
            filled = true
        ).renderBitmap()
        return LocalFieldItem(fld, group.name, area, bitmap)
    }

    fun fetchLocalFields() {
        // `postValue` is needed because the list is built on an IO thread; all fields are loaded
        // in one go, without paging.
        viewModelScope.launch(Dispatchers.IO) {
            items.postValue(daoHelper.localFieldDao.all.map(::toItem))
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops new page loads from being queued once the view model is gone.
        fetchExecutor.shutdown()
    }

    data class LocalFieldItem(
        val field: LocalField,
        val groupName: String,
        val area: String,
        val shapePreview: Bitmap
    ) : Identifiable {
        /**
         * Uses the field's own id as the item identity.
         */
        override val id: Int = field.id
    }

}
