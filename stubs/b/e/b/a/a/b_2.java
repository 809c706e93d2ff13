// Stand-in for the ads SDK: ad listener; a() closed, a(int) failed to load with a code, d() loaded.
package b.e.b.a.a;

public abstract class b_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void d() {
    }
}
