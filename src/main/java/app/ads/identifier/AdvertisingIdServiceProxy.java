/*
 * Sends advertising-ID requests across a binder: each method builds a parcel headed by the
 * interface token, runs it through BinderProxyBase under a transaction code, reads the typed
 * result and then recycles the reply it owns.
 */
package app.ads.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdServiceProxy extends BinderProxyBase implements AdvertisingIdService {
    private final static String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    AdvertisingIdServiceProxy(IBinder binder) {
        super(binder, DESCRIPTOR);
    }

    @Override
    public final boolean limitAdTracking(boolean param) throws RemoteException {
        Parcel data = this.newInterfaceParcel();
        data.writeInt(param ? 1 : 0);
        // Code 2; true goes out as 1, and any nonzero int read back counts as true.
        Parcel reply = this.transactAndReadException(2, data);
        boolean limitAdTracking = reply.readInt() != 0;
        reply.recycle();
        return limitAdTracking;
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel reply = this.transactAndReadException(1, this.newInterfaceParcel());
        String id = reply.readString();
        reply.recycle();
        return id;
    }
}
