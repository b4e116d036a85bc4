/*
 * Synchronized one-shot cancellation flag that notifies a single listener and an optional platform
 * CancellationSignal. cancel2 sets the flag once under the lock, then runs the callbacks outside
 * it while waiting is true. setCancelListener blocks until that notification ends, and it fires a
 * newly set listener at once if cancellation has already happened.
 */
package app.compat;

import android.os.Build;
import android.os.CancellationSignal;

public final class CancelableSignal {
    private boolean canceled;
    private OnCancelListener cancelListener;
    private Object cancellationSignal;
    private boolean waiting;

    public interface OnCancelListener {
        void onCancel();
    }

    // Blocks while a cancel call is still notifying its listeners.
    private void waitForCancel() {
        // Must be called while holding this object's monitor; interrupts are swallowed and the
        // wait resumes.
        while (this.waiting) {
            try {
                wait();
            } catch (InterruptedException unused) {
            }
        }
    }

    public boolean isCanceled() {
        boolean z;
        synchronized (this) {
            z = this.canceled;
        }
        return z;
    }

    public void setCancelListener(OnCancelListener onCancelListener) {
        synchronized (this) {
            waitForCancel();
            if (this.cancelListener == onCancelListener) {
                return;
            }
            this.cancelListener = onCancelListener;
            if (!this.canceled || onCancelListener == null) {
                return;
            }
        }
        // Runs outside the lock, so the listener can call back into this object while the monitor
        // is free.
        onCancelListener.onCancel();
    }

    public void cancel2() {
        OnCancelListener onCancelListener;
        Object obj;
        synchronized (this) {
            if (this.canceled) {
                return;
            }
            this.canceled = true;
            this.waiting = true;
            onCancelListener = this.cancelListener;
            obj = this.cancellationSignal;
        }
        try {
            if (onCancelListener != null) {
                onCancelListener.onCancel();
            }
            if (obj != null && Build.VERSION.SDK_INT >= 16) {
                ((CancellationSignal) obj).cancel();
            }
        } catch (Throwable th) {
            // Whether the callbacks finish or throw, waiting is cleared and waiters are woken, so
            // blocked setCancelListener calls resume.
            synchronized (this) {
                this.waiting = false;
                notifyAll();
            }
            throw th;
        }
        synchronized (this) {
            this.waiting = false;
            notifyAll();
        }
    }
}
