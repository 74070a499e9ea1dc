package app.ui2

import util.PromiseUtil

class ViewStateHolder : BaseFragment {
    /**
     * Built once at construction from Unit, so it carries no payload.
     */
    override val state: ResultEvent<Unit> =
        PromiseUtil.createState(Unit)
}
