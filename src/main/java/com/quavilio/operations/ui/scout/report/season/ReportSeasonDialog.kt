/*
 * Dialog that lets the user pick one season and reports the choice to its target fragment.
 * newInstance stores Serializable arguments, and seasonArgs reads them back. onAttach captures the
 * target fragment, so the dialog must be shown with a ReportSeasonFragment as target.
 * onCreateDialog inflates a list, starts the season load and wraps the list in an AlertDialog that
 * has only a cancel button. When seasons arrive, the one matching the selected year is
 * preselected, and tapping a row forwards it to the target before dismissing.
 */
package com.quavilio.operations.ui.scout.report.season

import app.ui.adapter.SingleChoiceAdapter
import analytics.ScreenAnalytics
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.quavilio.operations.common.utils.getDefaultArguments
import com.quavilio.operations.common.utils.withDefaultArguments
import com.quavilio.operations.ui.scout.report.common.FieldId
import com.quavilio.operations.ui.view.common.AdvancedRecyclerView
import com.cynorix.cropio.R
import app.util.observe
import java.io.Serializable

class ReportSeasonDialog : DialogFragment(), SingleChoiceAdapter.ItemClickListener<ReportSeasonDialogViewModel.SeasonData> {

    /**
     * Cast from targetFragment in onAttach; a missing target or one of another type makes that
     * cast throw.
     */
    private lateinit var seasonFragment: ReportSeasonFragment

    private val viewModel by viewModels<ReportSeasonDialogViewModel>()

    /**
     * A getter, so the arguments are read again on every access.
     */
    private val seasonArgs get() = getDefaultArguments<Arguments>()

    companion object {
        fun newInstance(args: Arguments) = ReportSeasonDialog().withDefaultArguments(args)
    }

    private fun bindSeasons(list: AdvancedRecyclerView, seasons: List<ReportSeasonDialogViewModel.SeasonData>) {
        val selectedSeason = seasonArgs.selectedSeason

        // Gives -1 when no loaded season has the selected year, for example when it lies outside
        // the five-year window or its season was filtered out; that -1 goes to the adapter
        // unchanged.
        val selectedIndex = seasons.indexOfFirst { it.year == selectedSeason }

        list.adapter = SingleChoiceAdapter(selectedIndex, seasons, this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val root = LayoutInflater.from(requireContext()).inflate(R.layout.fragment_dialog_report_season, null, false)

        val list = root.findViewById<AdvancedRecyclerView>(R.id.list)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.bindViews(root)

        // reportTimeSeason is the centre year of the window the view model builds, and templateId
        // may be null to skip crop filtering.
        viewModel.loadSeasons(
            seasonArgs.fieldId,
            seasonArgs.reportTimeSeason,
            seasonArgs.templateId
        ).observe(this) { bindSeasons(list, it) }

        // There is no confirm button: a choice is made only by tapping a row, which reaches
        // onItemClick.
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.season_title)
            .setNegativeButton(android.R.string.cancel, null)
            .setView(root)
            .create()
    }

    override fun onItemClick(item: ReportSeasonDialogViewModel.SeasonData) {
        // The target is notified before the dialog is dismissed.
        seasonFragment.onSeasonSelected(item)
        dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ScreenAnalytics.attachView(this)
        seasonFragment = targetFragment as ReportSeasonFragment
    }

    /**
     * Serializable so it can be kept in the fragment's arguments and rebuilt with the fragment.
     */
    class Arguments(

        val fieldId: FieldId,

        val selectedSeason: Int,

        val reportTimeSeason: Int,

        val templateId: Int?

    ) : Serializable
}
