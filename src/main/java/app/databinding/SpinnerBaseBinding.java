/*
 * Abstract data-binding base that keeps one AppCompatSpinner as a public final field, assigned
 * once when a generated subclass calls the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SpinnerBaseBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatSpinner spinner;

    protected SpinnerBaseBinding(Object bindingComponent, View root, int localFieldCount
            , android.widget.FrameLayout frameLayout
            , androidx.appcompat.widget.AppCompatSpinner spinner
    ) {
        super(bindingComponent, root, localFieldCount);
        this.spinner = spinner;
    }

}
