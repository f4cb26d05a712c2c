/*
 * Makes ActivityScriptTalkMemberBinding concrete; the parent constructor finds every view, and
 * zero observable fields are tracked.
 */
package com.lorsario.xiangcai.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class ActivityScriptTalkMemberBindingImpl extends ActivityScriptTalkMemberBinding {
    public ActivityScriptTalkMemberBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
