package app.account.access;

import android.accounts.Account;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Gives the account a caller acts for.
 */
public interface AccountAccessor extends IInterface {
    Account getAccount() throws RemoteException;

    abstract class Stub extends Binder implements AccountAccessor {
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * A local accessor holds no account of its own.
         */
        @Override
        public Account getAccount() throws RemoteException {
            return null;
        }
    }
}
