/*
 * Wraps any adapter set on the spinner in a HintAdapter that puts the prompt row first and shifts
 * each real item down by one. It also wraps the selection listener so callers get the item's own
 * position. The HintAdapter passes on the wrapped adapter's change and invalidation notices, so
 * the spinner refreshes when the items change. Hint rows are always inflated new and tagged with a
 * shared marker, which keeps them out of the wrapped adapter's view recycling.
 */
package com.quavilio.operations.ui.view.agro.operation;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Spinner that starts on a hint row (its prompt) ahead of the adapter's items. Positions and ids
 * of the spinner count the hint: position 0 and id -1 mean nothing is chosen, position n is item
 * n - 1. The item-selected listener gets item positions instead, -1 for the hint.
 */
public class MaterialSpinner extends AppCompatSpinner {

    public MaterialSpinner(Context context) {
        super(context);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        // Null clears the adapter rather than being wrapped. Any other adapter is wrapped in a new
        // HintAdapter each time it is set.
        super.setAdapter(adapter == null ? null : new HintAdapter(adapter));
    }

    @Override
    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        if (listener == null) {
            super.setOnItemSelectedListener(null);
            return;
        }
        super.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Shifts the spinner position back to the item position, so the hint at 0 gives -1
                // and position 3 gives item 2. The id is passed on unchanged; it comes from
                // HintAdapter.getItemId and already matches the item position.
                listener.onItemSelected(parent, view, position - 1, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                listener.onNothingSelected(parent);
            }
        });
    }

    /**
     * Identity marker for hint views, compared with ==, so only this object matches.
     */
    private static final Object HINT = new Object();

    private final class HintAdapter extends BaseAdapter {
        private final SpinnerAdapter items;

        HintAdapter(SpinnerAdapter items) {
            this.items = items;
            // Without this relay, the spinner would keep the old count, items plus one, after the
            // items change.
            items.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return items.getCount() + 1;
        }

        @Override
        public Object getItem(int position) {
            // Position 0 gives the prompt, which is null when no prompt is set.
            return position == 0 ? getPrompt() : items.getItem(position - 1);
        }

        @Override
        public long getItemId(int position) {
            // The hint gets -1, the id of an empty selection; position 1 gives id 0.
            return position == 0 ? -1 : position - 1;
        }

        // A Spinner takes one view type only, so the hint row is told apart by its tag instead.
        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // The hint row can't be picked in the drop-down.
            return position != 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position != 0) return items.getView(position - 1, itemView(convertView), parent);
            return hintView(parent, android.R.layout.simple_spinner_item);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (position != 0) return items.getDropDownView(position - 1, itemView(convertView), parent);
            return hintView(parent, android.R.layout.simple_spinner_dropdown_item);
        }

        private View itemView(View convertView) {
            // A recycled hint view is not passed to the wrapped adapter, which didn't make it;
            // null lets that adapter inflate its own view.
            return convertView != null && convertView.getTag() == HINT ? null : convertView;
        }

        private View hintView(ViewGroup parent, int layout) {
            TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            view.setTag(HINT);
            view.setText(getPrompt());
            // Hint text colours make the prompt look like a hint rather than a chosen value.
            view.setTextColor(view.getHintTextColors());
            return view;
        }
    }
}
