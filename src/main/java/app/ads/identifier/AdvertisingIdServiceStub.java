/*
 * Server-side base for the advertising-ID interface, plus a factory that turns an IBinder into an
 * AdvertisingIdService.
 */
package app.ads.identifier;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AdvertisingIdServiceStub extends BinderStubBase implements AdvertisingIdService {
    private final static String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    public static AdvertisingIdService asInterface(IBinder binder) {
        if(binder == null) {
            return null;
        } else {
            // An object registered locally under DESCRIPTOR is returned as is; any other binder is
            // wrapped in a proxy.
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            return iInterface instanceof AdvertisingIdService ? (AdvertisingIdService) iInterface:new AdvertisingIdServiceProxy(binder);
        }
    }

    public AdvertisingIdServiceStub() {
    }
}
