/*
 * Shows a horizontal card strip of scouting reports for one field and season. The fragment's
 * arguments hold fieldId and season. loadReports and reloadReports copy them into a loader bundle,
 * and the loader callbacks build a ReportsLoader. In loadInBackground, that loader queries the
 * reports dated in the season's calendar year and looks up a photo, growth stage and growth scale
 * for each one. onLoadFinished hands the list to showReports, which either hides the whole card or
 * fills the RecyclerView. A broadcast receiver, registered when the view is created and
 * unregistered when it is destroyed, restarts the load when a report is updated or removed, and
 * picking a new date does the same.
 */
package fieldcard.reports;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsTracker;
import app.async.CropioAsyncLoader;
import app.ui.fragment.BaseFragment;
import app.databinding.FieldCardReportsBinding;
import app.ui.fragment2.FieldHostFragment;
import receiver.ActionReceiver;

import com.quavilio.operations.CropioApplication;
import com.quavilio.operations.common.utils.Utils;
import com.quavilio.operations.db.DAOHelper;
import com.quavilio.operations.db.dao.PhotoDAO;
import com.quavilio.operations.db.dao.ScoutReportDAO;
import com.quavilio.operations.remote.api.model.GrowthScale;
import com.quavilio.operations.remote.api.model.GrowthStage;
import com.quavilio.operations.remote.api.model.Photo;
import com.quavilio.operations.remote.api.model.ScoutReport;
import com.quavilio.operations.remote.api.model.ScoutReportPoint;
import com.quavilio.operations.ui.field.container.FieldTab;
import com.quavilio.operations.ui.scout.report.common.FieldServerId;
import com.quavilio.operations.ui.scout.report.create.ReportCreateActivity;
import com.cynorix.cropio.R;

import database.DatabaseProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FieldReportsFragment extends FieldHostFragment implements View.OnClickListener {

    public static final String TAG = FieldReportsFragment.class.getName();

    private FieldCardReportsBinding binding;
    /**
     * Either of the two action strings triggers reloadReports, so the strip reflects reports
     * edited or deleted on other screens while this view exists.
     */
    private ActionReceiver reportUpdateReceiver = new ActionReceiver(
            "report_updated",
            "report_removed") {
        @Override
        public void onReceive(Context context, Intent intent) {
            reloadReports();
        }
    };

    /**
     * Reads the fragment arguments at call time, so a season written back by onDateSelected is
     * used by the next load.
     */
    private Bundle buildArguments(){
        int fieldId = getArguments().getInt("fieldId");
        int season = getArguments().getInt("season");

        Bundle loadArgs = new Bundle();
        loadArgs.putInt("season", season);
        loadArgs.putInt("fieldId", fieldId);

        return loadArgs;
    }

    private int getFieldId() {
        return getArguments().getInt("fieldId");
    }

    public static FieldReportsFragment newInstance(int fieldId, int season) {

        Bundle arguments = new Bundle();
        arguments.putInt("fieldId", fieldId);
        arguments.putInt("season", season);

        BaseFragment.putNewInstanceFlag(arguments);
        FieldReportsFragment fragment = new FieldReportsFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * An empty list hides the root view, so the card disappears entirely instead of showing an
     * empty strip. Otherwise the grey no-data background from showLoading is replaced with white,
     * the spinner is hidden, and a fresh adapter and horizontal layout manager are set on every
     * load.
     */
    private void showReports(List<ReportEntry> reports){
        if (reports.size() == 0){
            binding.getRoot().setVisibility(View.GONE);
        } else {
            binding.reportsContainer.setBackgroundColor(
                    ContextCompat.getColor(CropioApplication.requireInstance(), R.color.md_white_1000)
            );
            binding.loadingLayout.getRoot().setVisibility(View.GONE);
            binding.reportsList.setVisibility(View.VISIBLE);

            ReportsAdapter reportsAdapter = new ReportsAdapter(getActivity(), reports);
            binding.reportsList.setLayoutManager(
                    new LinearLayoutManager(
                            getContext(),
                            RecyclerView.HORIZONTAL,
                            false
                    )
            );
            binding.reportsList.setAdapter(reportsAdapter);
        }
    }

    /**
     * SRC_IN keeps the spinner's shape but paints it in the accent color. It needs binding, so it
     * runs only from onCreateView.
     */
    private void tintProgress(){
        int progressColor = ContextCompat.getColor(getContext(), R.color.accent);
        binding.loadingLayout
                .progressBar
                .getIndeterminateDrawable()
                .setColorFilter(
                        progressColor,
                        PorterDuff.Mode.SRC_IN
                );
    }

    @Override
    protected void onDateSelected(Date date) {
        super.onDateSelected(date);

        // Writes the chosen date's year into the fragment's own argument bundle, so buildArguments
        // and any later reload use the new season.
        getArguments().putInt("season", Utils.getYear(date));
        reloadReports();
    }

    /**
     * initLoader reuses an existing loader with id 1 and delivers its last result without
     * re-querying, for example when the view is recreated. reloadReports uses restartLoader on the
     * same id to force a new query with fresh arguments.
     */
    public void loadReports(){
        showLoading();

        Bundle loadArgs = buildArguments();
        getLoaderManager().initLoader(1, loadArgs, loaderCallbacks);
    }

    /**
     * Makes the root visible again because showReports may have hidden it on an empty result, and
     * clears the adapter so stale cards are not shown during the reload.
     */
    public void showLoading(){
        binding.reportsList.setAdapter(null);
        binding.getRoot().setVisibility(View.VISIBLE);
        binding.reportsContainer.setBackgroundColor(
                ContextCompat.getColor(CropioApplication.requireInstance(), R.color.card_view_no_data)
        );
        binding.loadingLayout.getRoot().setVisibility(View.VISIBLE);
        binding.reportsList.setVisibility(View.GONE);
    }

    public void reloadReports(){
        showLoading();

        Bundle loadArgs = buildArguments();
        getLoaderManager().restartLoader(1, loadArgs, loaderCallbacks);
    }

    @Override
    public void onClick(View v) {
        // The add button logs an analytics event and opens report creation for this field. The
        // see-all button asks the host (fieldHost, from the superclass) to switch to the reports
        // tab.
        switch (v.getId()){
            case R.id.field_report_add_new:
                AnalyticsTracker.getInstance().logEvent("add_entity", "report", "field_card");

                FieldServerId fieldId = new FieldServerId(getFieldId());
                ReportCreateActivity.Arguments arguments = new ReportCreateActivity.Arguments(fieldId);
                ReportCreateActivity.start(getContext(), arguments);
                break;
            case R.id.field_report_see_all:
                fieldHost.selectTab(FieldTab.REPORTS);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every other method that touches binding depends on this assignment, so none of them may
        // run before onCreateView.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_field_card_reports, container, false);

        binding.addNewButton.setOnClickListener(this);
        binding.seeAllButton.setOnClickListener(this);

        tintProgress();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so each created view registers the
        // receiver once and releases it when the view goes away.
        reportUpdateReceiver.unregister(requireContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadReports();
        reportUpdateReceiver.register(requireContext());
    }

    /**
     * Holds one report with its looked-up extras. photo, scale and stage are null when the report
     * has no photo or no point carrying a growth stage.
     */
    public static class ReportEntry {

        private ScoutReport report;
        private Photo photo;
        private GrowthScale scale;
        private GrowthStage stage;

        ReportEntry(ScoutReport report, Photo photo, GrowthScale scale, GrowthStage stage) {
            this.report = report;
            this.photo = photo;
            this.scale = scale;
            this.stage = stage;
        }

        public GrowthScale getScale() {
            return scale;
        }

        public GrowthStage getStage() {
            return stage;
        }

        public Photo getPhoto() {
            return photo;
        }

        public ScoutReport getReport() {
            return report;
        }

    }

    /**
     * Static, so it holds no reference to the fragment. The field and season are fixed when the
     * loader is created, which is why a season change needs restartLoader and cannot be done with
     * initLoader.
     */
    private static class ReportsLoader extends CropioAsyncLoader<List<ReportEntry>> {

        private int fieldId;
        private int season;
        private ScoutReportDAO scoutReportDao;
        private PhotoDAO photoDao;

        ReportsLoader(int fieldId, int season) {
            this.fieldId = fieldId;
            this.season = season;
            DAOHelper daoHelper = DatabaseProvider.getInstance();
            scoutReportDao = daoHelper.getScoutReportDao();
            photoDao = daoHelper.getPhotoDao();
        }

        /**
         * Takes the first photo the DAO returns for the report, or null if there are none.
         */
        private Photo findPhoto(ScoutReport report) {
            List<Photo> photos = photoDao.getByReport(report);
            return photos.size() > 0 ? photos.get(0) : null;
        }

        /**
         * A null stage gives a null scale. Otherwise the scale is fetched by the stage's growth
         * scale id.
         */
        private GrowthScale findGrowthScale(GrowthStage growthStage) {
            if (growthStage == null) return null;
            return DatabaseProvider.getInstance().getGrowthScaleDao().getById(growthStage.getGrowthScaleId());
        }

        private GrowthStage findGrowthStage(ScoutReport report) {
            Integer growthStageId = null;
            // The report's stage is that of its first point with a stage.
            for (ScoutReportPoint point : DatabaseProvider.getInstance().getScoutReportPointDao().getByReportId(report.getId(), report.getServerId())) {
                // The loop keeps running after a match but never overwrites, and points with a
                // null stage id are skipped over. For example, stage ids null, 7, 9 give 7.
                if (growthStageId == null) growthStageId = point.getGrowthStageId();
            }
            if (growthStageId == null) return null;
            return DatabaseProvider.getInstance().getGrowthStageDao().getById(growthStageId);
        }

        private List<ScoutReport> queryReports() {
            final Calendar calendar = Calendar.getInstance();

            // The range runs from the start of Jan 1 to the end of Dec 31 of the season year.
            calendar.set(season, Calendar.JANUARY, 1, 0, 0, 0);
            // calendar.set with six fields leaves the current milliseconds in place, so they are
            // zeroed here to make the lower bound exactly the start of the year.
            calendar.set(Calendar.MILLISECOND, 0);
            Date from = calendar.getTime();
            calendar.set(season, Calendar.DECEMBER, 31, 23, 59, 59);
            // Setting 999 makes the upper bound the last millisecond of the year.
            calendar.set(Calendar.MILLISECOND, 999);
            Date to = calendar.getTime();

            return scoutReportDao
                    .getByFieldAndDateRange(fieldId, from, to, 10l);
        }

        /**
         * The stage must be found before the scale, because the scale is looked up from the stage.
         */
        private ReportEntry createEntry(ScoutReport report) {
            Photo photo = findPhoto(report);
            GrowthStage stage = findGrowthStage(report);
            GrowthScale scale = findGrowthScale(stage);

            return new ReportEntry(report, photo, scale, stage);
        }

        /**
         * Runs several DAO lookups per report. An empty query yields an empty list, which
         * showReports turns into a hidden card.
         */
        @Override
        public List<ReportEntry> loadInBackground() {
            List<ReportEntry> reports = new ArrayList<>();
            List<ScoutReport> scoutReports = queryReports();

            if (scoutReports.size() == 0) {
                return reports;
            }

            for (ScoutReport report : scoutReports) {
                reports.add(createEntry(report));
            }

            return reports;
        }
    }

    /**
     * onCreateLoader reads the same two keys that buildArguments writes. onLoaderReset does
     * nothing, so the adapter keeps its current list.
     */
    private LoaderManager.LoaderCallbacks<List<ReportEntry>> loaderCallbacks = new LoaderManager.LoaderCallbacks<List<ReportEntry>>() {
        @Override
        public Loader<List<ReportEntry>> onCreateLoader(int id, Bundle args) {
            int fieldId = args.getInt("fieldId");
            int selectedSeason = args.getInt("season");
            return new ReportsLoader(fieldId, selectedSeason);
        }

        @Override
        public void onLoadFinished(Loader<List<ReportEntry>> loader, List<ReportEntry> data) {
            showReports(data);
        }

        @Override
        public void onLoaderReset(Loader<List<ReportEntry>> loader) {
        }
    };
}
