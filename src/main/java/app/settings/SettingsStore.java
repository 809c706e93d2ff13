/*
 * Process-wide singleton over one SharedPreferences file, holding key names and reading and
 * writing lock flags for frame grid positions. getInstance builds it on first call and returns
 * that same object afterwards. setLocked and isLocked map sixteen positions to keys of their own,
 * and every other position shares one key. The dedicated keys default to locked and the shared key
 * defaults to unlocked, so unlocking means writing false under the matching key.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsStore {
    /**
     * Set by the first getInstance call and reused for the life of the process.
     */
    public static SettingsStore instance;
    public String prefsName;
    public String counterKey;
    public String videoCountKey;
    public String ratingFlagKey;
    public String unlockFrameKey;
    public String unlockFrame45Key;
    public String unlockFrame46Key;
    public String unlockFrame47Key;
    public String unlockFrame48Key;
    public String unlockFrame49Key;
    public String unlockFrame50Key;
    public String unlockFrame51Key;
    public String unlockFrame52Key;
    public String unlockFrame53Key;
    public String unlockFrame54Key;
    public String unlockFrame55Key;
    public String unlockFrame56Key;
    public String unlockFrame57Key;
    public String unlockFrame58Key;
    public String unlockFrame59Key;
    public String unlockFrame60Key;
    public SharedPreferences prefs;
    /**
     * One Editor is created here and reused for every write.
     */
    public SharedPreferences.Editor editor;

    public SettingsStore(Context c) {
        this.prefsName = "cevideosettings";
        this.counterKey = "COUNTER";
        this.videoCountKey = "videoCount";
        this.ratingFlagKey = "ratingFlag";
        this.unlockFrameKey = "unlockFrame";
        this.unlockFrame45Key = "unlockFrame45";
        this.unlockFrame46Key = "unlockFrame46";
        this.unlockFrame47Key = "unlockFrame47";
        this.unlockFrame48Key = "unlockFrame48";
        this.unlockFrame49Key = "unlockFrame49";
        this.unlockFrame50Key = "unlockFrame50";
        this.unlockFrame51Key = "unlockFrame51";
        this.unlockFrame52Key = "unlockFrame52";
        this.unlockFrame53Key = "unlockFrame53";
        this.unlockFrame54Key = "unlockFrame54";
        this.unlockFrame55Key = "unlockFrame55";
        this.unlockFrame56Key = "unlockFrame56";
        this.unlockFrame57Key = "unlockFrame57";
        this.unlockFrame58Key = "unlockFrame58";
        this.unlockFrame59Key = "unlockFrame59";
        this.unlockFrame60Key = "unlockFrame60";
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = c.getSharedPreferences(this.prefsName, 0);
        this.editor = this.prefs.edit();
    }

    /**
     * Only the first caller's Context is used; later arguments are ignored once the instance
     * exists.
     */
    public static SettingsStore getInstance(Context c) {
        if (instance == null) {
            instance = new SettingsStore(c);
        }
        return instance;
    }

    // Each premium frame position has its own key; all other positions share unlockFrameKey.
    public void setLocked(boolean locked, int pos) {
        String key;
        // These position-to-key pairs must match isLocked exactly. Otherwise a value is written
        // under one key and read from another.
        switch (pos) {
            // For example, setLocked(false, 5) writes unlockFrame47 = false, which isLocked(5)
            // then reads.
            case 2:
                key = this.unlockFrame45Key;
                break;
            case 4:
                key = this.unlockFrame46Key;
                break;
            case 5:
                key = this.unlockFrame47Key;
                break;
            case 6:
                key = this.unlockFrame48Key;
                break;
            case 8:
                key = this.unlockFrame49Key;
                break;
            case 10:
                key = this.unlockFrame50Key;
                break;
            case 13:
                key = this.unlockFrame51Key;
                break;
            case 15:
                key = this.unlockFrame52Key;
                break;
            case 17:
                key = this.unlockFrame53Key;
                break;
            case 18:
                key = this.unlockFrame54Key;
                break;
            case 19:
                key = this.unlockFrame55Key;
                break;
            case 20:
                key = this.unlockFrame56Key;
                break;
            case 23:
                key = this.unlockFrame57Key;
                break;
            case 24:
                key = this.unlockFrame58Key;
                break;
            case 25:
                key = this.unlockFrame59Key;
                break;
            case 26:
                key = this.unlockFrame60Key;
                break;
            // Positions outside the list, including negatives and values past 26, share one key,
            // so setLocked(true, 3) also makes isLocked(0) and isLocked(7) return true.
            default:
                key = this.unlockFrameKey;
                break;
        }
        // commit writes synchronously before returning, so a following isLocked call sees the new
        // value.
        this.editor.putBoolean(key, locked).commit();
    }

    /**
     * True shows the overlay and the unlock dialog. Premium positions read true until a stored
     * false replaces it.
     */
    public boolean isLocked(int pos) {
        // For example, isLocked(13) reads unlockFrame51 and is true on a fresh install, while
        // isLocked(3) reads the shared key and is false until something stores true.
        switch (pos) {
            case 2:
                return this.prefs.getBoolean(this.unlockFrame45Key, true);
            case 4:
                return this.prefs.getBoolean(this.unlockFrame46Key, true);
            case 5:
                return this.prefs.getBoolean(this.unlockFrame47Key, true);
            case 6:
                return this.prefs.getBoolean(this.unlockFrame48Key, true);
            case 8:
                return this.prefs.getBoolean(this.unlockFrame49Key, true);
            case 10:
                return this.prefs.getBoolean(this.unlockFrame50Key, true);
            case 13:
                return this.prefs.getBoolean(this.unlockFrame51Key, true);
            case 15:
                return this.prefs.getBoolean(this.unlockFrame52Key, true);
            case 17:
                return this.prefs.getBoolean(this.unlockFrame53Key, true);
            case 18:
                return this.prefs.getBoolean(this.unlockFrame54Key, true);
            case 19:
                return this.prefs.getBoolean(this.unlockFrame55Key, true);
            case 20:
                return this.prefs.getBoolean(this.unlockFrame56Key, true);
            case 23:
                return this.prefs.getBoolean(this.unlockFrame57Key, true);
            case 24:
                return this.prefs.getBoolean(this.unlockFrame58Key, true);
            case 25:
                return this.prefs.getBoolean(this.unlockFrame59Key, true);
            case 26:
                return this.prefs.getBoolean(this.unlockFrame60Key, true);
            default:
                return this.prefs.getBoolean(this.unlockFrameKey, false);
        }
    }
}
