/*
 * Base screen for charts of one field and season. loadIntentExtras reads the field id and an
 * optional season, then calls setupViews before starting the loader, so subclasses must create
 * chart and seasonSpinner there. The loader fetches the Field through FieldLoader and passes it to
 * onFieldLoaded. Choosing a spinner entry sets season and calls onSeasonChanged. Pan, zoom, fling
 * and double-tap gestures re-highlight the chart value at a fixed point.
 */
package app.chart2;

import android.graphics.RectF;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import app.activities.ToolbarActivity;
import app.util2.DateUtils2;

import com.quavilio.operations.common.prefs.SharedPreferencesHandler;
import com.quavilio.operations.remote.api.model.Field;
import com.quavilio.operations.ui.field.chart.ChartsSpinner;
import com.quavilio.operations.ui.field.chart.mpchart.CenterVerticalLineChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

public abstract class ChartActivity
        extends ToolbarActivity
        implements OnChartGestureListener, AdapterView.OnItemSelectedListener {
    /**
     * The default is the year stored in preferences. A "season" intent extra overrides it in
     * loadIntentExtras.
     */
    protected int season = SharedPreferencesHandler.getInstance().getSelectedYear();
    protected int fieldId;
    protected CenterVerticalLineChart chart;
    protected ChartsSpinner seasonSpinner;

    private LoaderManager.LoaderCallbacks<Field>
            loaderCallbacks = new LoaderManager.LoaderCallbacks<Field>() {
        @Override
        public Loader<Field> onCreateLoader(int id, Bundle args) {
            return new FieldLoader(fieldId);
        }

        @Override
        public void onLoadFinished(Loader<Field> loader, Field data) {
            onFieldLoaded(data);
        }

        @Override
        public void onLoaderReset(Loader<Field> loader) {}
    };

    protected abstract void setupViews();

    protected abstract void onFieldLoaded(Field field);

    protected abstract void onSeasonChanged();

    /**
     * There are two entries with the current year first, so spinner index i stands for currentYear
     * - i.
     */
    private String[] getSeasonLabels() {
        int currentYear = DateUtils2.currentYear();
        return new String[]{currentYear + "", (currentYear - 1) + ""};
    }

    protected void highlightCenter() {
        // The point is half the content rect's width and height, so a 400×300 rect gives
        // (200,150). The chart's highlighter picks the entry there, and invalidate redraws the
        // highlight.
        RectF rectF = chart.getViewPortHandler().getContentRect();
        float x = (rectF.right - rectF.left) / 2;
        float y = (rectF.bottom - rectF.top) / 2;
        Chart centerChart = chart;
        centerChart.highlightValue(centerChart.getHighlighter().getHighlight(x, y));
        chart.invalidate();
    }

    protected Bundle buildLoaderArgs() {
        Bundle args = new Bundle();

        args.putInt("season", season);
        args.putInt("fieldId", fieldId);

        return args;
    }

    protected void startLoader() {
        // initLoader with id 1 reuses an existing loader for that id instead of building a new
        // one. After a configuration change, the loaded field is delivered again without another
        // query.
        getSupportLoaderManager().initLoader(1, null, loaderCallbacks);
    }

    protected void loadIntentExtras() {
        // A missing extra gives field id 0.
        fieldId = getIntent().getIntExtra("fieldId", 0);

        if (getIntent().hasExtra("season")) {
            season = getIntent().getIntExtra("season", 0);
        }

        setupViews();
        startLoader();
    }

    protected void setupSeasonSpinner() {
        String[] seasonLabels = getSeasonLabels();
        SeasonSpinnerAdapter spinnerAdapter = new SeasonSpinnerAdapter(this, seasonLabels);

        // This is skipped when a subclass has not set seasonSpinner. The listener is attached
        // before the initial selection by season is applied.
        if (seasonSpinner != null) {
            seasonSpinner.setValues(seasonLabels);
            seasonSpinner.setAdapter(spinnerAdapter);
            seasonSpinner.setOnItemSelectedListener(this);
            seasonSpinner.setSelectionBySeason(season);
        }
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
        highlightCenter();
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
        highlightCenter();
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        highlightCenter();
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        highlightCenter();
    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {}

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {}

    @Override
    public void onChartLongPressed(MotionEvent me) {}

    @Override
    public void onChartSingleTapped(MotionEvent me) {}

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int index, long id) {
        // Index 0 is the current year and 1 is the previous year, matching getSeasonLabels.
        season = DateUtils2.currentYear() - index;
        SeasonSpinnerAdapter adapter = (SeasonSpinnerAdapter) adapterView.getAdapter();
        adapter.setSelectedIndex(index);
        // The adapter records the new index, and the row for it is fetched again and invalidated
        // so its background colour updates.
        adapter.getDropDownView(index, view, adapterView).invalidate();

        onSeasonChanged();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item closes the screen and reports the event as handled.
        finish();

        return true;
    }
}
