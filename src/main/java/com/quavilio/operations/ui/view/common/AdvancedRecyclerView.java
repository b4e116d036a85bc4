package com.quavilio.operations.ui.view.common;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quavilio.operations.common.utils.Utils;

/**
 * Allows having a progress view, a view with "failed" text and a view with
 * "no data" text for showing state of {@link RecyclerView}.
 * Use {@link #bindViews(View)} or {@link #bindViewsWithOptions(View, boolean, boolean)} methods to
 * bind views to AdvancedRecyclerView.
 */
public class AdvancedRecyclerView extends RecyclerView {

    /**
     *  Called when visibility of view changed.
     */
    public interface VisibilityListener {

        /**
         * Called when visibility of view changed.
         * @param view  Changed view. This (AdvancedRecyclerView) is used in inner use cases.
         * @param visibility One of {@link View#VISIBLE}, {@link View#INVISIBLE}, or {@link View#GONE}.
         */
        void onVisibilityChanged(View view, int visibility);
    }

    private View listView;
    private View emptyView;
    protected View progressView;
    private View failedView;

    private boolean failed;
    private int invisibleValue = View.GONE;

    private boolean allowNoEmpty;
    private boolean allowNoProgressbar;
    private boolean forceProgressbar = false;

    private VisibilityListener visibilityListener;

    public AdvancedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Check that views are bound to AdvancedRecyclerView. If they are not,
     *  throws {@link IllegalStateException}.
     */
    private void checkPlaceholders() {
        // && binds tighter than ||, so this throws when the progress view is missing and not
        // allowed, or when the empty view is missing and not allowed.
        if (!allowNoProgressbar && progressView == null || !allowNoEmpty && emptyView == null) {
            throw new IllegalStateException("No 'placeholder' views found");
        }
    }

    /**
     * If showView is true, sets view's visibility to {@link android.view.View#VISIBLE}, otherwise
     * sets its visibility to InvisibleValue. If view is null, nothing is done.
     * @param view  View to control
     * @param showView  Whether this view should be visible
     */
    private void setViewVisibility(View view, boolean showView) {
        if (view != null) {
            view.setVisibility(showView ? View.VISIBLE : invisibleValue);
        }
    }

    /**
     * Internal method that allows setting visibility of all views.
     */
    private void applyVisibility(boolean showListView, boolean showFailedView,
                                 boolean showEmptyView, boolean showProgressView) {
        if (listView != null) {
            setViewVisibility(listView, showListView);
        }
        // This goes through the overridden setVisibility, so the visibility listener is notified
        // on every state change, even an unchanged one.
        setViewVisibility(this, showListView);
        setViewVisibility(failedView, showFailedView);
        setViewVisibility(emptyView, showEmptyView);
        setViewVisibility(progressView, showProgressView);
    }

    /**
     * @return true, when number of rows inside adapter is greater than 0
     */
    protected boolean hasItems() {
        // Only reached from updateVisibility after the adapter null check; a direct call with no
        // adapter throws NullPointerException.
        return getAdapter().getItemCount() > 0;
    }

    /**
     * Finds views inside activity and binds them.
     * If they are not found, throws {@link IllegalStateException}.
     */
    public void bindActivityViews(final Activity activity) {
        // Unlike bindViews, this leaves listView at its earlier value.
        progressView = Utils.findActivityViewById(activity, android.R.id.progress);
        failedView = Utils.findActivityViewById(activity, com.cynorix.cropio.R.id.failed);
        // setEmptyView runs updateVisibility, so the other fields are assigned first to be covered
        // by that pass. Visibility is applied even when checkPlaceholders then throws.
        setEmptyView(Utils.findActivityViewById(activity, android.R.id.empty));
        checkPlaceholders();
    }

    /**
     * Finds views inside view and binds them.
     * If they are not found, throws {@link IllegalStateException}.
     */
    public void bindViews(final View parentView) {
        progressView = Utils.findViewInView(parentView, android.R.id.progress);
        failedView = Utils.findViewInView(parentView, com.cynorix.cropio.R.id.failed);
        listView = Utils.findViewInView(parentView, android.R.id.list);
        // Assigned last for the same reason as in bindActivityViews: setEmptyView triggers the
        // first visibility pass.
        setEmptyView(Utils.findViewInView(parentView, android.R.id.empty));
        checkPlaceholders();
    }

    /**
     * Sets options and then finds and binds views.
     * @see #bindViews(View)
     */
    public void bindViewsWithOptions(final View parentView, boolean allowNoEmpty, boolean allowNoProgressbar) {
        // The flags must be set before bindViews, because its placeholder check reads them.
        setAllowNoEmpty(allowNoEmpty);
        setAllowNoProgressbar(allowNoProgressbar);
        bindViews(parentView);
    }

    /**
     * Sets visibility of inner views based on internal state (failed, adapter, forced progress bar).
     */
    void updateVisibility() {
        // Precedence: failed beats everything, and a missing adapter shows progress. Only a
        // non-null adapter with items shows the list.
        if (failed) {
            applyVisibility(false, true, false, false);
        } else if (getAdapter() == null) {
            applyVisibility(false, false, false, true);
        } else if (hasItems()) {
            applyVisibility(true, false, false, false);
        } else {
            // With no items, forceProgressbar picks progress over the empty view.
            if (forceProgressbar) {
                applyVisibility(false, false, false, true);
            } else {
                applyVisibility(false, false, true, false);
            }
        }
    }

    /**
     * Every override just re-runs updateVisibility, so these events keep the placeholders in step
     * with the adapter.
     */
    private final RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateVisibility();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateVisibility();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateVisibility();
        }
    };

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        final RecyclerView.Adapter currentAdapter = getAdapter();
        // The observer is detached from the old adapter before super.setAdapter replaces it. After
        // that, getAdapter returns the new one.
        if (currentAdapter != null) {
            currentAdapter.unregisterAdapterDataObserver(adapterObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterObserver);
        }
        // Runs even for a null adapter, which shows the progress view.
        updateVisibility();
    }

    /**
     * @param value If true, doesn't throw "no empty view found"
     *      exception even if there is not views for that.
     */
    public void setAllowNoEmpty(boolean value) {
        allowNoEmpty = value;
    }

    /**
     * @param value If true, doesn't throw "no progressbar view found"
     *      exception even if there is not views for that
     */
    public void setAllowNoProgressbar(boolean value) {
        allowNoProgressbar = value;
    }

    /**
     * Sets empty view manually and updates visibility.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        // Applies at once, even before the other views are bound.
        updateVisibility();
    }

    /**
     * @param value If true, "failed" views will be shown
     *      and empty / main views are hidden
     */
    public void setFailed(boolean value) {
        failed = value;
        updateVisibility();
    }

    /**
     * Force showing ProgressBar if data not loaded.
     * @param forceProgressbar - set to true when you want to show progress bar instead of the empty
     *                         view while the adapter has no items. Otherwise set it to false.
     */
    public void setForceProgressbar(boolean forceProgressbar) {
        this.forceProgressbar = forceProgressbar;
        // Only affects the state where the adapter is non-null and has no items.
        updateVisibility();
    }

    /**
     * Sets visibility value for non-visible views. Available values
     * are {@link #GONE} or {@link #INVISIBLE}.
     * @param value The visibility flag value
     */
    public void setInvisibleValue(int value) {
        if (value == View.GONE || value == View.INVISIBLE) {
            // Not re-applied here; the new value takes effect on the next updateVisibility.
            invisibleValue = value;
        } else {
            throw new IllegalArgumentException("Wrong value, must be either View.GONE or View.INVISIBLE");
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Fires on every call, including internal ones from applyVisibility.
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(this, visibility);
        }
    }

    /**
     * Sets visibility listener for RecyclerView. Listener is notified on every call
     * of {@link #setVisibility(int)}. Only a single listener is supported.
     */
    public void setVisibilityListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }
}
