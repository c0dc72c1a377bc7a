/*
 * Fetches an Account from an AccountAccessor under this process's identity, treating a failed
 * remote call like a null accessor.
 */
package app.account.access;

import android.accounts.Account;
import android.os.Binder;
import android.os.RemoteException;
import android.util.Log;

public class AccountAccessorHelper extends AccountAccessor.Stub {

    public static Account toAccount(AccountAccessor acc) {
        Account account = null;
        if (acc != null) {
            // Runs the call as this process; the finally block restores the caller's identity even
            // if the call throws.
            long identity = Binder.clearCallingIdentity();
            try {
                account = acc.getAccount();
            } catch (RemoteException e) {
                Log.w("AccountAccessor", "Remote account accessor probably died");
                account = null;
            } finally {
                Binder.restoreCallingIdentity(identity);
            }
        }
        Checks.checkNotNull(account);
        return account;
    }
}
