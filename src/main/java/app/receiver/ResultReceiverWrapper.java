/*
 * Parcelable holder for a result receiver that travels as a binder. Writing it to a parcel creates
 * a ReceiverStub on first use and writes that stub's binder. Reading it back wraps the binder with
 * IResultReceiver.Stub.asInterface, so results sent through it arrive at the writer's ReceiverStub
 * and reach deliverResult.
 */
package app.receiver;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public class ResultReceiverWrapper implements Parcelable {
    public static final Creator<ResultReceiverWrapper> CREATOR = new Creator<ResultReceiverWrapper>() {
        public ResultReceiverWrapper createFromParcel(Parcel parcel) {
            return new ResultReceiverWrapper(parcel);
        }

        public ResultReceiverWrapper[] newArray(int i) {
            return new ResultReceiverWrapper[i];
        }
    };
    final Handler Handler = null;
    IResultReceiver Receiver;

    class ReceiverStub extends IResultReceiver.Stub {
        ReceiverStub() {
        }

        /**
         * With a handler, the result is posted as a DeliverResultTask; otherwise deliverResult
         * runs on the thread that made this call.
         */
        public void onReceiveResult(int i, Bundle bundle) {
            Handler handler = ResultReceiverWrapper.this.Handler;
            if (handler != null) {
                ResultReceiverWrapper resultReceiverWrapper = ResultReceiverWrapper.this;
                handler.post(resultReceiverWrapper.new DeliverResultTask(i, bundle));
                return;
            }
            ResultReceiverWrapper.this.deliverResult(i, bundle);
        }
    }

    class DeliverResultTask implements Runnable {
        final int ResultCode;
        final Bundle ResultData;

        DeliverResultTask(int i, Bundle bundle) {
            this.ResultCode = i;
            this.ResultData = bundle;
        }

        public void run() {
            ResultReceiverWrapper.this.deliverResult(this.ResultCode, this.ResultData);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Empty here; both the direct path and the posted path end at this method.
     */
    protected void deliverResult(int i, Bundle bundle) {
    }

    public void writeToParcel(Parcel parcel, int i) {
        // The lock makes concurrent writes share one stub instead of creating two.
        synchronized (this) {
            if (this.Receiver == null) {
                this.Receiver = new ReceiverStub();
            }
            parcel.writeStrongBinder(this.Receiver.asBinder());
        }
    }

    /**
     * The read receiver is kept, so writing this object again passes on the same binder rather
     * than a new stub.
     */
    ResultReceiverWrapper(Parcel parcel) {
        this.Receiver = IResultReceiver.Stub.asInterface(parcel.readStrongBinder());
    }
}
