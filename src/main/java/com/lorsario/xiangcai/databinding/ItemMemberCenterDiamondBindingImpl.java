/*
 * Hands the diamond item's root and binding component to ViewDataBinding with 0 local fields, so
 * it watches no observable values.
 */
package com.lorsario.xiangcai.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/item_member_center_diamond: its root alone. */
public class ItemMemberCenterDiamondBindingImpl extends ViewDataBinding {
    public ItemMemberCenterDiamondBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
