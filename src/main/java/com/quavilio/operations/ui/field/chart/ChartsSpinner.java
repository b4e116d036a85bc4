/*
 * Spinner that selects an entry by matching a season number against its stored string values,
 * falling back to the first entry when none matches; setValues must be called before
 * setSelectionBySeason.
 */
package com.quavilio.operations.ui.field.chart;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class ChartsSpinner extends AppCompatSpinner {

    private String[] values;

    public ChartsSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectionBySeason(int season) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(String.valueOf(season))) {
                setSelection(i);
                return;
            }
        }
        setSelection(0);
    }

    public void setValues(String[] values) {
        this.values = values;
    }
}
