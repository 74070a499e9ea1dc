/*
 * Implements the account storage interface by delegating every call to a SupercellId object.
 * Accounts, pending logins and pending registrations it returns are rebuilt as new objects. On the
 * way out, empty email, app-account and error strings become null, so callers need only test for
 * null. Setters and clear calls pass their arguments through unchanged.
 */
package app.bridge;

import com.sellerex.id.IdAccount;
import com.sellerex.id.IdLoginDetails;
import com.sellerex.id.IdPendingRegistration;
import com.sellerex.id.SupercellIdAccountStorage;
import com.sellerex.titan.SupercellId;

public final class SupercellIdAccountAdapter implements SupercellIdAccountStorage {

    public final SupercellId supercellId;

    public SupercellIdAccountAdapter(SupercellId supercellId) {
        this.supercellId = supercellId;
    }

    @Override
    public final IdAccount getCurrentAccount() {
        // A null current account stays null, because copyAccount returns null for it.
        return copyAccount(supercellId.getCurrentAccount());
    }

    @Override
    public final IdAccount[] getAccounts() {
        // Each element is copied into a new array of the same length, and a null element stays
        // null; for example, [a, null] becomes [copy of a, null].
        IdAccount[] accounts = supercellId.getAccounts();
        IdAccount[] output = new IdAccount[accounts.length];
        for (int i = 0; i < accounts.length; i++) {
            output[i] = copyAccount(accounts[i]);
        }
        return output;
    }

    @Override
    public final void forgetAccount(String scid, String appAccount) {
        supercellId.forgetAccount(scid, appAccount);
    }

    @Override
    public final boolean isTutorialComplete() {
        return supercellId.isTutorialComplete();
    }

    @Override
    public final void setTutorialComplete() {
        supercellId.setTutorialComplete();
    }

    @Override
    public final IdLoginDetails getPendingLogin() {
        IdLoginDetails pendingLogin = supercellId.getPendingLogin();
        // The login is rebuilt with an empty email turned into null; the remember and request-sent
        // flags are kept as they are.
        return pendingLogin == null ? null : new IdLoginDetails(
                nonEmptyOrNull(pendingLogin.getEmail()),
                pendingLogin.getRemember(),
                pendingLogin.getLoginRequestSent());
    }

    @Override
    public final void setPendingLoginWithEmail(String email, boolean remember) {
        this.supercellId.setPendingLoginWithEmail(email, remember);
    }

    @Override
    public final void clearPendingLogin() {
        this.supercellId.clearPendingLogin();
    }

    @Override
    public final void setPendingRegistrationWithEmail(String email, boolean acceptMarketing) {
        this.supercellId.setPendingRegistrationWithEmail(email, acceptMarketing);
    }

    @Override
    public final IdPendingRegistration getPendingRegistration() {
        IdPendingRegistration pendingRegistration = supercellId.getPendingRegistration();
        // The registration is rebuilt with an empty email turned into null, and the
        // accept-marketing flag is kept.
        return pendingRegistration == null ? null : new IdPendingRegistration(
                nonEmptyOrNull(pendingRegistration.getEmail()),
                pendingRegistration.getAcceptMarketing());
    }

    @Override
    public final void clearPendingRegistration() {
        this.supercellId.clearPendingRegistration();
    }

    /**
     * Both null and "" map to null, and any other string, such as "x", is returned unchanged.
     */
    public static String nonEmptyOrNull(String input) {
        return input == null || input.isEmpty() ? null : input;
    }

    public static IdAccount copyAccount(IdAccount androidIdAccount) {
        if (androidIdAccount == null) {
            return null;
        }
        // Only email, app account and error are normalized. The Supercell id, token and
        // remember-me flag are copied as is, so an empty token stays empty.
        return new IdAccount(androidIdAccount.getSupercellId(),
                nonEmptyOrNull(androidIdAccount.getEmail()),
                nonEmptyOrNull(androidIdAccount.getAppAccount()),
                androidIdAccount.getScidToken(),
                nonEmptyOrNull(androidIdAccount.getError()),
                androidIdAccount.getRememberMe());
    }
}
