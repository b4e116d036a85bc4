/*
 * Base for binder service objects: the object serves as its own IBinder, so asBinder returns
 * itself.
 */
package app.ads.identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class BinderStubBase extends Binder implements IInterface {
    public BinderStubBase() {
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
