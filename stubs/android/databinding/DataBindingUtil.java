// Stand-in for the data-binding runtime's DataBindingUtil (see DataBindingComponent): inflates a layout
// and binds it through ViewDataBinding.bind.
package android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    private static DataBindingComponent defaultComponent;

    public static DataBindingComponent getDefaultComponent() {
        // No setter exists here, so this is always null; the library returns what
        // setDefaultComponent set.
        return defaultComponent;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                         boolean attachToParent, DataBindingComponent bindingComponent) {
        View root = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent) {
            root = parent.getChildAt(parent.getChildCount() - 1);
        }
        return (T) ViewDataBinding.bind(bindingComponent, root, layoutId);
    }
}
