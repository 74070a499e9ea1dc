/*
 * Result callback that hands a loaded list of Overlappable items to a GameFragment and makes it
 * redraw them.
 */
package app.account.games

import app.ui.Overlappable

class SetListLambda : Function1<List<Overlappable>, Unit> {
    val instance: GameFragment

    constructor(instance: GameFragment) {
        this.instance = instance
    }

    override fun invoke(result: List<Overlappable>) {
        // The list is assigned before reloadItems runs, so the reload sees the new items.
        instance.items = result
        instance.reloadItems()
    }
}

// Metadata:
// kotlin.jvm.functions.Function1<List<ProfileUser>, Unit>
