/*
 * Contract for objects that save their state to a Parcelable and later restore it.
 */
package app.state;

import android.os.Parcelable;

public interface StateSaveable {

    Parcelable saveState();

    void restoreState(Parcelable provider);

}
