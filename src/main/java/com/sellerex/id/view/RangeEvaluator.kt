package com.sellerex.id.view

import android.animation.TypeEvaluator

class RangeEvaluator<T> : TypeEvaluator<Any?> {
  // Yields the end value only between 1/16 and 11/16 of the animation.
  override fun evaluate(fraction: Float, startValue: Any?, endValue: Any?): Any? {
    // Both bounds are inclusive, e.g. fraction 0.5 gives endValue and 0.75 gives startValue.
    return if (fraction >= 1f / 16f && fraction <= 11f / 16f) {
      endValue
    } else {
      startValue
    }
  }

  companion object {
    @JvmField
    val RANGE_EVALUATOR = RangeEvaluator<Any>()
  }
}
