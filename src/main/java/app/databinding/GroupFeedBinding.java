/*
 * Concrete binding for a feed-group layout that nests six included layouts inside the container at
 * index 1: a date header, four feed items and a show-more row. mapBindings fills a nine-slot
 * array: index 0 holds the root, 1 the container, 2 to 7 the included bindings and 8 the view with
 * id loading. Invalidation, pending checks and binding execution are all forwarded to the six
 * child bindings, so this object reports pending work while any child still has some.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cynorix.cropio.R;

public class GroupFeedBinding extends GroupFeedBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    private long dirtyFlags = -1;

    @NonNull
    private final FrameLayout loadingFrame;

    static {
        // Nine matches the mapBindings count: the root, the container, six includes and one
        // id-mapped view.
        INCLUDES = new ViewDataBinding.IncludedLayouts(9);
        // Layouts included into the container at binding index 1
        INCLUDES.setIncludes(1,
                new String[]{"list_item_group_feed_date", "list_item_feed", "list_item_feed", "list_item_feed", "list_item_feed", "list_item_group_feed_show_more"},
                new int[]{2, 3, 4, 5, 6, 7},
                new int[]{R.layout.list_item_group_feed_date, R.layout.list_item_feed, R.layout.list_item_feed
                        , R.layout.list_item_feed, R.layout.list_item_feed, R.layout.list_item_group_feed_show_more});
        VIEW_IDS = new SparseIntArray();
        // R.id.loading lands in slot 8, which is passed as the FrameLayout argument. It is a
        // different slot from the root at slot 0, which is stored in loadingFrame.
        VIEW_IDS.put(R.id.loading, 8);
    }

    public GroupFeedBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, INCLUDES, VIEW_IDS));
    }

    private GroupFeedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The include table places list_item_feed at slots 3 to 6, and those four slots are the
        // four ListItemBinding arguments, in order.
        super(bindingComponent, root, 6
                , (LinearLayout) bindings[1]
                , (AbstractTextBinding) bindings[2]
                , (ListItemBinding) bindings[3]
                , (ListItemBinding) bindings[4]
                , (ListItemBinding) bindings[5]
                , (ListItemBinding) bindings[6]
                , (FrameLayout) bindings[8]
                , (RibbonBinding) bindings[7]
        );
        this.content.setTag(null);
        // Each included binding is registered as contained, which makes this binding its parent.
        // The six calls cover every entry of the INCLUDES table.
        setContainedBinding(this.date);
        setContainedBinding(this.firstItem);
        setContainedBinding(this.secondItem);
        setContainedBinding(this.thirdItem);
        setContainedBinding(this.fourthItem);
        this.loadingFrame = (FrameLayout) bindings[0];
        this.loadingFrame.setTag(null);
        setContainedBinding(this.showMore);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        // Children run after this binding's own flag is cleared, in the order date, the four
        // items, then showMore. executeBindingsOn returns early for a child that has no pending
        // work.
        ViewDataBinding.executeBindingsOn(date);
        ViewDataBinding.executeBindingsOn(firstItem);
        ViewDataBinding.executeBindingsOn(secondItem);
        ViewDataBinding.executeBindingsOn(thirdItem);
        ViewDataBinding.executeBindingsOn(fourthItem);
        ViewDataBinding.executeBindingsOn(showMore);
    }

    @Override
    public boolean hasPendingBindings() {
        // The binding's own flag is read under the lock. The children are then asked outside it,
        // one at a time, stopping at the first that reports pending work.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (date.hasPendingBindings()) {
            return true;
        }
        if (firstItem.hasPendingBindings()) {
            return true;
        }
        if (secondItem.hasPendingBindings()) {
            return true;
        }
        if (thirdItem.hasPendingBindings()) {
            return true;
        }
        if (fourthItem.hasPendingBindings()) {
            return true;
        }
        if (showMore.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 64 is 1 << 6, one bit past the six local-field slots (bits 0 to 5) passed to super
            // as localFieldCount. The bindings here that have zero slots use 1 instead.
            dirtyFlags = 64;
        }
        date.invalidateAll();
        firstItem.invalidateAll();
        secondItem.invalidateAll();
        thirdItem.invalidateAll();
        fourthItem.invalidateAll();
        showMore.invalidateAll();
        // Every child is invalidated before requestRebind, so the scheduled pass finds them
        // pending as well.
        requestRebind();
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
