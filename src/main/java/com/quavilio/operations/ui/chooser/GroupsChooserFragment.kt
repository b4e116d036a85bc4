/*
 * Shows a group tree picker and hands the chosen groups to the host activity through
 * GroupSelectionListener, which onAttach obtains by casting the context. The view model starts
 * from the selection stored in preferences, and the base class builds the adapter and list from
 * it. The advancedMode flag decides the click behaviour: when true, a tap selects one subtree and
 * commits at once with the FAB hidden; when false, taps toggle checkboxes and the FAB commits.
 * Commits build the selection on a background dispatcher and deliver it on the main thread.
 */
package com.quavilio.operations.ui.chooser

import analytics.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import chooser.ChooserItem
import chooser.NamedChooserItem
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.common.utils.viewModelFactory
import com.quavilio.operations.common.utils.withDefaultArguments
import com.quavilio.operations.db.DAOHelper
import com.quavilio.operations.ui.view.common.AdvancedRecyclerView
import com.cynorix.cropio.R
import app.databinding.FabCoordinatorBinding
import app.chooser.GroupChooserAdapter
import app.chooser.GroupChooserViewModel
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.get
import groups.GroupSelection
import app.util.visibleOrGone

open class GroupsChooserFragment :
    BaseGroupsChooserFragment<FabCoordinatorBinding>() {

    interface GroupSelectionListener {
        fun onGroupsChosen(info: GroupChooserViewModel.SelectedGroupsInfo)
    }

    override val layoutId: Int = R.layout.fragment_groups_chooser

    private val preferences: SharedPreferencesHandler = get()
    private val analytics: AnalyticsTracker = get()
    /**
     * Created lazily on first access, so the initial selection is read from preferences then, not
     * at construction.
     */
    private val _viewModel: GroupChooserViewModel by viewModels(
        factoryProducer = viewModelFactory {
            val daoHelper = get<DAOHelper>()
            GroupChooserViewModel(
                appContext = get<Context>(),
                groupDAO = daoHelper.groupDao,
                groupFolderDAO = daoHelper.groupFolderDao,
                selectedGroups = getFilterParams(),
            )
        }
    )

    override fun getFilterParams(): GroupSelection = preferences.selectedGroups

    override fun createChooserAdapter(listStructure: GroupsChooserDataSource.ListStructure): GroupChooserAdapter =
        GroupChooserAdapter(listStructure, advancedMode, this)

    override fun onAdapterReady(list: AdvancedRecyclerView, groupsAdapter: GroupChooserAdapter) {
        // Opens the list at the index the view model reports for the current selection.
        list.scrollToPosition(viewModel.findSelectedIndex())
    }

    override fun onItemClicked(adapter: GroupChooserAdapter, structureItem: ChooserItem, item: NamedChooserItem) {
        // В простом режиме клик мгновенно подтверждает выбор,
        // поэтому снимаем чекбоксы со всех поддеревьев, кроме текущего
        val turnedOn = if (advancedMode) {
            viewModel.dataSource.listStructure.rootItem.isChecked = false
            true
        } else {
            !structureItem.isChecked
        }
        structureItem.isChecked = turnedOn
        structureItem.updateCheckedState()

        // Rebinds every row, not just the tapped one, because the root item was also changed.
        refreshAdapter(adapter)

        if (advancedMode) {
            submitSelection()
        } else {
            // The FAB is shown only while something is checked, so it cannot confirm an empty
            // selection.
            binding.fab.visibility = Utils.toVisibility(viewModel.hasSelection())
        }
    }

    override val screenName = "groups_chooser"

    /**
     * Defaults to true until onViewCreated loads the inverse of the stored preference.
     */
    private var advancedMode = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host context does not implement GroupSelectionListener.
        listener = context as GroupSelectionListener
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.activity_groups_chooser_menu, menu)

        // Rerun after each mode switch, because updateFabState calls invalidateOptionsMenu.
        val iconRes = if (advancedMode) {
            R.drawable.ic_groups_chooser_mode_advanced
        } else {
            R.drawable.ic_groups_chooser_mode_simple
        }

        menu.findItem(R.id.mode).setIcon(iconRes)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.mode -> {
            toggleMode()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The preference holds the negation of this flag; toggleMode writes it back negated, so
        // the two stay consistent across restarts.
        advancedMode = !preferences.isAdvancedGroupSelectionModeActive

        // No animation on first display, only an immediate visibility change.
        updateFabState(false)
        binding.fab.setOnClickListener(::onSaveFabClicked)
        setHasOptionsMenu(true)
    }

    override suspend fun createRecyclerAdapter(adapter: GroupChooserAdapter): RecyclerView.Adapter<*> = adapter

    lateinit var listener: GroupSelectionListener

    // Выбор собираем вне главного потока, слушателя вызываем в главном
    protected fun commitSelectedGroups() {
        lifecycleScope.launch(Dispatchers.Default) {
            // A null result ends the coroutine without calling the listener.
            val selectedInfo = viewModel.buildSelectedInfo() ?: return@launch
            withContext(Dispatchers.Main) {
                listener.onGroupsChosen(selectedInfo)
            }
        }
    }

    /**
     * Called from the FAB path; open so a subclass can change it apart from submitSelection.
     */
    protected open fun confirmSelection() {
        commitSelectedGroups()
    }

    private fun onSaveFabClicked(view: View) {
        if (viewModel.hasSelection()) {
            confirmSelection()
        } else {
            Toast.makeText(
                requireContext(),
                R.string.groups_chooser_select_group,
                Toast.LENGTH_LONG,
            ).show()
        }
    }

    /**
     * Called from the immediate-commit click path; open for the same reason as confirmSelection.
     */
    protected open fun submitSelection() {
        commitSelectedGroups()
    }

    private fun toggleMode() {
        advancedMode = !advancedMode
        // With advancedMode true after the flip, the event label is "simple".
        analytics.logEvent("groups_chooser", "mode_selected", if (advancedMode) "simple" else "advanced")
        preferences.isAdvancedGroupSelectionModeActive = !advancedMode
        // Null-safe because the adapter may not be created yet when the menu item is used.
        chooserAdapter?.setCheckable(advancedMode)
        updateFabState(true)
    }

    private fun refreshAdapter(adapter: GroupChooserAdapter) {
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
    }

    private fun updateFabState(withAnimation: Boolean) {
        if (withAnimation) {
            if (advancedMode) binding.fab.hide() else binding.fab.show()
        } else {
            // When advancedMode is true the FAB is gone; otherwise it is visible.
            binding.fab.visibility = visibleOrGone(!advancedMode)
        }

        // Отступ снизу нужен, только пока видна кнопка сохранения
        val bottomPadding = if (advancedMode) 0 else resources.getDimensionPixelSize(R.dimen.groups_chooser_list_bottom_padding)
        listView?.run {
            setPadding(paddingLeft, paddingTop, paddingRight, bottomPadding)
        }

        // Rebuilds the options menu so onCreateOptionsMenu picks the icon for the new mode.
        requireActivity().invalidateOptionsMenu()
    }

    override val viewModel: GroupChooserViewModel get() = _viewModel

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Carries no fields; it exists so newInstance has a Serializable value to attach.
     */
    class Arguments : Serializable

    companion object {
        fun newInstance(args: Arguments): GroupsChooserFragment {
            // Default arguments are attached through withDefaultArguments.
            return GroupsChooserFragment().withDefaultArguments(args)
        }
    }
}
