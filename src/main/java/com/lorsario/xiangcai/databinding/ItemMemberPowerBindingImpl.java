/*
 * Gives item_member_power's root view to ViewDataBinding with a local field count of 0, so no
 * observable fields are tracked.
 */
package com.lorsario.xiangcai.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/item_member_power: its root alone. */
public class ItemMemberPowerBindingImpl extends ViewDataBinding {
    public ItemMemberPowerBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
