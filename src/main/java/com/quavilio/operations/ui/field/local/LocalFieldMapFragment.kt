/*
 * Shows one local field on a map inside the shared map fragment base. The field id comes from the
 * fragment arguments and goes into a bounds view model along with the local field DAO. Once the
 * view exists, the fragment asks that view model for the field's bounds and for its default layer
 * with every group selected.
 */
package com.quavilio.operations.ui.field.local

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import app.databinding.FrameBinding
import groups.GroupSelection
import app.ui.fragment.BaseFragment
import app.viewmodel2.FieldBoundsViewModel
import database.DatabaseProvider
import com.quavilio.operations.common.utils.getDefaultArguments
import com.quavilio.operations.common.utils.viewModelFactory
import com.quavilio.operations.common.utils.withDefaultArguments
import com.quavilio.operations.ui.map.base.BaseMapboxFragment
import com.quavilio.operations.ui.map.layer.layer.field.LocalFieldDefaultLayer
import com.quavilio.operations.ui.map.layer.model.GroupMapLayerSubject
import com.quavilio.operations.ui.scout.report.common.LocalFieldId
import com.cynorix.cropio.R
import java.io.Serializable

class LocalFieldMapFragment : BaseMapboxFragment() {

    private lateinit var binding: FrameBinding
    private val mapContainerId = R.id.map_fragment

    /**
     * Hands the base class the id of the container that holds the map.
     */
    override val mapboxFragmentId: Int
        get() = mapContainerId

    /**
     * The factory runs on first access of `viewModel`, so the fragment's arguments must already be
     * set by then, as `createFragment` does.
     */
    override val viewModel: FieldBoundsViewModel by viewModels(factoryProducer = viewModelFactory {
        val localFieldDao = DatabaseProvider.getInstance().localFieldDao
        FieldBoundsViewModel(
            getFieldArguments().fieldId.value,
            localFieldDao,
            requireActivity().application
        )
    })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        BaseFragment.checkNewInstance(this)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_local_field_map, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bounds are requested before the layer, and the layer covers all groups, not just the
        // user's selected ones.
        viewModel.loadBounds()
        val groupSubject = GroupMapLayerSubject(GroupSelection.ALL.selection())
        viewModel.loadLayerType(LocalFieldDefaultLayer("com.mapbox.annotations.points"), groupSubject)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun getFieldArguments() = getDefaultArguments<Arguments>()

    data class Arguments(val fieldId: LocalFieldId) : Serializable

    companion object {
        fun createFragment(args: Arguments) = LocalFieldMapFragment().withDefaultArguments(args)
    }
}
