/*
 * Wraps the Mapbox SupportMapFragment so that its MapView sits under an overlay that shows a
 * loading spinner and the map-tile generation status. The MapView is created lazily, once per
 * fragment, by the parent's onCreateView and is re-parented into every new view.
 * MapTilesGenerationService status is requested in onCreate and observed while the view lives;
 * each update reveals the map and switches the progress and error groups. Callers set tilesReady
 * and the spinner through the public setters. showMapOrProgress and setProgressBarVisible read
 * binding, so they need onCreateView to have run first.
 */
package com.quavilio.operations.ui.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.quavilio.operations.service.tile.vector.MapTilesGenerationService
import com.quavilio.operations.service.tile.vector.parser.MapBoxTilesCreator
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.SupportMapFragment
import com.cynorix.cropio.R
import app.databinding.TilesProgressBinding
import app.util.observe
import app.util.visibleOrGone
import app.util.visibleOrInvisible

class CustomSupportMapFragment : SupportMapFragment() {

    companion object Factory {

        fun newInstance() = CustomSupportMapFragment()
    }

    // The map view is created by the parent fragment and embedded into this fragment's own layout
    val map: MapView by lazy { super.onCreateView(LayoutInflater.from(requireContext()), null, null) as MapView }

    private lateinit var binding: TilesProgressBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        MapTilesGenerationService.fetchStatus(true)
    }

    /**
     * This can be set before the view exists, when updateTilesUi does nothing; onViewCreated
     * applies it again.
     */
    private var tilesReady = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate<TilesProgressBinding>(inflater, R.layout.fragment_support_map, container, false)

        // A view recreated from the back stack gets the same map, still held by the old root.
        (map.parent as? ViewGroup)?.removeView(map)
        return (binding.root as ViewGroup).apply {
            // Index 0 places the map beneath the overlay children, so they draw on top of it.
            addView(map, 0, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The map starts hidden with the spinner shown; the first status update reverses this.
        showMapOrProgress(false)

        super.onViewCreated(view, savedInstanceState)
        if (tilesReady) updateTilesUi()
        MapTilesGenerationService.getStatusHolder().observe(viewLifecycleOwner) {
            map.visibility = View.VISIBLE
            binding.apply {
                progressBar.visibility = View.GONE
                val inProgress = it.step.isInProgress
                // Only IDLE_FAILED shows the error group, and any other step that is not in
                // progress hides both groups.
                tilesErrorGroup.visibility = if (it.step == MapBoxTilesCreator.Step.IDLE_FAILED) View.VISIBLE else View.GONE
                tilesProgressGroup.visibility = if (inProgress) View.VISIBLE else View.GONE

                if (inProgress) {
                    val percent = MapTilesGenerationService.getProgressPercent(it)
                    // For example, a percent of 42 gives the preparing text followed by " (42%)".
                    tilesProgressMessage.text = getString(R.string.map_tiles_preparing) + " ($percent%)"
                }
            }
        }
    }

    private fun updateTilesUi() {
        // This guard covers setTilesReady being called before onCreateView.
        if (::binding.isInitialized) {
            binding.apply {
                tilesProgressMessage.visibility = if (tilesReady) View.GONE else View.VISIBLE
                tilesProgressBar.setPadding(0, 0, 0, 0)
                tilesErrorMessage.visibility = View.GONE
                tilesErrorIcon.visibility = View.VISIBLE
            }
        }
    }

    fun setTilesReady(ready: Boolean) {
        tilesReady = ready
        updateTilesUi()
    }

    fun showMapOrProgress(showMap: Boolean) {
        // The spinner and the map are always toggled in opposite directions.
        binding.progressBar.visibility = visibleOrGone(!showMap)
        map.visibility = visibleOrInvisible(showMap)
    }

    fun setProgressBarVisible(visible: Boolean) {
        binding.progressBar.visibility = visibleOrGone(visible)
    }
}
