/*
 * Gives an already inflated layout root a ViewDataBinding of its own, declaring no view fields.
 */
package com.lorsario.xiangcai.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_script_model_question: its root alone. */
public class ActivityScriptModelQuestionBindingImpl extends ViewDataBinding {
    /**
     * Passes zero, so no observable field can ever schedule a rebind.
     */
    public ActivityScriptModelQuestionBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
