/*
 * Declares the two remote calls of the advertising-ID service, either of which can fail with
 * RemoteException.
 */
package app.ads.identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface {
    boolean limitAdTracking(boolean value) throws RemoteException;
    String getId() throws RemoteException;
}
