// Stand-in for the game engine's GL surface (com.sellerex.titan.GL2JNISurfaceView), where the
// engine draws the game. Nothing is drawn here; it is the game activity's content view.
package com.sellerex.titan;

import android.content.Context;
import android.view.SurfaceView;

public class GL2JNISurfaceView extends SurfaceView {
    public GL2JNISurfaceView(Context context) {
        super(context);
    }
}
