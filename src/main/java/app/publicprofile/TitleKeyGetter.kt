package app.publicprofile

import app.ui.SubPageAdapter

class TitleKeyGetter(receiver: SubPageAdapter) : cb.h_2(1, receiver), Function1<Int, String?> {
    override fun e(): String = "getTitleKey"
    override fun f(): gb.c_2 = cb.r_2.a(SubPageAdapter::class.java)
    override fun g(): String = "getTitleKey(I)Ljava/lang/String;"
    /**
     * A position outside pages gives null instead of throwing.
     */
    override fun invoke(p1: Int): String? {
        val position = p1
        return (b as SubPageAdapter).pages.getOrNull(position)?.titleKey
    }
}
