// Stand-in for libpag's PAGImageView: the real one renders PAG animations with native code that
// can't load here. This plain view keeps the path, scale mode and repeat count it is given and
// shows a solid placeholder while it plays: its repeat count of nominal one-second cycles, or on
// and on for a count of 0.
package org.libpag;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class PAGImageView extends View {
    private String path;
    private int scaleMode;
    private int repeatCount;
    private final Runnable end = () -> setBackgroundColor(Color.TRANSPARENT);

    public PAGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean setPath(String path) {
        this.path = path;
        return path != null;
    }

    public void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    public int getScaleMode() {
        return scaleMode;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setCacheAllFramesInMemory(boolean cache) {
    }

    public void play() {
        removeCallbacks(end);
        setBackgroundColor(path != null ? Color.rgb(255, 196, 0) : Color.TRANSPARENT);
        if (repeatCount > 0) postDelayed(end, repeatCount * 1000L);
    }
}
