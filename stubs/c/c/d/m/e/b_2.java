// Stand-in for a shrunk Firebase internal: a callback that takes one string.
package c.c.d.m.e;

public interface b_2 {
    void b(String value);
}
