package app.coroutine.context

import kotlin.jvm.internal.Ref

/**
 * The array must be at least as long as the number of folded elements.
 */
class FoldIntoArray(val elements: Array<CoroutineContext>, val index: Ref.IntRef) :
    Function2<Unit, ContextElement, Unit> {
    // stores each element at the next free index
    override operator fun invoke(value: Unit, element: ContextElement) {
        elements[index.element++] = element
    }
}
