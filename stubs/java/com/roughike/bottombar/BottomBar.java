// Stand-in for com.roughike:bottom-bar, which no registry here serves: only the members this app calls.
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.annotation.XmlRes;
import androidx.core.content.ContextCompat;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs. The tabs come from an XML resource named by the layout attribute
 * app:bb_tabXmlResource (or setItems): a tabs element holding one tab element per tab, with the
 * attributes id, icon and title.
 */
public class BottomBar extends LinearLayout {
    private static final String APP_NAMESPACE = "http://schemas.android.com/apk/res-auto";

    private final List<BottomBarTab> tabs = new ArrayList<>();
    private int currentPosition = 0;
    private OnTabSelectListener listener;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        if (attrs != null) {
            int xmlRes = attrs.getAttributeResourceValue(APP_NAMESPACE, "bb_tabXmlResource", 0);
            if (xmlRes != 0) setItems(xmlRes);
        }
    }

    /** Replaces the tabs with those of the XML resource. */
    public void setItems(@XmlRes int xmlRes) {
        removeAllViews();
        tabs.clear();
        XmlResourceParser parser = getResources().getXml(xmlRes);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG || !"tab".equals(parser.getName())) continue;
                int id = parser.getAttributeResourceValue(null, "id", View.generateViewId());
                int iconRes = parser.getAttributeResourceValue(null, "icon", 0);
                int titleRes = parser.getAttributeResourceValue(null, "title", 0);
                CharSequence title = titleRes != 0 ? getResources().getText(titleRes) : parser.getAttributeValue(null, "title");
                Drawable icon = iconRes != 0 ? ContextCompat.getDrawable(getContext(), iconRes) : null;
                addTab(new BottomBarTab(getContext(), id, icon, title));
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read the tabs of resource " + xmlRes, e);
        } finally {
            parser.close();
        }
        currentPosition = Math.min(currentPosition, Math.max(tabs.size() - 1, 0));
        updateSelection();
    }

    private void addTab(final BottomBarTab tab) {
        final int position = tabs.size();
        tabs.add(tab);
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTabAtPosition(position);
            }
        });
    }

    private void updateSelection() {
        for (int i = 0; i < tabs.size(); i++) tabs.get(i).setSelectedState(i == currentPosition);
    }

    /** Selects the tab without telling the listener, as the tab shown first. */
    public void setDefaultTabPosition(int position) {
        if (position < 0 || position >= tabs.size() && !tabs.isEmpty()) return;
        currentPosition = position;
        updateSelection();
    }

    /** Selects the tab and tells the listener when the selection changed. */
    public void selectTabAtPosition(int position) {
        if (position < 0 || position >= tabs.size() || position == currentPosition) return;
        currentPosition = position;
        updateSelection();
        if (listener != null) listener.onTabSelected(getCurrentTabId());
    }

    /** The listener is told at once about the tab currently selected. */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
        if (listener != null && !tabs.isEmpty()) listener.onTabSelected(getCurrentTabId());
    }

    public int getCurrentTabPosition() {
        return currentPosition;
    }

    @IdRes
    private int getCurrentTabId() {
        return tabs.isEmpty() ? View.NO_ID : tabs.get(currentPosition).getId();
    }

    /** Position of the tab with the id, or -1. */
    public int findPositionForTabWithId(@IdRes int tabId) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getId() == tabId) return i;
        }
        return -1;
    }

    public BottomBarTab getTabWithId(@IdRes int tabId) {
        int position = findPositionForTabWithId(tabId);
        return position < 0 ? null : tabs.get(position);
    }
}
