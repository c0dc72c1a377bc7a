/*
 * Returns its argument unchanged, or throws NullPointerException when it is null.
 */
package app.account.access;

public class Checks {

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
