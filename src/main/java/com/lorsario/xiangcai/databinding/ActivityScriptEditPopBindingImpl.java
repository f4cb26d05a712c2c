/*
 * Turns a given root view into a binding that finds none of its children by id.
 */
package com.lorsario.xiangcai.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_script_edit_pop: its root alone. */
public class ActivityScriptEditPopBindingImpl extends ViewDataBinding {
    /**
     * The root is kept as given; zero observables are tracked.
     */
    public ActivityScriptEditPopBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
