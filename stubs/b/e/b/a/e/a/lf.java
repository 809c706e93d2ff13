// Stand-in for the ads SDK: the reward item handed to b.e.b.a.a.w.c_2.a(lf).
package b.e.b.a.e.a;

public class lf {
}
