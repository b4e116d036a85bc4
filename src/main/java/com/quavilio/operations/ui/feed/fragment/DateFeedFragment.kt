/*
 * Shows the feed of sync items for one date and one category, both passed as arguments by
 * newInstance and read lazily. The view model is built by a factory from that date and category
 * and kept by this fragment's ViewModelProvider. Lifecycle order matters: onAttach sets the click
 * listener that createAdapter needs, and onCreateView sets the binding that the recyclerView
 * getter reads when the base class runs onViewCreated.
 */
package com.quavilio.operations.ui.feed.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.databinding.ScrollBaseBinding
import app.sync.model.SyncItem
import app.util.provider.ResultProvider
import com.quavilio.operations.ui.feed.adapter.BaseFeedAdapter
import ui.feed.adapter.DateFeedAdapter
import com.quavilio.operations.ui.feed.fragment.BaseFeedFragment.FeedCategory
import com.quavilio.operations.ui.view.common.AdvancedRecyclerView
import com.cynorix.cropio.R
import feed.DatedFeedViewModel
import java.util.Date

class DateFeedFragment : BaseFeedFragment<SyncItem<*>>() {

    /**
     * requireArguments throws if the fragment was not made with arguments; the keys match those
     * written by newInstance.
     */
    private val date by lazy { requireArguments().getSerializable("date") as Date }

    protected val category: FeedCategory
            by lazy { requireArguments().getSerializable("category") as FeedCategory }

    private lateinit var feedClickListener: BaseFeedAdapter.ItemClickListener
    private lateinit var binding: ScrollBaseBinding

    /**
     * The factory ignores modelClass and builds a DatedFeedViewModel. The provider calls it only
     * when no view model is already stored for this fragment, so the date and category are
     * captured at that first creation.
     */
    override val viewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return DatedFeedViewModel(category, date) as T
            }
        }
        ViewModelProviders.of(this, factory).get(DatedFeedViewModel::class.java)
    }
    /**
     * Looks the view up again on each access, so it is valid only after onCreateView has set the
     * binding.
     */
    override val recyclerView: AdvancedRecyclerView
        get() = binding.root.findViewById(R.id.list)

    /**
     * Passes the host's click listener and the isTablet resource flag to the adapter.
     */
    override fun createAdapter(): BaseFeedAdapter<SyncItem<*>, *> {
        val dateFeedAdapter = DateFeedAdapter(
            requireContext(),
            feedClickListener,
            resources.getBoolean(R.bool.isTablet)
        )
        return dateFeedAdapter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Falls back to the listener supplied by a result provider host
        feedClickListener = (context as? BaseFeedAdapter.ItemClickListener)
            ?: (context as ResultProvider).result as BaseFeedAdapter.ItemClickListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_feed, container, false)
        // The !! makes inflation fail here if the layout yields no binding.
        binding = DataBindingUtil.bind(view)!!
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object DateFeedFactory {

        /**
         * The argument keys must stay equal to those read by the lazy properties above.
         */
        fun newInstance(date: Date, feedCategory: FeedCategory): DateFeedFragment {
            val fragment = DateFeedFragment()
            val args = Bundle()
            args.putSerializable("date", date)
            args.putSerializable("category", feedCategory)
            fragment.arguments = args
            return fragment
        }
    }
}
