/*
 * Shows a horizontal list of satellite image dates for one map subject and lets the user either
 * pick a date for the map layer or start downloading that date's images. The layer type comes from
 * an activity-scoped layer view model. When it changes, when a broadcast arrives, or when
 * background services go idle, the fragment asks its own view model to reload, and each loaded
 * result rebuilds the adapter. Download status from the image download service is forwarded to the
 * adapter through a single subscription made after the first adapter exists. The subject is read
 * from the arguments that newInstance sets.
 */
package com.quavilio.operations.ui.map.satellite

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.Logger
import app.compat.BundleBuilder
import app.databinding.RecyclerProgressBaseBinding2
import app.map.layer3.DateListAdapter
import app.ui.fragment.BaseFragment
import app.util.observe
import app.util.observeSkippingInitial
import com.quavilio.operations.common.DataServiceManager
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.common.utils.oneOf
import com.quavilio.operations.service.satimage.SatImagesDownloadService
import com.quavilio.operations.ui.map.layer.MapLayerViewModel
import com.quavilio.operations.ui.map.layer.model.DateId
import com.quavilio.operations.ui.map.layer.model.MapLayerSubject
import com.quavilio.operations.ui.map.layer.model.MapLayerType
import com.cynorix.cropio.R
import receiver.ActionReceiver
import domain.BandDownloadItem

class MapSatelliteDatesFragment : BaseFragment(), DateListAdapter.DateClickListener {
    private val satelliteViewModel: SatelliteMapFragmentViewModel by viewModels()
    /**
     * Scoped to the activity, so the layer type read here and the date set through setLayerDate
     * live in a view model held by the activity rather than by this fragment.
     */
    private val mapLayerViewModel: MapLayerViewModel by activityViewModels {
        MapLayerViewModel.Factory(requireActivity(), null)
    }
    /**
     * Reloads the dates when either listed action is received; it is registered in onViewCreated
     * and unregistered in onDestroyView, so it only reacts while a view exists.
     */
    private val datesReceiver: ActionReceiver = object : ActionReceiver(
        "group_updated",
        "selected_date"
    ) {
        override fun onReceive(context: Context, intent: Intent) {
            reloadData()
        }
    }
    /**
     * Read from the arguments on every access, so the getter only works on an instance whose
     * arguments carry a subject, as newInstance provides.
     */
    private val subject: MapLayerSubject
        get() = requireArguments().getSerializable(
            "subject"
        ) as MapLayerSubject

    private lateinit var binding: RecyclerProgressBaseBinding2
    private lateinit var adapter: DateListAdapter
    /**
     * Guards subscribeToService so the status bus is observed once, even though the images
     * observer runs again on every reload.
     */
    private var statusSubscribed = false

    private fun reloadData() {
        // A null layer type, or one without dates, leaves the current list unchanged.
        val layerType = mapLayerViewModel.layerType.value
        if (layerType != null && layerType.isUsesDate) {
            satelliteViewModel.loadLayer(layerType, subject)
        }
    }

    private fun selectDate(dateId: DateId) {
        mapLayerViewModel.setLayerDate(dateId)
    }

    private fun setupAdapter(savedInstanceState: Bundle?) {
        // Each successful load builds a new adapter, so state held by the previous adapter is not
        // carried over; a failed load logs the error and shows a toast instead.
        satelliteViewModel.images.observe(viewLifecycleOwner, { layerImages ->
            adapter = DateListAdapter(layerImages.items, subject, this)
            val isVariability = layerImages.layerType == MapLayerType.VARIABILITY
            // Variability layers hide the per-date indicators.
            adapter.setIndicatorsVisible(!isVariability)
            val recyclerView = binding.datesList
            recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            // The saved bundle is captured by this observer, so the saved index is re-applied on
            // every load during this view's lifetime, not only the first.
            if (savedInstanceState != null) {
                // Scroll to relevant item when view re-created
                val selectedIndex = savedInstanceState.getInt("selected_index")
                adapter.selectedPosition = selectedIndex
                (binding.datesList.layoutManager as LinearLayoutManager)
                    .scrollToPositionWithOffset(selectedIndex, Utils.dpToPx(resources, 10))
            }
            binding.datesList.adapter = adapter
            Utils.disableItemChangeAnimations(binding.datesList)
            if (!statusSubscribed) {
                // The subscription uses the fragment, not the view, as its lifecycle owner, so it
                // survives view recreation, and the flag keeps a second one from being added.
                subscribeToService()
                statusSubscribed = true
            }
        }, { t: Throwable ->
            Logger.error(MapSatelliteDatesFragment::class.java, t)
            Toast.makeText(
                requireContext(), R.string.unknown_error,
                Toast.LENGTH_LONG
            ).show()
        })
    }

    private fun subscribeToService() {
        observe(SatImagesDownloadService.statusBus, this) { status ->
            adapter.updateDownloadStatus(status)
        }
    }

    override fun onDateClicked(
        dateIndex: Int, dateId: DateId,
        images: List<BandDownloadItem>,
        downloadState: SatImagesDownloadService.ImageStatus
    ) {
        // Tapping a date whose download is still pending does nothing.
        if (downloadState === SatImagesDownloadService.ImageStatus.PENDING) {
            return
        }

        if (adapter.hasPendingDownloads()) {
            // Prevent parallel downloads.
            return
        }

        // Failed or not-downloaded dates start a download, except on variability layers, where the
        // tap selects the date instead. Downloaded dates are always selected.
        val layerType = mapLayerViewModel.layerType.value
        if (downloadState.oneOf(
                SatImagesDownloadService.ImageStatus.FAILED,
                SatImagesDownloadService.ImageStatus.NOT_DOWNLOADED
            )
            && layerType !== MapLayerType.VARIABILITY
        ) {
            // A set drops repeated ids, so images with ids 5, 5 and 8 produce a request for {5,
            // 8}.
            val ids: MutableSet<Int> = HashSet()
            for (image in images) {
                ids.add(image.id)
            }
            val request = SatImagesDownloadService.Request(ids)
            SatImagesDownloadService.start(request, requireContext())
        } else {
            adapter.selectedPosition = dateIndex
            selectDate(dateId)
        }
    }

    override fun onDownloadRequested(imageDates: List<DateId>) {
        // Only the first date is used, and an empty list is ignored.
        val date = imageDates.firstOrNull() ?: return
        selectDate(date)
        // Sets both the shared layer date and the adapter's own selection, so the map and the list
        // agree.
        adapter.selectDate(date)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is assigned here and used in onViewCreated, which the fragment lifecycle runs
        // after this method.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_map_satellite_dates,
            container, false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated.
        datesReceiver.unregister(requireContext())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The adapter exists only after the first successful load; before that nothing is saved,
        // and a restored view gets index 0 from getInt's default.
        if (this::adapter.isInitialized) {
            outState.putInt(
                "selected_index",
                adapter.selectedPosition
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BaseFragment.checkNewInstance(this)
        val recyclerView = binding.datesList
        recyclerView.bindViews(binding.root)
        recyclerView.isNestedScrollingEnabled = false
        // Loads on every layer type change, including the value already present when observation
        // starts.
        observe(mapLayerViewModel.layerType, viewLifecycleOwner) { layerType ->
            if (layerType.isUsesDate) {
                satelliteViewModel.loadLayer(layerType, subject)
            }
        }

        setupAdapter(savedInstanceState)
        datesReceiver.register(requireContext())

        // Skipping the current value avoids a second load at view creation next to the layerType
        // observer; only a later change of the flag is handled.
        observeSkippingInitial(DataServiceManager.anyServiceActiveLiveData, viewLifecycleOwner) { active ->
            if (!active) { // Just stopped
                reloadData()
            }
        }
    }

    companion object Factory {
        fun newInstance(subject: MapLayerSubject): MapSatelliteDatesFragment {
            val fragment = MapSatelliteDatesFragment()
            // The new-instance flag is stored next to the subject in the same arguments bundle.
            fragment.arguments = BundleBuilder.withPairs(
                BaseFragment.getNewInstanceFlag(),
                "subject" to subject
            )
            return fragment
        }
    }
}
