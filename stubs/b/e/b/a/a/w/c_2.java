// Stand-in for the ads SDK: rewarded video listener; a(int) failed to load, B() loaded, a(lf) rewarded.
package b.e.b.a.a.w;

import b.e.b.a.e.a.lf;

public interface c_2 {
    void a(int errorCode);

    void B();

    void a(lf rewardItem);
}
