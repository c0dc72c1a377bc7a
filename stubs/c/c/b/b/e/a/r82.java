// Stand-in for Google Mobile Ads internals: r82, used only as a response type.
package c.c.b.b.e.a;

public class r82 {
}
