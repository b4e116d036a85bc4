/*
 * Shows agro items in a RecyclerView, grouped by type, with a header row before each group,
 * single-choice radio selection and name filtering. buildVisibleItems turns allItems into a flat
 * list: groups are ordered by type string, and within a group items keep their input order.
 * setFilter rebuilds that list and keeps the chosen item selected when it survives the filter. A
 * click on a non-header row updates selectedPosition and reports the item to the listener. Header
 * rows carry the type "separator" and use view type 0; all other rows use view type 1.
 */
package com.quavilio.operations.ui.agro.operation.mixitem.name;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavilio.operations.common.utils.Utils;
import com.quavilio.operations.remote.api.model.AgroItem;
import com.cynorix.cropio.R;

import text.highlight.TextHighlighter;
import units.UnitFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MixItemNamesAdapter extends RecyclerView.Adapter<MixItemNamesAdapter.ItemViewHolder> {
    private final LayoutInflater inflater;
    private final List<Item> allItems;
    private List<Item> visibleItems;
    /**
     * An index into visibleItems, not allItems; -1 means nothing is selected.
     */
    private int selectedPosition = -1;
    private ItemClickListener listener;
    /**
     * Used only to highlight matches when binding; the list itself is rebuilt from the argument
     * passed to buildVisibleItems.
     */
    private String filter;

    public MixItemNamesAdapter(Context context, List<Item> items) {
        this.inflater = LayoutInflater.from(context);
        this.allItems = items;
        this.visibleItems = buildVisibleItems(allItems, null);
    }

    /**
     * Example: items A (type Seeds) and B (type Fertilizer) with a null filter give [header
     * Fertilizer, B, header Seeds, A].
     */
    private List<Item> buildVisibleItems(List<Item> items, String filter) {
        List<Item> result = new ArrayList<>();
        Map<String, List<Item>> mapItems = new TreeMap<>();
        for (Item item : items) {
            // The match is a case-insensitive substring test on the name; a null or empty filter
            // keeps everything, and "separator" items always pass. A group with no match gets no
            // header.
            if (filter != null &&
                    !filter.isEmpty() &&
                    !item.type.equals("separator") &&
                    !item.getName().toLowerCase().contains(filter.toLowerCase())) {
                continue;
            }
            String type = item.getType();
            List<Item> list;
            if (mapItems.keySet().contains(type)) {
                list = mapItems.get(type);
            } else {
                list = new ArrayList<>();
                mapItems.put(type, list);
            }
            list.add(item);
        }
        // TreeMap gives natural String order, which is case-sensitive.
        for (String type : mapItems.keySet()) {
            // add group
            result.add(new Item(type));
            // add items of group
            result.addAll(mapItems.get(type));
        }
        return result;
    }

    public Item getItem(int position) {
        return visibleItems.get(position);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Item item = getItem(position);
        String name = item.getName();
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                // Header rows are disabled and show only the group name.
                holder.itemView.setEnabled(false);
                holder.nameText.setText(name);
                break;
            case 1:
                holder.itemView.setEnabled(true);
                holder.radioButton.setChecked(selectedPosition == position);
                CharSequence highlighted = TextHighlighter
                        .INSTANCE
                        .highlight(name, filter, false, false);
                holder.nameText.setText(highlighted);
                break;
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId;
        switch (viewType) {
            case 0:
                layoutId = R.layout.list_item_stage_group;
                break;
            case 1:
                layoutId = R.layout.list_item_stage_child;
                break;
            default:
                throw new IllegalArgumentException("Unknown type: " + viewType);
        }
        View view = inflater.inflate(layoutId, parent, false);
        return new ItemViewHolder(view);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setFilter(String filter) {
        // The selection is found again by reference. Items taken from allItems keep their
        // identity, but headers are rebuilt, so a selected header is lost.
        Item selected = selectedPosition >= 0 && selectedPosition < visibleItems.size()
                ? visibleItems.get(selectedPosition) : null;
        this.visibleItems = buildVisibleItems(allItems, filter);
        selectedPosition = -1;
        for (int i = 0; selected != null && i < visibleItems.size(); i++) {
            if (visibleItems.get(i) == selected) {
                selectedPosition = i;
                break;
            }
        }
        this.filter = filter;
        notifyDataSetChanged();
    }

    /**
     * No refresh is issued here, and the position is relative to the current filtered list; an
     * unmatched id leaves the selection unchanged.
     */
    public void selectById(int id) {
        for (int i = 0; i < visibleItems.size(); i++) {
            Item item = visibleItems.get(i);
            if (item.getId() == id) {
                selectedPosition = i;
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        Item item = getItem(position);
        return item.getType().equals("separator") ? 0 : 1;
    }

    public static class Item extends AgroItem implements Comparable<Item> {
        private final String type;
        private final String unit;

        public Item(Context context, AgroItem item) {
            this.type = item.localType(context);
            this.unit = UnitFormatter.getUnitName(context, item.getUnitsOfMeasurement());
            this.setName(item.getName());
            this.setId(item.getId());
        }

        /**
         * The argument becomes the displayed name, and the type is fixed to "separator", which
         * marks the row as a header.
         */
        public Item(String type) {
            this.type = "separator";
            this.setName(type);
            this.unit = "";
        }

        @Override
        public int compareTo(Item item) {
            // Items order by type first, then by name.
            int compare = type.compareTo(item.getType());
            if (compare == 0) {
                return getName().compareTo(item.getName());
            }
            return compare;
        }

        public String getType() {
            return type;
        }

        public String getUnit() {
            return unit;
        }
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameText;
        RadioButton radioButton;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) Utils.findViewInView(itemView, R.id.text);
            radioButton = (RadioButton) Utils.findViewInView(itemView, R.id.radio_button);
            // Only layouts that have a radio button get the click listener on it.
            if (radioButton != null) {
                radioButton.setOnClickListener(this);
            }
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Without a listener, clicks change nothing.
            if (listener != null) {
                int position = getAdapterPosition();
                // NO_POSITION comes back while the row is not bound to an adapter position, such
                // as during a data change.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                selectedPosition = position;
                // A full refresh clears the radio on the row that was checked before.
                notifyDataSetChanged();
                // Selecting a header row still moves selectedPosition but sends no callback.
                if(getItem(selectedPosition).getType().equals("separator")) {
                    return;
                }
                Item item = getItem(selectedPosition);
                listener.onItemClick(item);
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(Item item);
    }
}
