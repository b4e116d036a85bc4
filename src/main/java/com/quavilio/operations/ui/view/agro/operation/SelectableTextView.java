/*
 * Labeled view whose layout adds a main TextView; the constructor sets its first text at 16sp from
 * the SelectableTextView attribute at index 0, and callers can then read or replace it, recolor
 * it, or listen for clicks on it.
 */
package com.quavilio.operations.ui.view.agro.operation;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.cynorix.cropio.R;


public class SelectableTextView extends LabeledView {
  private final TextView textView;

  public SelectableTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The superclass constructor has already inflated the layout and set the label, so getView()
    // is valid here.
    final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectableTextView, 0, 0);
    final String mainText = typedArray.getString(0);
    typedArray.recycle();
    textView = (TextView) getView().findViewById(R.id.main);
    textView.setText(mainText);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
  }

  @Override
  protected View inflateLayout(Context context) {
    // Passing this as root attaches the layout to the view itself, and View.inflate then returns
    // that root, so getView() searches this view's children.
    return View.inflate(context, R.layout.view_selectable_text, this);
  }

  public String getText() {
    return (String) textView.getText();
  }

  public void setOnMainClickListener(View.OnClickListener listener) {
    textView.setOnClickListener(listener);
  }

  public void setText(String text) {
    textView.setText(text);
  }

  public void setTextColor(int color) {
    textView.setTextColor(color);
  }
}
