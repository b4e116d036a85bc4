/*
 * Shows the mix items recorded for one machine task on one field as a card list, with an add
 * button and per-row edit buttons shown only when the arguments mark the screen editable. The
 * fragment observes a counting LiveData from the mix item DAO, and each emission makes the
 * ViewModel reload rows on the IO dispatcher. The ViewModel pairs each mix item with the agro item
 * found by its applicable type and id, then posts the result to its LiveData on the main thread.
 * The fragment observes that LiveData, builds a new adapter from the list and toggles the empty
 * view. Arguments come from the fragment's default arguments, set by newInstance, and must be
 * present before the ViewModel is first created.
 */
package com.quavilio.operations.ui.agro.operation.machinetask

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.quavilio.operations.common.utils.defaultArguments
import com.quavilio.operations.common.utils.getColorCompat
import com.quavilio.operations.common.utils.viewModelFactory
import com.quavilio.operations.common.utils.withDefaultArguments
import com.quavilio.operations.remote.api.model.AgroItem
import com.quavilio.operations.remote.api.model.MtfmiMixItem
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import com.cynorix.cropio.R
import database.DatabaseProvider
import app.databinding.AbstractCardListBinding
import app.databinding.MixItemBinding2
import formatting.LocalizedTextFormatter
import formatting.OperationLockChecker
import app.ui.fragment.BaseBindingFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.observe
import units.UnitFormatter
import java.io.Serializable

class MachineTaskApplicationsFragment : BaseBindingFragment<AbstractCardListBinding>() {

    /**
     * Opens the mix item editor in edit mode for the clicked row's mix item id, using the context
     * captured when the row was bound.
     */
    private class EditItemClickListener(
            private val item: MachineTaskApplicationItem,
            private val context: Context
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            val args = MtfmiMixItemEditFragment.Arguments.Edit(item.itemData.mixItem.id)

            MtfmiMixItemEditActivity.FACTORY.start(context, args)
        }
    }

    /**
     * Serializable so newInstance can store it as the fragment's default arguments and
     * readArguments can cast it back.
     */
    data class Arguments(
            val machineTaskId: Int,
            val fieldId: Int,
            val editable: Boolean
    ) : Serializable

    /**
     * One list row; type reuses the layout resource, so every row shares a single RecyclerView
     * view type.
     */
    data class MachineTaskApplicationItem(
            val itemData: ViewModel.MixItemData,
            val editable: Boolean
    ) : AbstractItem<MachineTaskApplicationItem.ViewHolder>() {

        override val layoutRes: Int = R.layout.list_item_mtfmi_mix_item

        override val type: Int = layoutRes

        override fun getViewHolder(v: View) = ViewHolder(MixItemBinding2.bind(v))

        /**
         * Declared inner so bindView can read the enclosing item's editable property.
         */
        inner class ViewHolder(
                private val binding: MixItemBinding2
        ) : FastAdapter.ViewHolder<MachineTaskApplicationItem>(binding.root) {

            override fun bindView(item: MachineTaskApplicationItem, payloads: List<Any>) {
                val context = binding.root.context

                val agroItem = item.itemData.agroItem

                val mixItem = item.itemData.mixItem

                val unitName = UnitFormatter.getUnitName(
                        context,
                        agroItem.unitsOfMeasurement
                )

                // The builder starts empty, so length is 0 and the bold span covers exactly the
                // localized type text; the slash and name are appended after the span is set. For
                // example, type "Fertilizer" and name "Urea" give "Fertilizer/Urea" with only
                // "Fertilizer" in bold.
                binding.title.text = SpannableStringBuilder(). also {
                    val length = it.length

                    it.append(LocalizedTextFormatter.formatType(
                            mixItem.applicableType,
                            context
                    ))

                    it.setSpan(
                            StyleSpan(Typeface.BOLD),
                            length,
                            it.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )

                    it.append("/"). append(agroItem.name)
                }

                binding.subtitle.text = OperationLockChecker.dateFormatter()
                        .format(mixItem.parseDateAt())

                // The amount header embeds the unit name derived from the agro item's units of
                // measurement.
                binding.amountTitle.text = context.resources.
                        getString(R.string.mix_item_amount_dimen, unitName)

                binding.amount.text = UnitFormatter.formatTwoDecimals(
                        mixItem.factAmount
                )

                // The style chosen by applicable type supplies both the icon's tint colour and its
                // image.
                LocalizedTextFormatter.style(mixItem.applicableType). also {

                    binding.icon.backgroundTintList =
                            ColorStateList.valueOf(context.getColorCompat(it.colorRes))

                    binding.icon.setImageResource(it.iconRes)
                }

                // The holder's own item decides whether editing is offered
                binding.edit.visibility = if (editable) View.VISIBLE else View.GONE

                // Each bind sets a new listener that replaces the previous one, so a recycled view
                // opens the item bound to it most recently.
                binding.edit.setOnClickListener(
                        EditItemClickListener(item, context)
                )
            }

            // Nothing is released here; the click listener is replaced on the next bind.
            override fun unbindView(item: MachineTaskApplicationItem) {

            }

        }
    }

    /**
     * Loads rows for a fixed machine task and field pair, given once through the factory.
     */
    class ViewModel(
            private val machineTaskId: Int,
            private val fieldId: Int
    ) : androidx.lifecycle.ViewModel() {

        data class MixItemData(
                val mixItem: MtfmiMixItem,
                val agroItem: AgroItem
        )

        private val mutableItems = MutableLiveData<Data>()

        val items: LiveData<Data> = mutableItems

        fun fetchData() {

            // Runs on Main so that assigning value happens on the main thread, while loadData
            // moves the query to IO. Each call starts its own coroutine, and the one that finishes
            // last sets the value.
            viewModelScope.launch(Dispatchers.Main) {
                mutableItems.value = loadData()
            }
        }

        /**
         * Runs one DAO query, then one item lookup per returned row; a query with no rows yields
         * Data with an empty list.
         */
        private suspend fun loadData(): Data = withContext(Dispatchers.IO) {

            val mixItems = DatabaseProvider.getDatabase().mtfmiMixItemDao
                    .findByMachineTaskAndField(machineTaskId, fieldId)

            val list = mixItems.map {

                val agroItem = LocalizedTextFormatter.findItem(
                        applicableType = it.applicableType,
                        applicableId = it.applicableId
                )

                MixItemData(mixItem = it, agroItem = agroItem)
            }

            return@withContext Data(list)
        }

        data class Data(
                val items: List<MixItemData>
        )
    }

    companion object {

        fun newInstance(args: Arguments) : MachineTaskApplicationsFragment {
            return MachineTaskApplicationsFragment().withDefaultArguments(args)
        }
    }

    /**
     * An unchecked cast, so it fails if the default arguments are absent or of another type, for
     * example when the fragment was not built through newInstance.
     */
    private fun readArguments() : Arguments {
        return defaultArguments as Arguments
    }

    override val layoutId: Int
        get() = R.layout.fragment_machine_task_applications

    /**
     * The factory reads the arguments only when viewModel is first accessed, which happens in
     * onViewCreated.
     */
    private val viewModel by viewModels<ViewModel>(
            factoryProducer = viewModelFactory {
                val args = readArguments()

                ViewModel(args.machineTaskId, args.fieldId)
            }
    )

    /**
     * Builds a fresh ItemAdapter and FastAdapter for every emission and replaces the
     * RecyclerView's adapter instead of updating it in place. Each row reads editable from the
     * arguments.
     */
    private fun setItems(data: ViewModel.Data) {

        val itemAdapter = ItemAdapter<MachineTaskApplicationItem>()

        itemAdapter.set(
                data.items.map {
                    MachineTaskApplicationItem(
                            itemData = it,
                            editable = readArguments().editable
                    )
                }
        )

        val fastAdapter = FastAdapter.with(itemAdapter)

        binding.applications.adapter = fastAdapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout manager is set before any data arrives, so the first adapter can lay out at
        // once.
        binding.applications.layoutManager = LinearLayoutManager(requireContext())

        binding.add.visibility = if (readArguments().editable) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Opens the editor in create mode for this task and field. A saved item changes the table,
        // and the observer below reloads the list.
        binding.add.setOnClickListener {
            MtfmiMixItemEditActivity.FACTORY.start(requireContext(),
                    MtfmiMixItemEditFragment.Arguments.Create(
                            machineTaskId = readArguments().machineTaskId,
                            fieldId = readArguments().fieldId
                    )
            )
        }

        // Hidden until the first load, then shown only when the loaded list is empty.
        binding.empty.visibility = View.GONE

        observe(viewModel.items, this) {
            setItems(it)

            binding.empty.visibility = if (it.items.isEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        // fetchData is called only from this observer, so the list loads only when this LiveData
        // emits.
        val mixItemCountingLiveData =
                DatabaseProvider.getDatabase().mtfmiMixItemDao.daoCountingLiveData

        // Reload the list whenever the mix item table changes
        observe(mixItemCountingLiveData, this) {
            viewModel.fetchData()
        }
    }

}
