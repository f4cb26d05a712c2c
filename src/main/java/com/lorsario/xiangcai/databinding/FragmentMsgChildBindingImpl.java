/*
 * Turns a given root view into a binding that finds none of its children.
 */
package com.lorsario.xiangcai.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/fragment_msg_child: its root alone. */
public class FragmentMsgChildBindingImpl extends ViewDataBinding {
    /**
     * The root is kept as given; zero observables are tracked.
     */
    public FragmentMsgChildBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
