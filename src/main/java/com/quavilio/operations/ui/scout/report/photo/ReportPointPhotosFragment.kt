/*
 * Shows and edits the photos attached to the report's current point. The photos are read from the
 * view model of the report fragment that ReportDataProvider returns for the activity. Photo
 * callbacks from the base photo fragment are passed to that view model as add and remove calls.
 * The view model's report data events trigger adapter refreshes. A FragmentVisibilityCallback
 * found when the fragment attaches is told whether any non-deleted photos exist.
 */
package com.quavilio.operations.ui.scout.report.photo

import com.quavilio.operations.ui.scout.report.base.observeFiltered
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.PlainRecyclerBinding
import app.ui.callback.FragmentVisibilityCallback
import app.report2.ReportDataProvider
import app.util.provider.ResultProvider
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.common.utils.withDefaultArguments
import com.quavilio.operations.ui.scout.report.base.BaseReportFragment
import com.quavilio.operations.ui.scout.report.base.PhotoInfo
import com.quavilio.operations.ui.scout.report.common.FieldId
import com.quavilio.operations.ui.scout.report.data.model.ReportPhoto
import com.quavilio.operations.ui.scout.report.data.model.ReportPointData
import com.quavilio.operations.ui.scout.report.photo.base.ReportPhotosFragment
import com.quavilio.operations.ui.scout.report.view.ReportViewModel
import com.cynorix.cropio.R
import ui.report.ReportPhotoViewModel

class ReportPointPhotosFragment : ReportPhotosFragment() {

    //region View
    private lateinit var binding: PlainRecyclerBinding
    //endregion

    //region Providers
    protected open val reportFragment: BaseReportFragment<*> get() = ReportDataProvider.getReportFragment(requireActivity())
    /**
     * Each access looks up the report fragment again and casts its view model, so the cast throws
     * ClassCastException if that view model is not a ReportPhotoViewModel.
     */
    private val editableViewModel: ReportPhotoViewModel get() = reportFragment.viewModel as ReportPhotoViewModel

    // Convenience
    protected val reportPointData: ReportPointData get() = reportFragment.viewModel.currentPoint
    // endregion

    //region Photos
    override val photoableType: ReportPhoto.PhotoableType get() = ReportPhoto.PhotoableType.POINT
    /**
     * This is recomputed on every read, so a photo flagged isDeleted drops out of the list and the
     * has-photos check while it stays in the point data.
     */
    override val photos: List<ReportPhoto> get() = reportPointData.photos.filter { !it.isDeleted }

    /**
     * Narrows the base arguments to this fragment's Arguments type, which newInstance requires.
     */
    override val photoArguments: Arguments get() = super.photoArguments as Arguments
    //endregion

    //region VisibilityListener
    private var listener: FragmentVisibilityCallback? = null
    //endregion

    //region Callbacks
    override fun onPhotoAdded(capturedPhoto: ReportPhoto) {
        editableViewModel.addPhoto(capturedPhoto)
    }

    /**
     * Selecting a photo here removes it from the point instead of opening it.
     */
    override fun onPhotoSelected(photo: ReportPhoto) {
        editableViewModel.removePhoto(photo)
    }

    /**
     * Each removed PhotoInfo is matched to a photo by comparing its id with the photo's uuid.
     * Infos with no matching photo are dropped by mapNotNull, so only matched photos are removed.
     */
    override fun onPhotosChosen(removedPhotos: List<PhotoInfo<*>>) {
        with(editableViewModel) {
            removedPhotos
                    .mapNotNull { e -> photos.firstOrNull { r -> r.uuid == e.id } }
                    .forEach { removePhoto(it) }
        }
    }
    //endregion

    //region Notifications
    private fun updateHasPhotos() {
        notifyHasPhotos(photos.isNotEmpty())
    }

    protected fun notifyHasPhotos(hasPhotos: Boolean) {
        listener?.onFragmentVisibilityChanged(this, hasPhotos)
    }
    //endregion

    //region Lifecycle
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The candidate callback is the activity itself. If the activity is not a callback but is
        // a ResultProvider whose result is one, that result is used instead. Otherwise the
        // candidate is null.
        val viewModel = requireActivity() as? FragmentVisibilityCallback
                ?: (requireActivity() as? ResultProvider)?.result as? FragmentVisibilityCallback
        listener = Utils.findListener(FragmentVisibilityCallback::class.java, targetFragment, parentFragment, requireActivity(), viewModel)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_report_photos_point, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When editing, has-photos is reported only once here. Event updates below report it only
        // when not editing, but they refresh the adapter in both modes.
        if (isEditing) {
            updateHasPhotos()
        }

        // Only events whose reason is FULL, POINT or PHOTOS reach the handler.
        reportFragment.viewModel.reportDataEvents.observeFiltered(
                this,
                { it.reason.matchesAny(ReportViewModel.Reason.FULL, ReportViewModel.Reason.POINT, ReportViewModel.Reason.PHOTOS) },
                {
                    if (!isEditing) {
                        updateHasPhotos()
                    }

                    refreshAdapter()
                }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    //endregion

    companion object {
        fun newInstance(args: Arguments): ReportPhotosFragment = ReportPointPhotosFragment().withDefaultArguments(args)
    }

    class Arguments(
            editing: Boolean,
            fieldId: FieldId
    ) : ReportPhotosFragment.PhotoArguments(editing, fieldId)
}
