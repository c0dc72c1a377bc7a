// Stand-in for Google Mobile Ads internals: gt1's not-null check.
package c.c.b.b.e.a;

public class gt1 {
    public static void r1(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }
}
