/*
 * A WebView that always reports itself as a text editor, so the soft keyboard can stay up; the
 * two-argument constructor passes default style 0.
 */
package com.quavilio.operations.ui.view.login;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Keeps keyboard in screen
 */
public class FocusableWebView extends WebView {

    public FocusableWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusableWebView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returning true makes the input method system treat this view as text-editable whatever page
     * is loaded.
     */
    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

}
