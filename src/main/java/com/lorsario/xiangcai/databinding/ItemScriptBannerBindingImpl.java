/*
 * Passes the banner item's root view to ViewDataBinding with 0 local fields, so no observable
 * field changes are watched.
 */
package com.lorsario.xiangcai.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/item_script_banner: its root alone. */
public class ItemScriptBannerBindingImpl extends ViewDataBinding {
    public ItemScriptBannerBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
