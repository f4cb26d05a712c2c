/*
 * Turns a given root view into a binding that finds none of its children.
 */
package com.lorsario.xiangcai.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_intimacy: its root alone. */
public class ActivityIntimacyBindingImpl extends ViewDataBinding {
    /**
     * The root is kept as given; zero observables are tracked.
     */
    public ActivityIntimacyBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
