// Stand-in for net.cachapa:expandablelayout, which no registry here serves: only the members this app calls.
package net.cachapa.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A layout whose height animates between 0 (collapsed) and its content height (expanded). */
public class ExpandableLayout extends FrameLayout {

    public interface State {
        int COLLAPSED = 0;
        int COLLAPSING = 1;
        int EXPANDING = 2;
        int EXPANDED = 3;
    }

    public interface OnExpansionUpdateListener {
        void onExpansionUpdate(float expansionFraction, int state);
    }

    private float expansion;
    private int state = State.COLLAPSED;
    private ValueAnimator animator;
    private OnExpansionUpdateListener listener;

    public ExpandableLayout(Context context) { this(context, null); }

    /**
     * This stub ignores the layout attributes, so the view always starts collapsed and animates
     * over 300 ms; the library reads el_expanded and el_duration from XML.
     */
    public ExpandableLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) { this.listener = listener; }

    public boolean isExpanded() { return state == State.EXPANDING || state == State.EXPANDED; }

    public int getState() { return state; }

    public float getExpansion() { return expansion; }

    public void toggle() { if (isExpanded()) collapse(); else expand(); }

    /**
     * Animation happens only once the view is laid out in this stub, whereas the library's
     * expand() always asks for animation.
     */
    public void expand() { setExpanded(true, isLaidOut()); }

    public void collapse() { setExpanded(false, isLaidOut()); }

    public void setExpanded(boolean expand, boolean animate) {
        if (expand == isExpanded()) return;
        float target = expand ? 1f : 0f;
        if (animator != null) animator.cancel();
        if (!animate) { setExpansion(target); return; }
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setDuration(300);
        animator.addUpdateListener(a -> setExpansion((Float) a.getAnimatedValue()));
        state = expand ? State.EXPANDING : State.COLLAPSING;
        animator.start();
    }

    public void setExpansion(float value) {
        if (expansion == value && (state == State.EXPANDED || state == State.COLLAPSED)) return;
        float delta = value - expansion;
        if (value == 0f) state = State.COLLAPSED;
        else if (value == 1f) state = State.EXPANDED;
        else if (delta < 0) state = State.COLLAPSING;
        else if (delta > 0) state = State.EXPANDING;
        expansion = value;
        setVisibility(state == State.COLLAPSED ? GONE : VISIBLE);
        if (listener != null) listener.onExpansionUpdate(value, state);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        setMeasuredDimension(getMeasuredWidth(), Math.round(height * expansion));
    }
}
