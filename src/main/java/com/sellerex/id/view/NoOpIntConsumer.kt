package com.sellerex.id.view

/**
 * An (Int) -> Unit that ignores its argument, for callers that require a callback.
 */
object NoOpIntConsumer : (Int) -> Unit {
  override fun invoke(value: Int) {}
}
