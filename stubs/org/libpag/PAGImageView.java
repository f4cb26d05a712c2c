// Stand-in for libpag's PAGImageView: the real one renders PAG animations with native code that
// can't load here. This plain view keeps the path, scale mode and repeat count it is given and
// shows a solid placeholder while it plays.
package org.libpag;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class PAGImageView extends View {
    private String path;
    private int scaleMode;
    private int repeatCount;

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
        setBackgroundColor(path != null ? Color.rgb(255, 196, 0) : Color.TRANSPARENT);
    }
}
