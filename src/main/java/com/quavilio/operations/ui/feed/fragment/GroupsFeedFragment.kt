/*
 * Shows the feed of sync batches for one category, passed as an argument by newInstance and read
 * lazily. The view model is a FeedViewModel built by a factory from that category and kept by this
 * fragment's ViewModelProvider. The adapter gets the category, the group click listener taken from
 * the host in onAttach and the tablet flag. onAttach must run before createAdapter, and
 * onCreateView must set the binding before the base class reads recyclerView. Each onCreate logs a
 * view of this screen.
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
import app.sync.model.SyncBatch
import app.util.provider.ResultProvider
import analytics.AnalyticsTracker
import com.quavilio.operations.ui.feed.adapter.BaseFeedAdapter
import com.quavilio.operations.ui.feed.fragment.BaseFeedFragment.FeedCategory
import com.quavilio.operations.ui.view.common.AdvancedRecyclerView
import com.cynorix.cropio.R
import feed.FeedViewModel
import ui.feed.adapter.GroupsFeedAdapter

class GroupsFeedFragment : BaseFeedFragment<SyncBatch>() {

    private lateinit var feedClickListener: GroupsFeedAdapter.GroupItemClickListener
    private lateinit var binding: ScrollBaseBinding

    /**
     * requireArguments throws if no arguments were set; the key matches the one written by
     * newInstance.
     */
    protected val category
            by lazy { requireArguments().getSerializable("category") as FeedCategory }

    /**
     * The factory ignores modelClass and builds a FeedViewModel. The provider calls it only when
     * none is stored for this fragment yet, so the category is captured at that first creation.
     */
    override val viewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return FeedViewModel(category) as T
            }
        }
        ViewModelProviders.of(this, factory).get(FeedViewModel::class.java)
    }

    /**
     * Looked up on each access; valid only once onCreateView has set the binding.
     */
    override val recyclerView: AdvancedRecyclerView
        get() = binding.root.findViewById(R.id.list)

    /**
     * Unlike the dated adapter, this one also receives the category.
     */
    override fun createAdapter(): BaseFeedAdapter<SyncBatch, *> {
        val groupsFeedAdapter = GroupsFeedAdapter(
            requireContext(),
            category,
            feedClickListener,
            resources.getBoolean(R.bool.isTablet)
        )
        return groupsFeedAdapter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Falls back to the listener supplied by a result provider host
        feedClickListener = (context as? GroupsFeedAdapter.GroupItemClickListener)
            ?: (context as ResultProvider).result as GroupsFeedAdapter.GroupItemClickListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs for each new fragment instance, including one recreated after a
        // configuration change, and each run logs one event.
        AnalyticsTracker.logFragmentView("groups_feed")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_feed, container, false)
        binding = DataBindingUtil.bind(view)!!
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object GroupsFeedFactory {

        /**
         * Only the category is stored; this fragment reads no date.
         */
        fun newInstance(feedCategory: FeedCategory): GroupsFeedFragment {
            val fragment = GroupsFeedFragment()
            val args = Bundle()
            args.putSerializable("category", feedCategory)
            fragment.arguments = args
            return fragment
        }
    }
}
