/*
 * Gives window_script_top's root view to ViewDataBinding with 0 local fields, so no observable
 * field is watched for changes.
 */
package com.lorsario.xiangcai.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/window_script_top: its root alone. */
public class WindowScriptTopBindingImpl extends ViewDataBinding {
    public WindowScriptTopBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
