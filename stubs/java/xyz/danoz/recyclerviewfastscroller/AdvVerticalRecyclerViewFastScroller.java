// Stand-in for recyclerviewfastscroller, which no registry here serves in a usable (AndroidX) form:
// only the members this app calls.
package xyz.danoz.recyclerviewfastscroller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical bar beside a RecyclerView: its handle follows the list's scroll position, and
 * touching or dragging the bar scrolls the list to the matching position.
 */
public class AdvVerticalRecyclerViewFastScroller extends View {

    /** Told when a fast scroll (a touch on the bar) starts and ends. */
    public interface FastScrollListener {
        void onFastScrollStateChanged(boolean isScrolling);
    }

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private RecyclerView recyclerView;
    private FastScrollListener scrollListener;
    private float progress;
    private boolean scrolling;

    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
            if (scrolling) return;
            int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
            progress = range <= 0 ? 0f : Math.min(1f, rv.computeVerticalScrollOffset() / (float) range);
            invalidate();
        }
    };

    public AdvVerticalRecyclerViewFastScroller(Context context) {
        this(context, null);
    }

    public AdvVerticalRecyclerViewFastScroller(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdvVerticalRecyclerViewFastScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barPaint.setColor(Color.argb(40, 0, 0, 0));
        handlePaint.setColor(Color.argb(160, 0, 0, 0));
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setScrollListener(FastScrollListener listener) {
        scrollListener = listener;
    }

    /** To be added to the RecyclerView, so that the handle follows the list. */
    public RecyclerView.OnScrollListener getOnScrollListener() {
        return onScrollListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recyclerView == null || getHeight() == 0) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setScrolling(true);
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                progress = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
                scrollListTo(progress);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setScrolling(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void setScrolling(boolean value) {
        if (scrolling == value) return;
        scrolling = value;
        if (scrollListener != null) scrollListener.onFastScrollStateChanged(value);
    }

    private void scrollListTo(float fraction) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) return;
        int position = Math.round(fraction * (adapter.getItemCount() - 1));
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        float barWidth = Math.min(w, 4 * getResources().getDisplayMetrics().density);
        float handleHeight = Math.min(h, 48 * getResources().getDisplayMetrics().density);
        float left = (w - barWidth) / 2f;
        rect.set(left, 0, left + barWidth, h);
        canvas.drawRoundRect(rect, barWidth / 2f, barWidth / 2f, barPaint);
        float top = progress * (h - handleHeight);
        rect.set(left, top, left + barWidth, top + handleHeight);
        canvas.drawRoundRect(rect, barWidth / 2f, barWidth / 2f, handlePaint);
    }
}
