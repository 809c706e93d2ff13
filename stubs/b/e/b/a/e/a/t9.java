// Stand-in for the ads SDK: adapter set passed to r82's loader factory.
package b.e.b.a.e.a;

public class t9 {
}
