/*
 * Serializable base for function objects that carry their arity and print in Kotlin's lambda form.
 */
package app.kotlin

import java.io.Serializable
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class AbstractLambda<R>(override val arity: Int): FunctionBase<R>, Serializable {
  override fun toString(): String = Reflection.renderLambdaToString(this)
}
