// Stand-in for cocos2d-x: the game view, with no renderer.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView
{
    private static Cocos2dxGLSurfaceView instance;
    public boolean paused;

    public Cocos2dxGLSurfaceView(Context context)
    {
        super(context);
        setFocusableInTouchMode(true);
        instance = this;
    }

    public static Cocos2dxGLSurfaceView getInstance()
    {
        return instance;
    }

    @Override
    public void onPause()
    {
        // Only sets the flag, skipping GLSurfaceView.onPause, which pauses rendering.
        paused = true;
    }
}
