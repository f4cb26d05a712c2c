/*
 * Turns a given root view into a binding that finds none of its children.
 */
package com.lorsario.xiangcai.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_share: its root alone. */
public class ActivityShareBindingImpl extends ViewDataBinding {
    /**
     * The root is kept as given; zero observables are tracked.
     */
    public ActivityShareBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
