package app.account.games

class SetListLambda : Function1<List<ProfileUser>, Unit> {
    val instance: YourGamesFragment

    constructor(instance: YourGamesFragment) {
        this.instance = instance
    }

    /**
     * Stores the loaded list on the fragment first, so the reload that follows uses it.
     */
    override fun invoke(result: List<ProfileUser>) {
        instance.extraItems = result
        instance.reloadItems()
    }
}

// Metadata:
// kotlin.jvm.functions.Function1<List<ProfileUser>, Unit>
