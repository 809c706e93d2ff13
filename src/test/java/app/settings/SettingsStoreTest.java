/*
 * Robolectric tests of the lock flags that SettingsStore keeps in the cevideosettings preferences.
 * Each premium position has its own flag, and every other position shares one.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {
    static final List<Integer> PREMIUM = Arrays.asList(2, 4, 5, 6, 8, 10, 13, 15, 17, 18, 19, 20, 23, 24, 25, 26);
    Context context = RuntimeEnvironment.getApplication();
    SettingsStore store;

    @Before
    public void setUp() {
        // Clearing the static singleton makes getInstance build a new store for each test.
        SettingsStore.instance = null;
        store = SettingsStore.getInstance(context);
    }

    @Test
    public void premiumPositionsStartLockedAndEachUnlocksAlone() {
        for (int pos = 0; pos <= 26; pos++) {
            assertEquals("position " + pos, PREMIUM.contains(pos), store.isLocked(pos));
        }
        for (int i = 0; i < PREMIUM.size(); i++) {
            store.setLocked(false, PREMIUM.get(i));
            for (int j = 0; j < PREMIUM.size(); j++) {
                // After unlocking the first i + 1 premium positions, only later ones in the list
                // stay locked. For example, at i = 0 position 2 is open and 4 is still locked.
                assertEquals("position " + PREMIUM.get(j), j > i, store.isLocked(PREMIUM.get(j)));
            }
        }
        // The last unlock is also checked directly in storage, not only through isLocked.
        assertFalse(context.getSharedPreferences("cevideosettings", 0).getBoolean("unlockFrame45", true));
    }

    @Test
    public void otherPositionsShareOneKey() {
        store.setLocked(true, 0);
        // Locking one non-premium position writes the shared key, so positions 1 and 16 read as
        // locked too. Unlocking 3 then opens 0.
        assertTrue(context.getSharedPreferences("cevideosettings", 0).getBoolean("unlockFrame", false));
        assertTrue(store.isLocked(1));
        assertTrue(store.isLocked(16));
        store.setLocked(false, 3);
        assertFalse(store.isLocked(0));
    }
}
