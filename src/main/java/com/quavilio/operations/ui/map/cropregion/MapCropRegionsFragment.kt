/*
 * Shows crop regions in a horizontal list and lets the user either pick a region for the map or
 * download it first. Items come from MapCropRegionsViewModel; download progress and completion
 * come from the shared state stream of CropRegionDownloadService. The session id returned when a
 * download starts is kept, including across recreation, so that only the matching Finish state
 * persists items and may show an error snackbar. The adapter is created on the first item emission
 * after the view exists and is dropped in onDestroyView.
 */
package com.quavilio.operations.ui.map.cropregion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.RecyclerProgressBaseBinding2
import app.download.DownloadState
import app.ui.fragment.BaseFragment
import holder.ValueHolder
import app.regions.CropRegionsManager
import com.quavilio.operations.CropioApplication
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.common.utils.getSerializableAs
import com.quavilio.operations.common.utils.viewModelsFactory
import com.quavilio.operations.remote.api.client.RetrofitException
import com.quavilio.operations.service.tile.cropregion.CropRegionDownloadService
import com.quavilio.operations.service.tile.cropregion.downloader.TileDownloader
import com.quavilio.operations.ui.map.layer.MapLayerViewModel
import com.quavilio.operations.ui.map.layer.layer.model.CropRegionItem
import com.google.android.material.snackbar.Snackbar
import com.cynorix.cropio.R
import java.util.UUID

class MapCropRegionsFragment : BaseFragment(), CropRegionsAdapter.EventsCallback {

    companion object {
        private val selectedPositionKey = "selected_position"
    }

    private lateinit var binding: RecyclerProgressBaseBinding2
    private var adapter: CropRegionsAdapter? = null
    /**
     * Id of the download this fragment started. A Finish state is acted on only when its sessionId
     * matches this value.
     */
    private var sessionId: UUID? = null

    private val cropRegionsViewModel by viewModelsFactory {
        MapCropRegionsViewModel(
            CropioApplication.requireInstance(),
            CropRegionsManager
        )
    }

    private val mapLayerViewModel: MapLayerViewModel by activityViewModels {
        MapLayerViewModel.Factory(requireActivity(), null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored so a download started before recreation is still recognised when it finishes.
        sessionId = savedInstanceState?.getSerializableAs("session_id")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_map_satellite_dates,
            container,
            false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerView = binding.datesList
        recyclerView.bindViews(binding.root)
        recyclerView.isNestedScrollingEnabled = false
        Utils.disableItemChangeAnimations(recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL,
            false
        )

        // The containsKey check keeps a missing key as null, because getInt would return 0. This
        // value is read only when the adapter is first built.
        val selectedPosition = ValueHolder(
            savedInstanceState?.takeIf { it.containsKey(selectedPositionKey) }?.getInt(selectedPositionKey)
        )

        // The first emission builds the adapter; later emissions only replace its items.
        cropRegionsViewModel.items.observe(viewLifecycleOwner, { items: Set<CropRegionItem> ->
            showItems(items.toList(), selectedPosition)
        })

        CropRegionDownloadService.downloadStatesPublic
            .observe(viewLifecycleOwner, { downloadState ->
                handleDownloadState(downloadState, view)
            })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        sessionId?.let {
            outState.putSerializable("session_id", it)
        }

        // After onDestroyView the adapter is null, so no selection is saved.
        adapter?.selectedIndex?.let {
            outState.putInt(selectedPositionKey, it)
        }
    }

    override fun onCropRegionSelected(item: CropRegionItem) {
        // Downloaded regions go straight to the map layer. Otherwise a download starts, and
        // sessionId is replaced only when start returns a non-null id.
        if (cropRegionsViewModel.isDownloaded(item)) {
            mapLayerViewModel.selectCropRegion(item)
        } else {
            CropRegionDownloadService.start(
                requireContext(),
                CropRegionDownloadService.Arguments(item)
            )?.let {
                sessionId = it
            }
        }
    }

    override fun onDownloadClicked() {
        CropRegionDownloadService.cancelActive()
    }

    private fun handleDownloadState(downloadState: DownloadState, view: View) {
        when (downloadState) {
            is DownloadState.Progress -> {
                // Progress is forwarded whatever its session, so the adapter shows any running
                // download.
                adapter?.setDownloadState(downloadState)
            }
            is DownloadState.Finish -> {
                // Finish states from other sessions are ignored. persistItems re-marks download
                // state and re-emits the items, so the list refreshes even when the download
                // failed.
                if (downloadState.sessionId == sessionId) {
                    cropRegionsViewModel.persistItems()

                    val error = downloadState.e
                    if (error != null) {
                        // Errors are reported only while the sheet counts as expanded.
                        if (isSheetExpanded()) {
                            showDownloadError(error, view)
                        }
                    }
                }
            }
        }
    }

    private fun showDownloadError(error: Exception, view: View) {
        val firstLine = getString(R.string.crop_region_download_failed)

        // The second sentence depends on the exception type. Any other error leaves it null, so it
        // is dropped from the message.
        val secondLine: String? = when (error) {
            is TileDownloader.StorageFullException ->
                getString(R.string.crop_region_download_insufficient_storage)
            is RetrofitException ->
                getString(R.string.crop_region_download_check_connection)
            else -> null
        }

        // With both lines this gives "A. B."; with only the first it gives "A.".
        val fullText = listOfNotNull(firstLine, secondLine).joinToString(
            separator = ". ",
            postfix = "."
        )

        Snackbar.make(view, fullText, Snackbar.LENGTH_LONG)
            .show()
    }

    private fun isSheetExpanded(): Boolean {
        val layerIndex = mapLayerViewModel.layerIndex.value
        // Only layerIndex values 4 and 3 count as expanded. A null or any other value gives false.
        return layerIndex == 4 || layerIndex == 3
    }

    private fun showItems(items: List<CropRegionItem>, selectedPosition: ValueHolder<Int?>) {
        // The restored selection only matters here, when a new adapter is built for the current
        // view.
        if (adapter == null) {
            val adapter = CropRegionsAdapter(items, this, selectedPosition.get()).also {
                this.adapter = it
            }
            binding.datesList.adapter = adapter
        } else {
            adapter?.items = items
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that the next view creates a fresh adapter bound to its own RecyclerView.
        adapter = null
    }

}
