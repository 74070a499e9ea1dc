package app.shadow

import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.Drawable

/** An icon drawn from coloured path layers, cached by [name] and size (a ShadowDrawable2). */
fun IconDrawable(name: String, width: Float, height: Float, layers: Array<Pair<Path, Paint>>): Drawable =
        ShadowDrawable2(name, width, height, *layers)
