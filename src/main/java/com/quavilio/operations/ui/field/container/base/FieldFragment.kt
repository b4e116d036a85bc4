/*
 * Base for the field detail screen: it reads its Arguments from the fragment bundle, loads the
 * Field through FieldFragmentViewModel and sends the field name as title and the stored selected
 * date as subtitle to a FragmentNavigator host. The title reloads when the view is created, on
 * each "selected_date" broadcast and whenever an upload reports Running. Subclasses supply the
 * selected tab and the floating button, and onTabChanged decides which toolbar items and whether
 * the button show. The toolbar menu is rebuilt on each invalidateOptionsMenu and reads the
 * favourite flag and seasonMenuVisible at that moment.
 */
package com.quavilio.operations.ui.field.container.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import app.field.FieldHost
import app.ui.fragment.BaseFragment
import app.ui.toolbar.FragmentNavigator
import app.util.observeNotNull
import app.util.provider.ResultProvider
import analytics.AnalyticsTracker
import receiver.ActionReceiver
import datepicker.SeasonPickerDialog
import com.quavilio.operations.common.Broadcast
import com.quavilio.operations.common.DataServiceManager
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.common.utils.oneOf
import com.quavilio.operations.remote.api.model.Field
import com.quavilio.operations.ui.agro.operation.create.AgroOperationCreateActivity
import com.quavilio.operations.ui.field.container.FieldFragmentViewModel
import com.quavilio.operations.ui.field.container.FieldTab
import com.quavilio.operations.ui.scout.report.common.FieldServerId
import com.quavilio.operations.ui.scout.report.create.ReportCreateActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.cynorix.cropio.R
import java.io.Serializable

abstract class FieldFragment : BaseFragment(), FieldHost {

    private lateinit var viewModel: FieldFragmentViewModel
    private lateinit var titleHost: FragmentNavigator

    /**
     * Throws if the fragment has no arguments bundle; toBundle stores the Arguments under the same
     * key.
     */
    protected val fieldArguments: Arguments
        get() = requireArguments().getSerializable(ARG_FIELD_ARGUMENTS) as Arguments

    protected val fieldId: Int
        get() = fieldArguments.fieldId

    protected val season: Int
        get() = selectedSeason

    /**
     * Starts from the stored selected year and may be replaced by the saved value in
     * onViewCreated; season exposes it to subclasses.
     */
    private var selectedSeason = SharedPreferencesHandler.getInstance().selectedYear

    protected abstract val selectedTab: FieldTab

    protected abstract val fab: FloatingActionButton

    /**
     * Read only while the menu is built, so a change takes effect after the next
     * invalidateOptionsMenu.
     */
    private var seasonMenuVisible = true

    /**
     * Registered in onViewCreated and unregistered in onDestroyView, so broadcasts are handled
     * only while the view exists; reloading the title also refreshes the date subtitle.
     */
    private val dateChangeReceiver = object : ActionReceiver("selected_date") {
        override fun onReceive(context: Context, intent: Intent) {
            loadTitle()
        }
    }

    private fun loadTitle() {
        // Each call creates a new LiveData bound to this fragment's lifecycle, so repeated calls
        // add observers that each apply the title when a non-null field arrives.
        viewModel.getField(fieldId).observeNotNull(this, ::applyTitle)
    }

    private fun formatSubtitleDate(): String {
        val date = SharedPreferencesHandler.getInstance().selectedDate
        return Utils.createDateFormat().format(date)
    }

    /**
     * Flips the stored favourite flag, broadcasts the change and invalidates the menu so the
     * selected and unselected star items swap visibility.
     */
    private fun toggleFavourite() {
        val prefs = SharedPreferencesHandler.getInstance()
        val isFavourite = prefs.isFavouriteField(fieldId)
        prefs.setFavouriteField(fieldId, !isFavourite)

        Broadcast.sendFavouritesUpdated(requireContext())

        requireActivity().invalidateOptionsMenu()
    }

    private fun showDatePicker() {
        AnalyticsTracker.getInstance().logEvent("date_picker", "source", "field_activity")

        SeasonPickerDialog.showSeasonPicker(requireFragmentManager(), requireContext())
    }

    /**
     * The cast to ResultProvider throws if the context is neither a FragmentNavigator nor a
     * ResultProvider.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Falls back to the host's provided result when the context itself is not the title host.
        titleHost =
            (context as? FragmentNavigator)
                ?: (context as ResultProvider).result as FragmentNavigator
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs on every fragment creation, including recreation after a configuration change,
        // unless trackRecent is false.
        if (fieldArguments.trackRecent) {
            SharedPreferencesHandler.getInstance().addRecentField(fieldId)
        }

        viewModel = ViewModelProviders.of(this).get(FieldFragmentViewModel::class.java)

        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(ownMenu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(ownMenu, inflater)

        // Items are inflated into the host's toolbar rather than into ownMenu, so visibility is
        // set on the toolbar's menu.
        val menu = titleHost.findToolbar(this)!!
        menu.inflateMenu(R.menu.fragment_field_menu)

        val toolbarMenu = menu.menu
        val isFavourite = SharedPreferencesHandler.getInstance().isFavouriteField(fieldId)

        val favouriteSelectedItem = toolbarMenu.findItem(R.id.menu_favourite_selected)
        val favouriteUnselectedItem = toolbarMenu.findItem(R.id.menu_favourite_unselected)

        // Exactly one of the two favourite items is visible, and both click handlers toggle the
        // same flag.
        favouriteSelectedItem.isVisible = isFavourite
        favouriteUnselectedItem.isVisible = !isFavourite

        favouriteSelectedItem.setOnMenuItemClickListener { toggleFavourite(); true }
        favouriteUnselectedItem.setOnMenuItemClickListener { toggleFavourite(); true }

        val seasonItem = toolbarMenu.findItem(R.id.menu_season)

        seasonItem.isVisible = seasonMenuVisible
        seasonItem.setOnMenuItemClickListener { showDatePicker(); true }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        dateChangeReceiver.unregister(requireContext())
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putInt(PROP_SEASON, selectedSeason)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Restores the season chosen before recreation, overriding the preference value read at
        // construction.
        if (savedInstanceState != null && savedInstanceState.containsKey(PROP_SEASON)) {
            selectedSeason = savedInstanceState.getInt(PROP_SEASON)
        }

        // Only the Running upload state triggers a reload; other states are ignored.
        DataServiceManager.uploadLiveData.observeNotNull(viewLifecycleOwner) {
            if (this is DataServiceManager.UiState.Running) {
                refreshTitle()
            }
        }

        refreshTitle()

        // Only the REPORTS and AGRO_OPERATIONS tabs open a create screen; onTabChanged hides the
        // button on every other tab.
        fab.setOnClickListener {
            if (selectedTab == FieldTab.REPORTS) {
                AnalyticsTracker.getInstance().logEvent(
                    "add_entity",
                    "report", "field_list"
                )
                ReportCreateActivity.start(
                    requireContext(),
                    ReportCreateActivity.Arguments(FieldServerId(fieldId))
                )
            } else if (selectedTab == FieldTab.AGRO_OPERATIONS) {
                AnalyticsTracker.getInstance().logEvent(
                    "add_entity",
                    "agro_operation", "field_list"
                )
                AgroOperationCreateActivity.startForField(requireContext(), fieldId)
            }
        }

        dateChangeReceiver.register(requireContext())

        loadTitle()
    }

    private fun refreshTitle() {
        loadTitle()
    }

    private fun applyTitle(field: Field) {
        val fieldName: String = field.name

        titleHost.setFragmentTitle(this, fieldName)
        titleHost.showFragment(this, formatSubtitleDate())
    }

    protected open fun onTabSelected(fieldTab: FieldTab) {
        // Example: MAP gives true and HISTORY gives false; the menu rebuild requested next applies
        // the value.
        seasonMenuVisible = fieldTab == FieldTab.INFO || fieldTab == FieldTab.MAP

        requireActivity().invalidateOptionsMenu()
    }

    /**
     * Unlike onTabSelected, this does not invalidate the menu, so the new value shows only after
     * the next rebuild.
     */
    protected fun setSeasonMenuVisible(visible: Boolean) {
        seasonMenuVisible = visible
    }

    open fun onTabChanged(fieldTab: FieldTab) {
        onTabSelected(fieldTab)

        // The button shows only for REPORTS and AGRO_OPERATIONS, the same tabs the click handler
        // acts on.
        updateFabVisibility(fieldTab.oneOf(FieldTab.REPORTS, FieldTab.AGRO_OPERATIONS));
    }

    fun updateFabVisibility(visible: Boolean) {
        if (visible) {
            fab.show()
        } else {
            fab.hide()
        }
    }

    class Arguments @JvmOverloads constructor(
        val fieldId: Int = -1,
        val selectedPage: FieldTab? = null,
        val trackRecent: Boolean = true
    ) : Serializable {

        init {
            // The default fieldId of -1 fails this check, so Arguments() or any negative id throws
            // IllegalArgumentException, for example "Illegal field id: -1".
            require(fieldId >= 0) { "Illegal field id: $fieldId" }
        }
    }

    companion object {

        private val ARG_FIELD_ARGUMENTS = "fieldArguments"

        private val PROP_SEASON = "season"

        /**
         * FieldActivity adds its fragment under this tag and looks it up by the same tag in
         * selectTab.
         */
        val TAG = "field_fragment"

        fun toBundle(arguments: Arguments): Bundle {
            // The literal key matches ARG_FIELD_ARGUMENTS, which fieldArguments reads back.
            val bundle = bundleOf("fieldArguments" to arguments)
            BaseFragment.putNewInstanceFlag(bundle)
            return bundle
        }
    }
}
