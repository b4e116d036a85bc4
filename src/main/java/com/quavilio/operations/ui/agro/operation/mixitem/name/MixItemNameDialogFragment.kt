/*
 * Shows a cancelable dialog that lists the catalog items of one type and lets the user pick one,
 * with a search bar to filter them. onCreateDialog inflates the list, connects the search bar to
 * an adapter that does not exist yet, and asks the view model for items. When the items arrive,
 * createAdapterFor builds the adapter, preselects the given id, attaches the listener and scrolls
 * to the selection. Call setItemListener before the items load, because the adapter takes the
 * listener only when it is created.
 */
package com.quavilio.operations.ui.agro.operation.mixitem.name

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.fragment.BaseDialogFragment
import app.ui.fragment.BaseFragment
import com.quavilio.operations.common.utils.getDefaultArguments
import com.quavilio.operations.common.utils.viewModelFactory
import com.quavilio.operations.common.utils.withDefaultArguments
import com.quavilio.operations.ui.agro.operation.mixitem.name.MixItemNamesAdapter.Item
import com.quavilio.operations.ui.agro.operation.mixitem.name.MixItemNamesAdapter.ItemClickListener
import com.quavilio.operations.ui.search.SearchBarManager
import com.cynorix.cropio.R
import app.databinding.RecyclerProgressBinding
import database.DatabaseProvider
import java.io.Serializable
import app.util.observeOnce

class MixItemNameDialogFragment : BaseDialogFragment() {

    /**
     * The type picks which catalog is loaded; a non-null selectedId is preselected in the list.
     */
    data class Arguments(val type: String, val selectedId: Int?) : Serializable

    private lateinit var binding: RecyclerProgressBinding
    private val viewModel: MixItemNameDialogViewModel by viewModels(factoryProducer = viewModelFactory { MixItemNameDialogViewModel(DatabaseProvider.getDaoHelper()) })
    /**
     * This is read only in createAdapterFor, so a later change does not reach an adapter that
     * already exists.
     */
    private var itemListener: ItemClickListener? = null

    private val args: Arguments
        get() = getDefaultArguments()

    companion object {
        fun newInstance(args: Arguments) = MixItemNameDialogFragment().withDefaultArguments(args)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        BaseFragment.checkNewInstance(this)
        val context = requireContext()
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.fragment_mix_item_name, null, false)
        with(binding.list) {
            layoutManager = LinearLayoutManager(context)
            bindViews(binding.root)
        }
        // Filled in once the items are loaded, then used by the search bar for filtering
        var adapter: MixItemNamesAdapter? = null
        SearchBarManager(binding.root, binding.list, "mix_items_list", SearchBarManager.DividerMode.WHEN_SCROLLED) {
            adapter?.setFilter(it)
        }
        // The callback gets the loaded list as its receiver, which is why it is read through this.
        viewModel.getItems(args.type).observeOnce(this) {
            val items = this
            adapter = createAdapterFor(items.map { Item(context, it) }.toMutableList())
        }
        return AlertDialog.Builder(context)
                .setTitle(R.string.mix_item_name)
                .setView(binding.root)
                .setNegativeButton(R.string.cancel, null)
                .create()
    }

    fun setItemListener(listener: ItemClickListener?) {
        this.itemListener = listener
    }

    private fun createAdapterFor(items: List<Item>): MixItemNamesAdapter {
        return MixItemNamesAdapter(activity, items).apply {
            // A null selectedId leaves nothing preselected.
            args.selectedId?.let { selectById(it) }
            setListener(this@MixItemNameDialogFragment.itemListener)
            binding.list.adapter = this
            binding.list.scrollToPosition(selectedPosition)
        }
    }
}
