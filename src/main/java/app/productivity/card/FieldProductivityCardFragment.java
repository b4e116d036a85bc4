/*
 * Shows a field's recorded productivity and its estimate for a season on a card. `newInstance`
 * stores the field id and season in the arguments. `onCreateView` builds the binding and
 * `onViewCreated` then starts the load. The background loader reads the history item, estimate and
 * field from the database. When loading finishes, the loading view is hidden and the values are
 * bound. Picking a date writes that year into the arguments as the new season and restarts the
 * loader, so the arguments bundle is the state shared by setup, reloads and the loader.
 */
package app.productivity.card;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.async.CropioAsyncLoader;
import app.databinding.FragmentCardFieldProductivityBinding;
import app.ui.fragment.BaseFragment;

import com.quavilio.operations.CropioApplication;
import com.quavilio.operations.common.prefs.SharedPreferencesHandler;
import com.quavilio.operations.common.utils.Utils;
import com.quavilio.operations.remote.api.model.AbstractHistoryItem;
import com.quavilio.operations.remote.api.model.Field;
import com.quavilio.operations.remote.api.model.HistoryItem;
import com.quavilio.operations.remote.api.model.ProductivityEstimate;
import com.quavilio.operations.ui.base.fragment.UpdatableFragment;
import com.cynorix.cropio.R;

import database.DatabaseProvider;
import units.UnitFormatter;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.Locale;

public class FieldProductivityCardFragment extends UpdatableFragment {
    public static final String TAG = FieldProductivityCardFragment.class.getName();

    private FragmentCardFieldProductivityBinding binding;

    /**
     * Turns the bundle from buildLoaderArgs into a loader and sends its result to onDataLoaded,
     * which LoaderManager calls on the main thread.
     */
    private LoaderManager.LoaderCallbacks<ProductivityData> loaderCallbacks =
            new LoaderManager.LoaderCallbacks<ProductivityData>() {
                @Override
                public Loader<ProductivityData> onCreateLoader(int id, Bundle args) {
                    int fieldId = args.getInt("fieldId");
                    int season = args.getInt("season");
                    Date date = SharedPreferencesHandler.getInstance().getSelectedDate();
                    return new ProductivityLoader(fieldId, date, season);

                }

                @Override
                public void onLoadFinished(Loader<ProductivityData> loader, ProductivityData data) {
                    onDataLoaded(data);
                }

                @Override
                public void onLoaderReset(Loader<ProductivityData> loader) {

                }
            };

    /**
     * An id of 0 marks a missing record, and history and estimate are checked independently. For
     * example, history id 5 with estimate id 0 shows a value and "no data" for the estimate. The
     * crop name is read before the check, so history and its crop must be non-null even when
     * history has no data.
     */
    private void bindResult(ProductivityData data) {
        AbstractHistoryItem history = data.history;
        ProductivityEstimate estimate = data.estimate;
        String byField = history.getCrop().getStandardName();
        if (history.getId() == 0) {
            showNoData(binding.valueText);
        } else {
            bindHistoryItem(history, byField);
        }
        if (estimate.getId() == 0) {
            showNoData(binding.estimateText);
        } else {
            bindEstimate(estimate, byField);
        }
    }

    private void showNoData(@NonNull TextView textView) {
        textView.setText(getResources().getString(R.string.no_data));
    }

    private void bindEstimate(@NonNull ProductivityEstimate estimate, @NonNull String byField) {
        // "#.##" keeps at most two decimals and drops trailing zeros, e.g. 3.456 becomes "3.46"
        // and 4.0 becomes "4".
        DecimalFormat format = new DecimalFormat("#.##");
        UnitFormatter.Measurement2 productivity = UnitFormatter.makeProductivity(requireContext(),
                estimate.getEstimateValue(), byField);
        binding.estimateText.setText(format.format(productivity.value));
    }

    private void bindHistoryItem(AbstractHistoryItem item, String byField) {
        DecimalFormat format = new DecimalFormat("#.##");
        UnitFormatter.Measurement2 productivity = UnitFormatter.makeProductivity(requireContext(),
                item.getProductivity(), byField);
        // Only this branch sets the title with the unit, so when history has no data the title
        // keeps its layout text.
        String title = String.format(Locale.getDefault(), "%s, %s",
                getResources().getString(R.string.productivity_title),
                productivity.unit);
        binding.titleText.setText(title);
        binding.valueText.setText(format.format(productivity.value));
    }

    /**
     * Reads the arguments at call time, so a season written by onDateSelected reaches the next
     * load.
     */
    private Bundle buildLoaderArgs() {
        int fieldId = getArguments().getInt("fieldId");
        int season = getArguments().getInt("season");
        Bundle args = new Bundle();
        args.putInt("season", season);
        args.putInt("fieldId", fieldId);
        return args;
    }

    public static FieldProductivityCardFragment newInstance(int fieldId, int season) {
        Bundle args = new Bundle();
        args.putInt("fieldId", fieldId);
        args.putInt("season", season);
        BaseFragment.putNewInstanceFlag(args);
        FieldProductivityCardFragment fragment = new FieldProductivityCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void onDataLoaded(ProductivityData data) {
        binding.loadingLayout.getRoot().setVisibility(View.GONE);
        showContent();
        bindResult(data);
    }

    private void showContent() {
        binding.contentLayout.setVisibility(View.VISIBLE);
        binding.backgroundView.setBackgroundColor(
                ContextCompat.getColor(CropioApplication.requireInstance(),
                        R.color.md_white_1000));
    }

    private void tintProgress() {
        int accentColor = ContextCompat.getColor(requireContext(), R.color.accent);
        binding.loadingLayout.progressBar.getIndeterminateDrawable()
                .setColorFilter(
                        accentColor,
                        PorterDuff.Mode.SRC_IN);
    }

    @Override
    protected void onDateSelected(Date date) {
        super.onDateSelected(date);
        // The year must be stored before reloadData, because reloadData builds its loader
        // arguments from these fragment arguments.
        getArguments().putInt("season", Utils.getYear(date));
        reloadData();
    }

    public void loadData() {
        showLoading();
        Bundle args = buildLoaderArgs();
        // initLoader reuses an existing loader with this id and then ignores the new arguments, so
        // changed seasons go through reloadData instead.
        getLoaderManager()
                .initLoader(ProductivityLoader.ID_PRODUCTIVITY, args, loaderCallbacks);
    }

    public void showLoading() {
        binding.loadingLayout.getRoot().setVisibility(View.VISIBLE);
        binding.contentLayout.setVisibility(View.GONE);
    }

    public void reloadData() {
        showLoading();
        Bundle args = buildLoaderArgs();
        // restartLoader discards the current loader and builds one from the fresh arguments.
        getLoaderManager().restartLoader(ProductivityLoader.ID_PRODUCTIVITY, args, loaderCallbacks);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before tintProgress and before any load, since both touch its
        // views.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_card_field_productivity, container, false);
        tintProgress();
        View root = binding.getRoot();
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts here rather than in onCreateView, once the view and binding are in place
        // for showLoading.
        loadData();
    }

    /**
     * A static nested loader, so it holds no reference to the fragment, and it runs its three
     * database reads off the main thread in loadInBackground.
     */
    private static class ProductivityLoader extends CropioAsyncLoader<ProductivityData> {
        private int fieldId;
        private int season;
        /**
         * Shared by initLoader and restartLoader, so a restart replaces the same loader.
         */
        static final int ID_PRODUCTIVITY = 2;

        /**
         * Only the field id and season are stored; the date is taken but not kept.
         */
        ProductivityLoader(int fieldId, Date date, int season) {
            this.fieldId = fieldId;
            this.season = season;
        }

        private Field getField(int fieldId) {
            return DatabaseProvider
                    .getInstance()
                    .getFieldDao()
                    .getById(fieldId);
        }

        private HistoryItem getHistoryItem(int mSeason) {
            return DatabaseProvider.getInstance().getHistoryItemDao()
                    .findFieldHistoryItem(fieldId, mSeason);
        }

        private ProductivityEstimate getProductivityEstimate() {
            return DatabaseProvider.getInstance().getProductivityEstimateDao()
                    .findByFieldAndYear(fieldId, season);
        }

        @Override
        public ProductivityData loadInBackground() {
            // Each read is a separate synchronous DAO call on the loader's background thread.
            HistoryItem history = getHistoryItem(season);
            ProductivityEstimate estimate = getProductivityEstimate();
            Field field = getField(fieldId);
            return new ProductivityData(field, history, estimate);
        }
    }

    public static class ProductivityData {
        public final AbstractHistoryItem history;
        public final ProductivityEstimate estimate;

        /**
         * Takes the field too, but keeps only history and estimate, which bindResult reads.
         */
        public ProductivityData(Field field, AbstractHistoryItem history, ProductivityEstimate estimate) {
            this.history = history;
            this.estimate = estimate;
        }
    }
}
