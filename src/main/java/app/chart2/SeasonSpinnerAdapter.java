/*
 * Spinner adapter over season labels that uses one layout for the closed spinner and another for
 * drop-down rows. It gives the row at the selected index a different background.
 */
package app.chart2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.cynorix.cropio.R;

public class SeasonSpinnerAdapter extends ArrayAdapter<String> {
    private int selectedIndex = -1;

    public SeasonSpinnerAdapter(Context context, String[] objects) {
        super(context, R.layout.item_season_spinner, android.R.id.text1, objects);

        setDropDownViewResource(R.layout.list_item_season);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates a fresh row. While selectedIndex is -1,
        // every row stays white.
        View dropDownView = super.getDropDownView(position, null, parent);

        int color = position == selectedIndex ? R.color.background_default : R.color.md_white_1000;
        dropDownView.setBackgroundResource(color);

        return dropDownView;
    }
}
