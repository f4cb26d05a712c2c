/*
 * Wraps an inflated root in a ViewDataBinding that looks up no child views.
 */
package com.lorsario.xiangcai.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_main: its root alone. */
public class ActivityMainBindingImpl extends ViewDataBinding {
    /**
     * Zero local fields: no observables are watched for rebinding.
     */
    public ActivityMainBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
