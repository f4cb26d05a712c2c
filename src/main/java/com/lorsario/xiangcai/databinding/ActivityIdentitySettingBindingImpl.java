/*
 * Wraps an already inflated root in a ViewDataBinding that looks up no child views at all.
 */
package com.lorsario.xiangcai.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_identity_setting: its root alone. */
public class ActivityIdentitySettingBindingImpl extends ViewDataBinding {
    /**
     * Zero local fields: no observables are watched for rebinding.
     */
    public ActivityIdentitySettingBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
