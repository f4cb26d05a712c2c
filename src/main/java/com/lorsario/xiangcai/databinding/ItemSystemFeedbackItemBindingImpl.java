/*
 * Hands the feedback item's root and component to ViewDataBinding with a local field count of 0,
 * so no observable fields are followed.
 */
package com.lorsario.xiangcai.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/item_system_feedback_item: its root alone. */
public class ItemSystemFeedbackItemBindingImpl extends ViewDataBinding {
    public ItemSystemFeedbackItemBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
