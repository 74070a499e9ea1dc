package androidx.appcompat.widget;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.SubMenuBuilder;

/** Forwards menu-presenter callbacks to the callback of the owner. */
public final class o_2 implements MenuPresenter.Callback {

    public final ActionMenuPresenter a;

    public o_2(ActionMenuPresenter owner) {
        this.a = owner;
    }

    /**
     * Closes the parent menu of a submenu, then notifies the owner's callback.
     */
    @Override
    public final void onCloseMenu(MenuBuilder menuBuilder, boolean z) {
        // Only a submenu triggers the close. The owner's callback is notified either way.
        if (menuBuilder instanceof SubMenuBuilder)
            menuBuilder.getRootMenu().close(false);
        MenuPresenter.Callback callback = this.a.getCallback();
        if (callback != null)
            callback.onCloseMenu(menuBuilder, z);
    }

    @Override
    public final boolean onOpenSubMenu(MenuBuilder menuBuilder) {
        ActionMenuPresenter owner = this.a;
        // The owner's root menu never reaches the callback and always gets false. Any other menu
        // must be a submenu, or the cast fails. The open submenu id is set before the callback runs.
        if (menuBuilder == menuBuilder.getRootMenu()) {
            return false;
        } else {
            owner.mOpenSubMenuId = ((SubMenuBuilder) menuBuilder).getItem().getItemId();
            MenuPresenter.Callback callback = owner.getCallback();
            return callback != null ? callback.onOpenSubMenu(menuBuilder) : false;
        }
    }
}
