/*
 * Holds final references to a grouped feed row: a content LinearLayout, an included date text
 * binding, four included ListItemBinding rows, a loading frame and an included ribbon binding
 * named showMore. A subclass passes each one into the protected constructor. Six fields are nested
 * bindings rather than views, so their child views are reached through those bindings' own fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of list_item_groups_feed: a date header, four included feed items and a show-more ribbon.
 */
public abstract class GroupFeedBaseBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout content;

  @NonNull
  public final AbstractTextBinding date;

  @NonNull
  public final ListItemBinding firstItem;

  @NonNull
  public final ListItemBinding secondItem;

  @NonNull
  public final ListItemBinding thirdItem;

  @NonNull
  public final ListItemBinding fourthItem;

  @NonNull
  public final android.widget.FrameLayout loading;

  @NonNull
  public final RibbonBinding showMore;

  protected GroupFeedBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout content, AbstractTextBinding date, ListItemBinding firstItem, ListItemBinding secondItem, ListItemBinding thirdItem, ListItemBinding fourthItem, android.widget.FrameLayout loading, RibbonBinding showMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.date = date;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
    this.fourthItem = fourthItem;
    this.loading = loading;
    this.showMore = showMore;
  }
}
