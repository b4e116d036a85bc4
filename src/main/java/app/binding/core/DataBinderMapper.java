/*
 * Declares the contract for mapping layouts to binding objects: creating a binding from one root
 * view or from several, finding a layout id from a string, and listing other mappers, which
 * default to none.
 */
package app.binding.core;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public List<DataBinderMapper> getDependencies() {
        return Collections.emptyList();
    }

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View rootView, int layoutId);

    public abstract ViewDataBinding getDataBinderForViews(DataBindingComponent dataBindingComponent, View[] rootViews, int layoutId);

    public abstract int getLayoutId(String str);
}
