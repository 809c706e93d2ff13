// Stand-in for the ads SDK: client singleton (j, also reached as j.b_4) that makes loader
// builders; last is the newest builder, so a test can reach its listeners.
package b.e.b.a.e.a;

import android.content.Context;

public class r82 {
    public static final r82 j = new r82();
    public final r82 b_4 = this;
    public y82 last;

    public y82 a(Context context, String adUnitId, t9 adapters) {
        last = new y82();
        return last;
    }
}
