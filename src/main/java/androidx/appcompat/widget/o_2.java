package androidx.appcompat.widget;

import g.d0_2;
import g.m0_2;
import g.p_2;

/** Forwards menu-presenter callbacks to the callback of the owner. */
public final class o_2 implements d0_2 {

    public final q_2 a;

    public o_2(q_2 owner) {
        this.a = owner;
    }

    /**
     * Closes the parent menu of a submenu, then notifies the owner's callback.
     */
    @Override
    public final void b(p_2 menuBuilder, boolean z) {
        // Only an m0_2 triggers the close. The owner's callback is notified either way.
        if (menuBuilder instanceof m0_2)
            menuBuilder.l().d(false);
        d0_2 callback = this.a.j;
        if (callback != null)
            callback.b(menuBuilder, z);
    }

    @Override
    public final boolean c(p_2 menuBuilder) {
        q_2 owner = this.a;
        // owner.h never reaches the callback and always gets false. Any other menu must be an
        // m0_2, or the cast fails. owner.D is set before the callback runs.
        if (menuBuilder == owner.h) {
            return false;
        } else {
            owner.D = ((m0_2) menuBuilder).A.a;
            d0_2 callback = owner.j;
            return callback != null ? callback.c(menuBuilder) : false;
        }
    }
}
