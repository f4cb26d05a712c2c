/*
 * Gives an inflated layout root a ViewDataBinding with no view fields.
 */
package com.lorsario.xiangcai.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/fragment_msg: its root alone. */
public class FragmentMsgBindingImpl extends ViewDataBinding {
    /**
     * Passes zero, so no observable field can schedule a rebind.
     */
    public FragmentMsgBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
