/*
 * Loads the plant threats for the threat type and crop id in the arguments from the local database
 * on the IO dispatcher, then lists them in a RecyclerView. A progress view shows during the load,
 * and an empty text shows when the list comes back empty. Each row shows the name, the Latin name
 * when it isn't blank, and up to three thumbnails loaded with Glide. Tapping a row passes the
 * threat to the hosting activity, and the first icon opens AlertViewActivity for it. Both
 * arguments are set by newInstance.
 */
package com.quavilio.operations.ui.scout.report.threat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AbstractEmptyListBinding
import app.databinding.IconTitleBindingBase
import app.ui.fragment.BaseFragment
import com.bumptech.glide.request.RequestOptions
import com.quavilio.operations.remote.api.model.PlantThreat
import com.quavilio.operations.remote.api.model.ThreatType
import com.quavilio.operations.ui.scout.report.base.AlertViewData
import com.cynorix.cropio.R
import database.DatabaseProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import threats.ScoutReportHelper

/**
 * Lists the visible threats of one type that concern the crop. Tapping a row picks the threat
 * ([ThreatSelectionListener], implemented by the activity); its details button opens the threat.
 */
class ThreatsListFragment : BaseFragment() {

    /**
     * The hosting activity must implement this, or the cast in onThreatClick throws.
     */
    interface ThreatSelectionListener {
        fun onThreatSelected(plantThreat: PlantThreat)
    }

    private lateinit var binding: AbstractEmptyListBinding

    /**
     * Fails if the argument is missing or isn't a ThreatType, so the fragment must be made through
     * newInstance.
     */
    private val threatType: ThreatType get() = requireArguments().getSerializable(ARG_THREAT_TYPE) as ThreatType
    /**
     * A missing crop id reads as 0.
     */
    private val cropId: Int get() = requireArguments().getInt(ARG_CROP_ID)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_threat_list, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout must provide a RecyclerView as listLayout, or this cast throws.
        val list = binding.listLayout as RecyclerView
        list.layoutManager = LinearLayoutManager(requireContext())
        // Found by id and nullable, so a layout without the empty or progress view still works
        // through the null-safe calls below.
        val emptyText = view.findViewById<TextView?>(android.R.id.empty)
        val progress = view.findViewById<View?>(android.R.id.progress)
        emptyText?.visibility = View.GONE
        progress?.visibility = View.VISIBLE
        // Tied to the view's lifecycle, so the coroutine is cancelled with the view, and the
        // updates after the query never touch a destroyed view.
        viewLifecycleOwner.lifecycleScope.launch {
            // The DAO query runs off the main thread; the code after withContext runs back on the
            // main thread.
            val threats = withContext(Dispatchers.IO) {
                DatabaseProvider.getDaoHelper().plantThreatDao.getByThreatType(threatType, cropId, "")
            }
            progress?.visibility = View.GONE
            emptyText?.visibility = if (threats.isEmpty()) View.VISIBLE else View.GONE
            // The list has no adapter until the query returns.
            list.adapter = ThreatAdapter(threats)
        }
    }

    private fun onThreatClick(threat: PlantThreat) {
        (requireActivity() as ThreatSelectionListener).onThreatSelected(threat)
    }

    /**
     * Inner, so rows can reach requireActivity and onThreatClick.
     */
    private inner class ThreatAdapter(private val threats: List<PlantThreat>) :
        RecyclerView.Adapter<ThreatAdapter.Holder>() {

        inner class Holder(val binding: IconTitleBindingBase) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount() = threats.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_alert_type, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) = with(holder.binding) {
            val threat = threats[position]
            title.text = threat.name
            subtitle.text = threat.latinName
            // Visibility is set on every bind, so a recycled row doesn't keep a subtitle from an
            // earlier threat.
            subtitle.visibility = if (threat.latinName.isNullOrBlank()) View.GONE else View.VISIBLE
            // The binding holds the details button first, then the three pictures
            bindPhotos(threat, listOf(iconTwo, iconThree, iconFour))
            // The first icon opens the threat's details instead of picking it.
            iconOne.setOnClickListener { AlertViewActivity.launch(requireActivity(), AlertViewData(threat)) }
            root.setOnClickListener { onThreatClick(threat) }
        }

        /** Shows the threat's own pictures (at most three) as thumbnails. */
        private fun bindPhotos(threat: PlantThreat, views: List<ImageView>) {
            val photos = threat.photos
            val options = RequestOptions.centerCropTransform().placeholder(R.drawable.ic_threat_placeholder_large)
            // Photo i goes to view i, and views past the last photo are hidden. Example: two
            // photos show iconTwo and iconThree and hide iconFour.
            views.forEachIndexed { i, view ->
                val photo = photos.getOrNull(i)
                view.visibility = if (photo != null) View.VISIBLE else View.GONE
                if (photo == null) return@forEachIndexed
                val standardName = threat.standardName
                // With a standard name the threat's own photo is tried first, falling back to the
                // preview URL on error; without one the preview URL is loaded directly. Both use
                // the same crop and placeholder options.
                if (standardName != null) {
                    ScoutReportHelper.loadThreatPhoto(standardName, photo.threatPhoto, options, view.context)
                        .error(com.bumptech.glide.Glide.with(view).load(photo.previewUrl).apply(options))
                        .into(view)
                } else {
                    com.bumptech.glide.Glide.with(view).load(photo.previewUrl).apply(options).into(view)
                }
            }
        }
    }

    companion object {
        /**
         * Bundle keys shared by newInstance and the argument getters.
         */
        private const val ARG_THREAT_TYPE = "threat_type"
        private const val ARG_CROP_ID = "crop_id"

        fun newInstance(threatType: ThreatType, cropId: Int) = ThreatsListFragment().apply {
            // The bundle also carries BaseFragment's new-instance flag.
            arguments = bundleOf(ARG_THREAT_TYPE to threatType, ARG_CROP_ID to cropId, BaseFragment.getNewInstanceFlag())
        }
    }
}
