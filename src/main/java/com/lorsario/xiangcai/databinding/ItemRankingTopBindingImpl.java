/*
 * Registers the ranking item's root with ViewDataBinding and passes 0 as the local field count, so
 * nothing observable is tracked.
 */
package com.lorsario.xiangcai.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/item_ranking_top: its root alone. */
public class ItemRankingTopBindingImpl extends ViewDataBinding {
    public ItemRankingTopBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
