/*
 * Binder interface that carries a result code and an optional Bundle into this process. Stub
 * receives transaction 1 from a remote caller, unpacks it and calls onReceiveResult. asInterface
 * hands back the local Stub when the binder lives in this process and wraps any other binder in
 * Proxy.
 */
package app.receiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IResultReceiver extends IInterface {
    void onReceiveResult(int i, Bundle bundle);

    abstract class Stub extends Binder implements IResultReceiver {
        private static class Proxy implements IResultReceiver {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            // This proxy does not forward results to the remote side.
            public void onReceiveResult(int i, Bundle bundle) {
                throw new UnsupportedOperationException();
            }

            public IBinder asBinder() {
                return this.mRemote;
            }
        }

        /**
         * Registering the descriptor lets queryLocalInterface return this object to callers in the
         * same process.
         */
        public Stub() {
            attachInterface(this, "android.support.v4.os.IResultReceiver");
        }

        public static IResultReceiver asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("android.support.v4.os.IResultReceiver");
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IResultReceiver)) ? new Proxy(iBinder) : (IResultReceiver) queryLocalInterface;
        }

        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // This code is answered with the descriptor string, code 1 carries a result, and any
            // other code goes to Binder.
            if (i == 1598968902) {
                parcel2.writeString("android.support.v4.os.IResultReceiver");
                return true;
            } else if (i != 1) {
                return super.onTransact(i, parcel, parcel2, i2);
            } else {
                parcel.enforceInterface("android.support.v4.os.IResultReceiver");
                // An int flag precedes the Bundle: nonzero means a Bundle follows, and zero
                // delivers null.
                onReceiveResult(parcel.readInt(), parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null);
                return true;
            }
        }

        public IBinder asBinder() {
            return this;
        }
    }
}
