/*
 * Only keeps the content mode; a new mode asks for layout but changes no drawing.
 */
package cn.nodemedia;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for NodeMediaClient's video surface (cn.nodemedia:nodemediaclient, served by no
 * registry). This build has no RTMP/HLS decoder, so the view draws nothing but a black area; it
 * keeps the content mode the app sets on it.
 */
public class NodePlayerView extends FrameLayout {

    public enum UIViewContentMode {
        ScaleToFill,
        ScaleAspectFit
    }

    private UIViewContentMode contentMode = UIViewContentMode.ScaleAspectFit;

    public NodePlayerView(Context context) {
        this(context, null);
    }

    public NodePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setUIViewContentMode(UIViewContentMode mode) {
        this.contentMode = mode;
        requestLayout();
    }

    public UIViewContentMode getUIViewContentMode() {
        return contentMode;
    }
}
