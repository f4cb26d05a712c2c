/*
 * Wraps the inflated root of item_member_center_coin for data binding, passing a local field count
 * of 0, so no observable fields are watched.
 */
package com.lorsario.xiangcai.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/item_member_center_coin: its root alone. */
public class ItemMemberCenterCoinBindingImpl extends ViewDataBinding {
    public ItemMemberCenterCoinBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
