/*
 * Base for compound views that inflate a layout supplied by the subclass and fill its label
 * TextView at 12sp from the LabeledView styled attribute at index 0.
 */
package com.quavilio.operations.ui.view.agro.operation;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynorix.cropio.R;


public abstract class LabeledView extends LinearLayout {
  private final View rootView;

  public LabeledView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // inflateLayout runs here, before any subclass constructor body, so implementations can't rely
    // on their own fields; the returned layout must contain a view with id label.
    rootView = inflateLayout(context);
    final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LabeledView, 0, 0);
    final String textLabel = typedArray.getString(0);
    typedArray.recycle();
    final TextView label = rootView.findViewById(R.id.label);
    label.setText(textLabel);
    label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
  }

  View getView() {
    return rootView;
  }

  protected abstract View inflateLayout(Context context);
}
