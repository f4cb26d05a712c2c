/*
 * Turns a given root view into a binding that finds none of its children.
 */
package com.lorsario.xiangcai.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_login_email: its root alone. */
public class ActivityLoginEmailBindingImpl extends ViewDataBinding {
    /**
     * The root is kept as given; zero observables are tracked.
     */
    public ActivityLoginEmailBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
