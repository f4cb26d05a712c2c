// Stand-in for the androidx.databinding runtime (served only outside Maven Central): a binding
// holds the root of its layout; generated bindings are made through DataBindingUtil's mappers.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View mRoot;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

}
