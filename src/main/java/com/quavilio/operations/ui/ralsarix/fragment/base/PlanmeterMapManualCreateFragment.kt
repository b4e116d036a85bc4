/*
 * Concrete manual create screen. It inflates a layout with two buttons and the hint views, adds
 * points from the primary button at the camera center and from map clicks, and undoes the last
 * point with the secondary button. After each refreshPlanmeter, the save item follows
 * manager.canMeasure and the secondary button shows only while points exist.
 */
package com.quavilio.operations.ui.ralsarix.fragment.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.quavilio.operations.ui.ralsarix.manager.PlanmeterManager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.mapbox.mapboxsdk.maps.Style
import com.cynorix.cropio.R
import app.databinding.FragmentPlanmeterMapManualBinding

abstract class PlanmeterMapManualCreateFragment<M : PlanmeterManager> :
    PlanmeterMapManualCreateBaseFragment<M>() {

    /**
     * Read from the binding each time, so valid only after onCreateView.
     */
    private val primaryFab: FloatingActionButton
        get() = binding.fabPrimary
    private val secondaryFab: FloatingActionButton
        get() = binding.fabSecondary

    /**
     * Kept so refreshPlanmeter can toggle save without rebuilding the menu; it is null before the
     * menu exists, which makes updateSaveItem do nothing.
     */
    private var saveItem: MenuItem? = null

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.ralsarix_menu, menu)

        saveItem = menu.findItem(R.id.save)
        updateSaveItem()

        val item = menu.findItem(R.id.clear_all)
        // Clear all is visible only when points exist, and this is recomputed only when the menu
        // is rebuilt.
        item.isVisible = manager.hasPoints()
    }

    override fun refreshPlanmeter() {
        super.refreshPlanmeter()

        updateSecondaryFab()
        updateSaveItem()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.clear_all -> clearPoints()
            // Save only opens the name dialog; the actual save runs from its positive button.
            R.id.save -> showSaveDialog()
            else -> super.onOptionsItemSelected(item)
        }

        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
    }

    protected lateinit var binding: FragmentPlanmeterMapManualBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.bind<FragmentPlanmeterMapManualBinding>(inflater.inflate(R.layout.fragment_ralsarix_map_manual, container, false))!!
        return binding.root
    }


    override fun onStyleLoaded(style: Style) {
        super.onStyleLoaded(style)
        // Listeners are attached only after the style loads, so no point can be added before that.
        bindListeners()
    }

    private fun updateSaveItem() {
        saveItem?.setVisible(manager.canMeasure)
    }

    protected open fun bindListeners() {
        secondaryFab.run {
            setOnClickListener {
                restoreLastLocation()
            }
        }

        primaryFab.run {
            setOnClickListener {
                // Adds a point at the current camera center
                val latLng = mapboxMap.cameraPosition.target
                onMapTapped(latLng)
            }
        }

        // Adds a point at the tapped map position
        mapboxMap.addOnMapClickListener { latLng ->
            onMapTapped(latLng)
            // Returning true consumes the click.
            true
        }
    }

    protected open fun updateSecondaryFab() {
        if (manager.points.isNotEmpty()) {
            secondaryFab.show()
        } else {
            secondaryFab.hide()
        }
    }

    /**
     * The hint views the base needs come from this layout's binding.
     */
    override val dragHintView: View
        get() = binding.dragHint

    override val dragHintDismissButton: View
        get() = binding.dragHintButton

    override val pointHintView: View
        get() = binding.target
}
