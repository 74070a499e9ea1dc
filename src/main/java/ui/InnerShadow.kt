package ui

import android.view.View
import app.ui.innerShadowLayerType as appInnerShadowLayerType

/** The layer type the inner shadows draw on; the same value as app.ui.innerShadowLayerType. */
val View.innerShadowLayerType: Int
    get() = appInnerShadowLayerType
