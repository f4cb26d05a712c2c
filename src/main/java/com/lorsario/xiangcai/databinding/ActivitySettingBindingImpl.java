/*
 * Gives an inflated layout root a ViewDataBinding of its own, with no view fields.
 */
package com.lorsario.xiangcai.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_setting: its root alone. */
public class ActivitySettingBindingImpl extends ViewDataBinding {
    /**
     * Passes zero, so no observable field can schedule a rebind.
     */
    public ActivitySettingBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
