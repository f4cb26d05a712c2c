/*
 * Wraps an already inflated root in a ViewDataBinding that looks up no child views.
 */
package com.lorsario.xiangcai.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_msg_list: its root alone. */
public class ActivityMsgListBindingImpl extends ViewDataBinding {
    /**
     * Zero local fields: no observables are watched for rebinding.
     */
    public ActivityMsgListBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
