/*
 * Collapses runs of removal, move and change events into fewer calls on the wrapped callback,
 * holding one pending batch in the batch fields and widening it while new events can merge.
 * Insertions are never held. Any event that cannot merge first flushes the pending batch, so the
 * delegate sees events in their original order. The last batch waits until dispatchBatch is
 * called, so callers must call it after the final event.
 */
package app.batch;

import androidx.recyclerview.widget.ListUpdateCallback;

/**
 * Merges consecutive update calls of the same kind over adjacent ranges
 * before passing them on to the delegate.
 */
public class BatchingUpdateCallback implements ListUpdateCallback {
    final ListUpdateCallback delegate;
    /**
     * The kind of pending batch is 0 for none, 1 for a removal, 2 for a move and 3 for a change.
     * For a move, batchStart and batchCount hold the from and to positions.
     */
    int batchType = 0;
    int batchStart = -1;
    int batchCount = -1;
    Object batchPayload = null;


    public BatchingUpdateCallback(ListUpdateCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onInserted(int position, int count) {
        dispatchBatch();
        delegate.onInserted(position, count);
    }

    @Override
    public void onRemoved(int position, int count) {
        // This merges when the pending removal starts inside or just past the new range. For
        // example, pending remove(5,2) followed by remove(3,2) puts 5 in 3..5, giving remove(3,4).
        if (batchType == 1 && batchStart >= position && batchStart <= position + count) {
            batchCount += count;
            batchStart = Math.min(position, batchStart);
            return;
        }
        dispatchBatch();
        batchStart = position;
        batchCount = count;
        batchType = 1;
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        // This chains moves whose source is the previous target, so 2→5 then 5→7 is sent as a
        // single move 2→7.
        if (batchType == 2 && fromPosition == batchCount) {
            batchCount = toPosition;
            return;
        }
        dispatchBatch();
        batchStart = fromPosition;
        batchCount = toPosition;
        batchType = 2;
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        // Ranges must overlap or touch, and the payload must be the same object. For example,
        // pending change(4,3) plus change(7,2) gives end max(7,9)=9, which becomes change(4,5).
        if (batchType == 3 &&
                position <= batchStart + batchCount &&
                position + count >= batchStart &&
                batchPayload == payload) {
            int end = Math.max(batchCount + batchStart, position + count);
            batchStart = Math.min(position, batchStart);
            batchCount = end - batchStart;
            return;
        }
        dispatchBatch();
        batchStart = position;
        batchCount = count;
        batchPayload = payload;
        batchType = 3;
    }

    /**
     * Start and count are left as they are, because the next batch overwrites them.
     */
    public void dispatchBatch() {
        switch (batchType) {
            case 0:
                return;
            case 1:
                delegate.onRemoved(batchStart, batchCount);
                break;
            case 2:
                delegate.onMoved(batchStart, batchCount);
                break;
            case 3:
                delegate.onChanged(batchStart, batchCount, batchPayload);
                break;
        }
    // clear the state
    batchPayload = null;
    batchType = 0;
    }
}
