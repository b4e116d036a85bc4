/*
 * Lets the user build, edit and remove the mix items of the current operation as one step of a
 * stepper, then hands the result to the host through ItemsCallback. On a step's first visit,
 * onSelected copies the operation's mixItems into the view model, and restoreMixItems turns each
 * one into a MixItemLayout in mixItemsList. From then on the layouts hold the edits, and
 * getMixItems reads them back. The view model keeps the fetched flag, a snapshot of the items and
 * the removed stored items in a SavedStateHandle so they outlive view recreation. Operation data
 * and the items callback are fetched from the context via Utils.requireListener.
 */
package com.quavilio.operations.ui.agro.operation.application

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.lifecycleScope
import app.ui.fragment.BaseFragment
import app.remote.callback.ItemsCallback
import app.remote.callback.OperationInfo
import formatting.OperationLockChecker
import com.quavilio.operations.common.prefs.SharedPreferencesHandler
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.common.utils.withArguments
import com.quavilio.operations.remote.api.model.MixItem
import com.quavilio.operations.ui.agro.operation.mixitem.name.MixItemNameDialogFragment
import com.quavilio.operations.ui.agro.operation.mixitem.name.MixItemNamesAdapter
import com.quavilio.operations.ui.agro.operation.mixitem.type.MixItemTypeDialogFragment
import com.quavilio.operations.ui.view.agro.operation.MixItemLayout
import com.quavilio.operations.upload.ModificationStatus
import com.cynorix.cropio.R
import com.stepstone.stepper.StepperLayout
import com.stepstone.stepper.BlockingStep
import com.stepstone.stepper.VerificationError
import database.DatabaseProvider
import app.databinding.FragmentApplicationsBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.typeselect.TypeSelectAdapter
import app.util.requireValue

/**
 * As a BlockingStep, the stepper only moves on when this fragment calls the callbacks it gets in
 * onNextClicked and onBackClicked.
 */
class ApplicationsFragment : BaseFragment(), BlockingStep
{
    private lateinit var binding: FragmentApplicationsBinding

    private val viewModel by viewModels<ViewModel>()

    // A positive planId counts as having an agro plan; for example planId 0 leaves plan fields
    // editable and attaches the click handler.
    fun addMixItem(mixItem: MixItem?)
    {
        val info = getOperationData()
        val operation = info.operation
        val hasAgroPlan = operation.planId > 0
        createMixItemLayout(mixItem, hasAgroPlan)
    }

    // Layouts whose buildMixItem returns null are dropped. Each built item is marked as not loaded
    // and not deleted before its modified status is updated. The list is returned mutable so
    // saveMixItems can append removed items to it.
    fun getMixItems(): MutableList<MixItem>
    {
        return getMixItemLayouts()
            .mapNotNull { it.buildMixItem()?.apply { loaded = "false"; deleted = "false"; updateModifiedStatus() } }
            .toMutableList()
    }

    // Going back discards the layouts, pending deletions and the fetched flag, so the next visit
    // reloads from the operation.
    override fun onBackClicked(callback: StepperLayout.OnBackClickedCallback)
    {
        clearMixItems()
        callback.goToPrevStep()
    }

    override fun onError(error: VerificationError)
    {
        Toast.makeText(this.activity, error.errorMessage, Toast.LENGTH_SHORT).show()
    }

    // Jumps straight to step position 5 instead of the next step. Resetting fetched means a later
    // visit reseeds from the operation, which by then should hold the saved items.
    override fun onNextClicked(callback: StepperLayout.OnNextClickedCallback)
    {
        if (!validateAndSaveItems()) return
        viewModel.fetchedLiveData.value = false

        val layout = callback.stepperLayout
        layout.setCurrentStepPosition(5)
    }

    // Nothing reaches the callback when any layout fails validation; a toast is shown and false is
    // returned instead.
    fun validateAndSaveItems(): Boolean
    {
        if (!allItemsValid())
        {
            onError(VerificationError(getString(R.string.check_data)))
            return false
        }
        saveMixItems()
        return true
    }

    // Builds one row and configures it from the operation's status, lock state and application
    // type before it is attached.
    private fun createMixItemLayout(mixItem: MixItem?, hasAgroPlan: Boolean)
    {
        val operation = getOperationData().operation
        val status = operation.status

        val context = requireContext()
        val mixItemLayout = MixItemLayout(context)

        // Fact entry is disabled for locked operations and for mtfmi applications.
        val mtfmiSelected = SharedPreferencesHandler.getInstance().mtfmiApplicationsEnabled &&
            operation.applicationType == "mtfmi_applications"
        mixItemLayout.setFactEnabled(!OperationLockChecker.isLocked(operation) && !mtfmiSelected)

        // The area follows the status: "done" uses completedArea, "canceled" uses plannedArea, and
        // an unknown status gives 0.0.
        val area = when (status)
        {
            "in_progress", "done" -> operation.completedArea
            "planned", "canceled" -> operation.plannedArea
            else -> .0
        }
        mixItemLayout.fieldArea = area

        mixItemLayout.hasAgroPlan = hasAgroPlan
        mixItem?.let { mixItemLayout.mixItem = it }

        if (status == "planned") mixItemLayout.hideFactFields()

        // Only rows without an agro plan get the click handler that routes to onItemClicked;
        // planned rows get their plan fields locked.
        when (hasAgroPlan)
        {
            true -> mixItemLayout.lockPlanFields()
            false -> mixItemLayout.setOnClickListener { onItemClicked(it, mixItemLayout) }
        }

        binding.mixItemsList.addView(mixItemLayout)
        showListLayout()
    }

    // Used when leaving backwards, so pending deletions from this visit are dropped rather than
    // sent.
    private fun clearMixItems()
    {
        binding.mixItemsList.removeAllViews()
        viewModel.fetchedLiveData.value = false
        viewModel.deletedMixItems.value = ArrayList()
        updateEmptyState()
    }

    // removeAllViews first keeps repeated onSelected calls from stacking duplicate rows. The
    // snapshot is emptied after use, and onSaveInstanceState takes a new one from the live rows.
    private fun restoreMixItems()
    {
        binding.mixItemsList.removeAllViews()
        viewModel.itemsLiveData.requireValue().forEach { addMixItem(it) }
        viewModel.itemsLiveData.requireValue().clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        BaseFragment.checkNewInstance(this)

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_applications, container, false)

        // No rows exist yet at this point, so the empty placeholder is shown until onSelected adds
        // rows.
        updateEmptyState()
        setupEmptySubtitle()

        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle)
    {
        // Snapshot the current layouts into the saved-state handle before super, so onSelected can rebuild
        // them after recreation or process death.
        viewModel.itemsLiveData.value = ArrayList(getMixItems())
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        setupApplicationTypeUi()
    }

    // filterIsInstance skips any other child views in the list container.
    private fun getMixItemLayouts(): Sequence<MixItemLayout>
    {
        return binding.mixItemsList.children.filterIsInstance<MixItemLayout>()
    }

    private fun getOperationData(): OperationInfo
    {
        return Utils.requireListener(OperationInfo::class.java, context)
    }

    // Only switches to the list and does nothing while the container is empty; updateEmptyState
    // handles the opposite direction.
    private fun showListLayout()
    {
        if (binding.mixItemsList.childCount == 0) return
        binding.listLayout.visibility = View.VISIBLE
        binding.empty.visibility = View.GONE
    }

    // Dispatches on the id of the clicked view: delete, type picker or name picker.
    private fun onItemClicked(view: View, mixItemLayout: MixItemLayout)
    {
        when (view.id)
        {
            R.id.icon_delete ->
            {
                mixItemLayout.mixItem.apply {
                    // Only items already stored on the server need to be reported as deleted
                    if (id > 0)
                    {
                        modificationStatus = ModificationStatus.DELETED
                        // Items with id 0 or below were never stored, so they are just removed
                        // from the screen and never reported.
                        viewModel.deletedMixItems.requireValue().add(this)
                    }
                }
                binding.mixItemsList.removeView(mixItemLayout)
                updateEmptyState()
            }
            R.id.type_spinner -> showMixItemTypeDialog(mixItemLayout)
            // The database count runs through the view model, and the coroutine is tied to the
            // view lifecycle so it stops when the view is destroyed. The dialog opens only if the
            // chosen type has stored items; otherwise a toast explains that the list is empty.
            R.id.name_spinner -> viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                val selectedType = mixItemLayout.selectedTypePosition
                if (viewModel.hasSelectedTypeAgroItems(selectedType))
                    showNameDialog(mixItemLayout, selectedType)
                else
                    showEmptyListToast(selectedType)
            }
        }
    }

    // all on an empty sequence is true, so an empty list passes and only the deletions get saved.
    private fun allItemsValid(): Boolean
    {
        return getMixItemLayouts().all { it.isValid() }
    }

    private fun updateEmptyState()
    {
        if (binding.mixItemsList.childCount != 0) return
        binding.listLayout.visibility = View.GONE
        binding.empty.visibility = View.VISIBLE
    }

    // Current rows come first and removed stored items follow. For example, two rows and one
    // deleted stored item give a list of three.
    private fun saveMixItems()
    {
        val callback = Utils.requireListener(ItemsCallback::class.java, context)
        val items = getMixItems()
        items.addAll(viewModel.deletedMixItems.requireValue())
        callback.accept(items)
    }

    // The radio group appears only when the mtfmi preference is on.
    private fun setupApplicationTypeUi()
    {
        val mtfmiEnabled = SharedPreferencesHandler.getInstance().mtfmiApplicationsEnabled
        binding.applicationTypeRadioGroup.visibility = if (mtfmiEnabled) View.VISIBLE else View.GONE

        if (!mtfmiEnabled) return

        val info = getOperationData()
        val operation = info.operation
        // The initial check happens before the listeners are attached, so it changes neither
        // applicationType nor fact enablement.
        binding.applicationTypeRadioGroup.check(
            if (operation.applicationType == "mtfmi_applications")
                R.id.application_type_mtfmi else R.id.application_type_ao
        )

        fun setAllFactEnabled(enabled: Boolean)
        {
            getMixItemLayouts().forEach { it.setFactEnabled(enabled) }
        }

        binding.applicationTypeAo.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked) return@setOnCheckedChangeListener
            getOperationData().operation.applicationType = "ao_applications"
            setAllFactEnabled(true)
        }

        binding.applicationTypeMtfmi.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked) return@setOnCheckedChangeListener

            // Asks for confirmation only when some row already has fact values.
            val hasFactItems = getMixItemLayouts().any { it.hasFactValues() }
            val applyMtfmi = {
                getOperationData().operation.applicationType = "mtfmi_applications"
                setAllFactEnabled(false)
            }
            if (hasFactItems)
            {
                // Switching drops the entered fact values, so ask first and revert the choice if declined
                var confirmed = false
                AlertDialog.Builder(requireContext())
                    .setMessage(R.string.ao_fact_warning)
                    .setPositiveButton(R.string.continue_) { _, _ ->
                        confirmed = true
                        applyMtfmi()
                    }
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .setOnDismissListener {
                        if (!confirmed) binding.applicationTypeAo.isChecked = true
                    }
                    .create()
                    .show()
            }
            else
            {
                applyMtfmi()
            }
        }
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
    }

    override fun onCompleteClicked(callback: StepperLayout.OnCompleteClickedCallback)
    {
    }

    override fun onSelected()
    {
        // The list is seeded from the operation only on the first visit. Later visits reuse the
        // snapshot taken in onSaveInstanceState. onBackClicked and onNextClicked reset the flag, so the next visit after
        // either one reloads from the operation.
        if (!viewModel.fetchedLiveData.requireValue())
        {
            val info = getOperationData()
            val operation = info.operation
            // Copying into a new ArrayList keeps the clear in restoreMixItems from emptying the
            // operation's own list.
            viewModel.itemsLiveData.value = ArrayList(operation.mixItems)

            viewModel.fetchedLiveData.value = true
        }
        restoreMixItems()
    }

    // Always passes; validation happens in onNextClicked through validateAndSaveItems instead.
    override fun verifyStep(): VerificationError?
    {
        return null
    }

    private fun showEmptyListToast(type: Int)
    {
        // Indices 0, 1 and 2 map to chemicals, fertilizers and seeds, matching the mapping in
        // hasSelectedTypeAgroItems.
        val msg = when (type)
        {
            0 -> getString(R.string.empty_chemical_list)
            1 -> getString(R.string.empty_fertilizer_list)
            2 -> getString(R.string.empty_seed_list)
            else -> getString(R.string.empty_mix_item_type_error)
        }

        Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT).show()
    }

    private fun showMixItemTypeDialog(mixItemLayout: MixItemLayout)
    {
        val listener = object : TypeSelectAdapter.SelectionListener
        {
            override fun onTypeSelected(position: Int, type: String)
            {
                // Dismisses by the same tag used in show below, so the listener needs no reference
                // to the dialog.
                mixItemLayout.type = type
                (parentFragmentManager.findFragmentByTag("MixItemTypeDialogFragment") as? DialogFragment)?.dismiss()
            }
        }

        val type = mixItemLayout.type
        val fragment = MixItemTypeDialogFragment.newInstance(MixItemTypeDialogFragment.Arguments(type))
        fragment.setListener(listener)
        fragment.show(parentFragmentManager, "MixItemTypeDialogFragment")
    }

    private fun showNameDialog(mixItemLayout: MixItemLayout, type: Int)
    {
        val listener = object : MixItemNamesAdapter.ItemClickListener
        {
            override fun onItemClick(item: MixItemNamesAdapter.Item)
            {
                mixItemLayout.agroItem = item
                (parentFragmentManager.findFragmentByTag("name_dialog") as? DialogFragment)?.dismiss()
            }
        }

        // Passes the row's current type and the id of its chosen item, which is null when none is
        // chosen yet.
        val mixItemType = mixItemLayout.type
        val itemId = mixItemLayout.agroItem?.id
        val args = MixItemNameDialogFragment.Arguments(mixItemType, itemId)
        val fragment = MixItemNameDialogFragment.newInstance(args)
        fragment.setItemListener(listener)
        fragment.show(parentFragmentManager, "name_dialog")
    }

    // If the string has no plus sign, the subtitle is left as the layout defines it.
    private fun setupEmptySubtitle()
    {
        val text = getString(R.string.empty_applications_subtitle)
        val startIndex = text.indexOf("+")
        if (startIndex == -1) return

        // Wrap the plus sign in quotes and paint it white
        val beforePlus = text.substring(0, startIndex)
        // Example: "Tap + to add" has the plus at index 4 and becomes "Tap "+" to add". The span
        // covers indices 4 to 7, which are the quoted plus.
        val afterPlus = text.substring(startIndex + 1)
        val plus = "\"+\""
        val result = beforePlus + plus + afterPlus

        val sbt = SpannableString.valueOf(result)
        sbt.setSpan(ForegroundColorSpan(-1), startIndex, startIndex + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.emptyLayoutSubtitle.text = sbt
    }

    companion object
    {
        @JvmStatic
        fun newInstance(arg1: Int, arg2: Int): ApplicationsFragment = ApplicationsFragment().withArguments()
    }

    // Each value lives under its own SavedStateHandle key; fetched starts as false, and both lists
    // start empty.
    class ViewModel(savedState: SavedStateHandle) : androidx.lifecycle.ViewModel()
    {
        val fetchedLiveData: MutableLiveData<Boolean> = savedState.getLiveData("fetched", false)
        val deletedMixItems: MutableLiveData<ArrayList<MixItem>> = savedState.getLiveData("deleted_items", ArrayList<MixItem>())
        val itemsLiveData: MutableLiveData<ArrayList<MixItem>> = savedState.getLiveData("items", ArrayList<MixItem>())

        /**
         * Counts rows on the IO dispatcher. A type index other than 0, 1 or 2 returns false
         * without touching the database.
         */
        suspend fun hasSelectedTypeAgroItems(type: Int): Boolean
        {
            return withContext(Dispatchers.IO) {
                val helper = DatabaseProvider.getHelper()
                val dao = when (type)
                {
                    0 -> helper.chemicalDao
                    1 -> helper.fertilizerDao
                    2 -> helper.seedDao
                    else -> return@withContext false
                }
                dao.countOf() > 0
            }
        }
    }
}
