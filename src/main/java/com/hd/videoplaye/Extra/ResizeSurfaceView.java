/*
 * Adds nothing to SurfaceView; its two-argument constructor is the one XML layout inflation calls.
 */
package com.hd.videoplaye.Extra;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class ResizeSurfaceView extends SurfaceView {

    public ResizeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
