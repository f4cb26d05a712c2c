/*
 * Wraps an already inflated root in a ViewDataBinding that looks up no child views at all.
 */
package com.lorsario.xiangcai.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/fragment_script_ranking: its root alone. */
public class FragmentScriptRankingBindingImpl extends ViewDataBinding {
    /**
     * Zero local fields: no observables are watched for rebinding.
     */
    public FragmentScriptRankingBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
