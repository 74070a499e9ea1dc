package app.coroutine.context

import java.io.Serializable

/**
 * Because the rebuild goes through plus, a repeated key collapses and the later entry wins.
 */
class SerializedContext(val elements: Array<CoroutineContext>) : Serializable {
    // rebuilds the context by adding every element to the empty one
    private fun readResolve(): Any = elements.fold<CoroutineContext, CoroutineContext>(EmptyContext, CoroutineContext::plus)
}
