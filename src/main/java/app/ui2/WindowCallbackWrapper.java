/*
 * Forwards every Window.Callback call unchanged to a callback given at construction and returns
 * that callback's result as is. Subclasses can override single methods to intercept events, panels
 * or action modes and call super to keep the default forwarding. A null callback is refused in the
 * constructor, so the forwarding methods never dereference null.
 */
package app.ui2;

import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import java.util.List;

public class WindowCallbackWrapper implements Window.Callback {
    final Window.Callback wrapped;

    public WindowCallbackWrapper(Window.Callback wrappedCallback) {
        // Rejecting null here lets every forwarding method use wrapped without a check.
        if (wrappedCallback == null) {
            throw new IllegalArgumentException("Window callback may not be null");
        }

        this.wrapped = wrappedCallback;
    }

    /**
     * Final, so subclasses cannot change which delegate is reported.
     */
    public final Window.Callback getWrapped() {
        return this.wrapped;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // A true result means the event was consumed; false lets the window go on with its own
        // handling.
        return this.wrapped.dispatchKeyEvent(keyEvent);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent keyEvent) {
        return this.wrapped.dispatchKeyShortcutEvent(keyEvent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Touch events pass through here before reaching the view hierarchy, which makes this the
        // usual method to override for intercepting them.
        return this.wrapped.dispatchTouchEvent(motionEvent);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent motionEvent) {
        return this.wrapped.dispatchTrackballEvent(motionEvent);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent motionEvent) {
        return this.wrapped.dispatchGenericMotionEvent(motionEvent);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        return this.wrapped.dispatchPopulateAccessibilityEvent(accessibilityEvent);
    }

    @Override
    public View onCreatePanelView(int i) {
        // A null result lets the window build its standard panel view.
        return this.wrapped.onCreatePanelView(i);
    }

    @Override
    public boolean onCreatePanelMenu(int i, Menu menu) {
        // Returning true from this call is what lets the panel be shown.
        return this.wrapped.onCreatePanelMenu(i, menu);
    }

    @Override
    public boolean onPreparePanel(int i, View view, Menu menu) {
        // A false result keeps the panel from being displayed.
        return this.wrapped.onPreparePanel(i, view, menu);
    }

    @Override
    public boolean onMenuOpened(int i, Menu menu) {
        return this.wrapped.onMenuOpened(i, menu);
    }

    @Override
    public boolean onMenuItemSelected(int i, MenuItem menuItem) {
        return this.wrapped.onMenuItemSelected(i, menuItem);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams layoutParams) {
        // These callbacks return nothing, so the wrapper only passes the change on.
        this.wrapped.onWindowAttributesChanged(layoutParams);
    }

    @Override
    public void onContentChanged() {
        this.wrapped.onContentChanged();
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        this.wrapped.onWindowFocusChanged(z);
    }

    @Override
    public void onAttachedToWindow() {
        this.wrapped.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        this.wrapped.onDetachedFromWindow();
    }

    @Override
    public void onPanelClosed(int i, Menu menu) {
        this.wrapped.onPanelClosed(i, menu);
    }

    @Override
    public boolean onSearchRequested() {
        // A true result means a search was started.
        return this.wrapped.onSearchRequested();
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        // The SearchEvent variant is called only on Android 6.0 and later.
        return this.wrapped.onSearchRequested(searchEvent);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        // A null result tells the system to create and manage the action mode itself.
        return this.wrapped.onWindowStartingActionMode(callback);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int i) {
        return this.wrapped.onWindowStartingActionMode(callback, i);
    }

    @Override
    public void onActionModeStarted(ActionMode actionMode) {
        this.wrapped.onActionModeStarted(actionMode);
    }

    @Override
    public void onActionModeFinished(ActionMode actionMode) {
        this.wrapped.onActionModeFinished(actionMode);
    }

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> list, Menu menu, int i) {
        // Called only on Android 7.0 and later, when the user asks for the keyboard shortcut list.
        this.wrapped.onProvideKeyboardShortcuts(list, menu, i);
    }

    @Override
    public void onPointerCaptureChanged(boolean z) {
        // Called only on Android 8.0 and later, when pointer capture is gained or lost.
        this.wrapped.onPointerCaptureChanged(z);
    }
}
