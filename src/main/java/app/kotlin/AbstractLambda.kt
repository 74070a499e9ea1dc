package app.kotlin

import java.io.Serializable

/**
 * arity is the number of parameters invoke takes; subclasses here pass 1.
 */
abstract class AbstractLambda<R>(override val arity: Int): FunctionBase<R>, Serializable {
  override fun toString(): String = Reflection.renderLambdaToString(this)
}
