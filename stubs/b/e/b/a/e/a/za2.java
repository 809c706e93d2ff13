// Stand-in for the ads SDK: its initialiser; with no ad server there is nothing to set up.
package b.e.b.a.e.a;

import android.content.Context;

public class za2 {
    public static final za2 instance = new za2();

    public static za2 a() {
        return instance;
    }

    public void a(Context context, String appId, Object settings) {
    }
}
