/*
 * Options type that also supplies an Android Account to the client.
 */
package app.api;

import android.accounts.Account;

public interface AccountOptions extends ApiOptions {
    Account getAccount();
}
