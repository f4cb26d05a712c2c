// Stand-in for the BlurView library (not served on Maven Central): no blur is rendered; once set
// up with the root it sits over, it shows a translucent dark layer while blurring is enabled.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {
    private ViewGroup root;

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurView setupWith(ViewGroup rootView) {
        root = rootView;
        return this;
    }

    public BlurView setBlurEnabled(boolean enabled) {
        setBackgroundColor(enabled && root != null ? Color.argb(128, 0, 0, 0) : Color.TRANSPARENT);
        return this;
    }
}
