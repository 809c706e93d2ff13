// Stand-in for the ads SDK: the rewarded video ad type (b.e.b.a.e.a.of implements it).
package b.e.b.a.a.w;

public interface b_2 {
}
