// Stand-in for com.roughike:bottom-bar, which no registry here serves: only the members this app calls.
package com.roughike.bottombar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One tab: an icon above a title, with an optional count badge. */
public class BottomBarTab extends LinearLayout {
    private final ImageView icon;
    private final TextView title;
    private final TextView badge;

    BottomBarTab(Context context, int id, Drawable iconDrawable, CharSequence titleText) {
        super(context);
        setId(id);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        icon = new ImageView(context);
        icon.setImageDrawable(iconDrawable);
        title = new TextView(context);
        title.setText(titleText);
        title.setGravity(Gravity.CENTER);
        badge = new TextView(context);
        badge.setGravity(Gravity.CENTER);
        badge.setVisibility(GONE);
        addView(badge);
        addView(icon);
        addView(title);
    }

    /** Shows count on the tab; 0 or less hides the badge. */
    public void setBadgeCount(int count) {
        badge.setText(String.valueOf(count));
        badge.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    void setSelectedState(boolean selected) {
        setSelected(selected);
        setAlpha(selected ? 1f : 0.6f);
    }
}
