// Stand-in for Google Mobile Ads internals: bm1, used only as a request type.
package c.c.b.b.e.a;

public class bm1 {
}
