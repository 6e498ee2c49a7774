package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's stored settings. The theme is "system", "on" (night) or "off" (day).
 */
public class PreferencesManager {
    public static final String PREFS_NAME = "settings";
    public static final String KEY_THEME = "theme";

    private final SharedPreferences prefs;

    public PreferencesManager(Context context) {
        // Renaming PREFS_NAME or KEY_THEME loses the themes already stored under the old names.
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Never null: a theme that was never stored follows the system. */
    public String getTheme() {
        return prefs.getString(KEY_THEME, "system");
    }
}
