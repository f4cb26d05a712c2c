/*
 * Concrete ActivityScriptTalkBinding built from a component and an inflated root, tracking no
 * observable fields.
 */
package com.lorsario.xiangcai.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ActivityScriptTalkBindingImpl extends ActivityScriptTalkBinding {
    public ActivityScriptTalkBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
