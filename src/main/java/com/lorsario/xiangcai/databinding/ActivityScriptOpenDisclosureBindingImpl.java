/*
 * Wraps an already inflated root in a ViewDataBinding that looks up no child views at all.
 */
package com.lorsario.xiangcai.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_script_open_disclosure: its root alone. */
public class ActivityScriptOpenDisclosureBindingImpl extends ViewDataBinding {
    /**
     * Zero local fields: no observables are ever watched for rebinding.
     */
    public ActivityScriptOpenDisclosureBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
