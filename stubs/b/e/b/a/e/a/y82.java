// Stand-in for the ads SDK: native ad loader builder; keeps the listeners a loader reports to.
package b.e.b.a.e.a;

public class y82 {
    public v3 loaded;
    public r72 listener;

    public void a(v3 loaded) {
        this.loaded = loaded;
    }

    // Options change nothing: no ad is served.
    public void a(e1 options) {
    }

    public void a(r72 listener) {
        this.listener = listener;
    }

    public y82 a1() {
        return this;
    }
}
