/*
 * Card that inflates its layout into itself, then sets the icon, background and optional title
 * from styled attributes, falling back to the custom work type group drawables and color. The
 * color resource id is only stored and is never applied to a view; it is exposed through
 * getCardColorId and setCardColorId. setWorkTypeGroupCustomData switches a card to the custom icon
 * and color and shows the group's name.
 */
package com.quavilio.operations.ui.view.agro.operation;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavilio.operations.common.utils.Utils;
import com.quavilio.operations.remote.api.model.WorkTypeGroup;
import com.cynorix.cropio.R;


public class WorkTypeGroupCardView extends FrameLayout {
  private TextView titleView;
  private ImageView iconView;
  private View rootView;

  private int cardColorId;

  public WorkTypeGroupCardView(Context context, AttributeSet attrs) {
    super(context, attrs);

    initView(context, attrs, 0);
  }

  private void initView(Context context, AttributeSet attrs, int defStyle) {
    final TypedArray typedArray =
        context.obtainStyledAttributes(attrs, R.styleable.WorkTypeGroupCardView, defStyle, 0);
    // The attribute indices are used as 0 background, 1 color, 2 icon and 3 title; each missing
    // one falls back to its custom default.
    int cardIconId = typedArray.getResourceId(2, R.drawable.work_type_group_custom);
    cardColorId = typedArray.getResourceId(1, R.color.work_type_group_custom);
    int cardBackgroundId = typedArray.getResourceId(0, R.drawable.work_type_group_custom_card);
    // A title id of 0 means none was given, so the title view keeps the text from the layout.
    int titleRes = typedArray.getResourceId(3, 0);
    typedArray.recycle();

    // The layout is attached to this view, so the lookups below find its children; they must run
    // before the setters, which dereference these fields.
    LayoutInflater.from(getContext()).inflate(R.layout.view_work_type_group_card, this, true);
    titleView = (TextView) Utils.findViewInView(this, R.id.work_type_group_title);
    iconView = (ImageView) Utils.findViewInView(this, R.id.work_type_group_icon);
    rootView = Utils.findViewInView(this, R.id.root_view);

    setCardImage(cardIconId);
    setCardBackground(cardBackgroundId);
    if (titleRes != 0) setCardTitle(titleRes);
  }

  public int getCardColorId() {
    return cardColorId;
  }

  /**
   * Despite the parameter name, the id is applied as the background resource of the root view.
   */
  public void setCardBackground(int workTypeColorId) {
    rootView.setBackgroundResource(workTypeColorId);
  }

  public void setCardColorId(int cardColorId) {
    this.cardColorId = cardColorId;
  }

  public void setCardImage(int cardIconId) {
    iconView.setImageResource(cardIconId);
  }

  public void setCardTitle(String cardName) {
    titleView.setText(cardName);
  }

  /**
   * The background is left unchanged, so a card styled for another group keeps its previous
   * background.
   */
  public void setWorkTypeGroupCustomData(WorkTypeGroup workTypeGroup) {
    setCardTitle(workTypeGroup.getName());
    setCardImage(R.drawable.work_type_group_custom);
    setCardColorId(R.color.work_type_group_custom);
  }

  public void setCardTitle(int cardNameId) {
    titleView.setText(cardNameId);
  }
}
