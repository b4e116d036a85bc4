/*
 * Shows a card for one operation's agronomic recommendation. The fragment is created with an
 * operation id in its arguments. In onViewCreated it asks RecommendationViewModel to load data for
 * that id, then fills the bound views when the data arrives. The card stays hidden until the
 * loaded RecommendationData carries a non-null recommendation. It then shows the consultant's name
 * and avatar, the creation date, the report time and description, and up to three report photos,
 * and tapping it opens ReportViewActivity for the linked report.
 */
package com.quavilio.operations.ui.agro.recommendation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.quavilio.operations.common.utils.Utils
import com.quavilio.operations.ui.agro.recommendation.RecommendationViewModel.RecommendationData
import com.quavilio.operations.ui.scout.report.view.ReportViewActivity
import com.cynorix.cropio.R
import app.databinding.AbstractFieldDetailsBinding
import app.ui.fragment.BaseFragment
import app.util.observe

class RecommendationViewCardFragment : BaseFragment() {
	private lateinit var binding: AbstractFieldDetailsBinding
	private lateinit var viewModel: RecommendationViewModel

	/**
	 * Read from the arguments on every access, using the key that newInstance writes;
	 * requireArguments throws if no arguments were set, and getInt yields 0 when the key is
	 * absent.
	 */
	private val operationId: Int get() = requireArguments().getInt("operation_id")

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		binding = DataBindingUtil.inflate(
			inflater,
			R.layout.fragment_operation_recommendation_view,
			container,
			false,
		)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Hidden until a recommendation has been loaded
		view.visibility = View.GONE
		// The view model is scoped to this fragment, but loadData still runs again every time the
		// view is recreated.
		viewModel = ViewModelProviders.of(this).get(RecommendationViewModel::class.java)
		viewModel.loadData(operationId)
		observe(viewModel.data, this, ::onDataReady)
	}

	private fun loadAvatar(data: RecommendationData) {
		Glide.with(this)
			.load(data.avatarUrl)
			.apply(
				RequestOptions.circleCropTransform()
					.placeholder(R.drawable.ic_person)
					.error(R.drawable.ic_person),
			)
			.into(binding.iconImage)
	}

	private fun loadPhotos(data: RecommendationData) {
		// These three image views act as fixed photo slots in this order, so any photos beyond the
		// third are not shown; with two photos, the first two slots show them and the third is
		// hidden.
		val photoViews = arrayOf(binding.usedAreaIcon, binding.areaIcon, binding.flagIcon).asList()
		photoViews.forEachIndexed { index, imageView ->
			val photo = data.reportPhotos.getOrNull(index)
			imageView.visibility = if (photo != null) View.VISIBLE else View.GONE
			if (photo != null) {
				Utils.buildPhotoRequest(Glide.with(requireContext()), photo, photo.preview400url)
					.apply(
						RequestOptions()
							.placeholder(R.drawable.ic_report_photo_recommendation)
							.error(R.drawable.ic_report_photo_recommendation),
					)
					.into(imageView)
			}
		}
	}

	private fun onDataReady(data: RecommendationData) {
		val recommendation = data.recommendation
		// A null recommendation, which buildData returns when the operation has none, skips all
		// binding and leaves the card hidden as set in onViewCreated.
		if (recommendation != null) {
			binding.root.visibility = View.VISIBLE
			binding.root.setOnClickListener {
				ReportViewActivity.start(requireContext(), ReportViewActivity.Arguments(data.reportId))
			}
			val title = getString(R.string.recommendation)
			// Only a loaded recommendation gets its server id appended, so a server id of 42 gives
			// the title followed by " #42"; otherwise the plain title is shown.
			binding.idText.text = if (recommendation.isLoaded) "$title #${recommendation.serverId}" else title
			binding.userName.text = data.userName
			binding.subtitleText.text = data.createdAt
			// createdAt is an empty string when the recommendation has no creation date, so the
			// subtitle is hidden in that case.
			binding.subtitleText.visibility = if (data.createdAt.isNotBlank()) View.VISIBLE else View.GONE
			binding.reportReportTime.text = getString(R.string.recommendation_report_time, data.reportTime)
			binding.areaText.visibility = if (data.reportDescription.isNullOrBlank()) View.GONE else View.VISIBLE
			binding.areaText.text = data.reportDescription
			binding.fieldAreaText.setText(R.string.recommendation_consultant)
			loadAvatar(data)
			loadPhotos(data)
		}
	}

	companion object {
		/**
		 * Also adds the BaseFragment new-instance flag alongside the operation id.
		 */
		fun newInstance(operationId: Int) = RecommendationViewCardFragment().apply {
			arguments = bundleOf("operation_id" to operationId, BaseFragment.getNewInstanceFlag())
		}
	}
}
