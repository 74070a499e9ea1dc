package app.animation

import android.view.View
import app.crypto.addDropShadow

/** Gives a notification card its soft shadow (addDropShadow with the default sizes). */
fun View.curve() = addDropShadow()
