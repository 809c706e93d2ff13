// Stand-in for the ads SDK: a native ad's video controller; the stand-in's ads hold no video.
package b.e.b.a.a;

public class n {
    public boolean a() {
        return false;
    }

    // No video plays, so the callbacks are never called.
    public void a(a_2 callbacks) {
    }

    public interface a_2 {
        void a();
    }
}
