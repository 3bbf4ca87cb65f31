/*
 * Keeps process-wide mutable statics, such as the message type and language that the item screen
 * reads, plus helpers for the window flags and for two values kept in one private preferences
 * file.
 */
package photoeditor.wishes.greetings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.View;

public class Utils {

    /**
     * Tests seed the user name through these same keys, so renaming one makes earlier saved values
     * unreachable.
     */
    static final String PREFS_NAME = "greetings";
    static final String KEY_DONT_SHOW_AGAIN = "dontShowAgain";
    static final String KEY_USER_NAME = "userName";

    /** The message type whose items are shown: 1, 2 or 3. */
    public static int type = 3;
    public static String lang = "en";
    public static boolean isAdsDisabled;
    /** Colours of the sender's name, picked by the item index. */
    public static String[] color = {"#D32F2F", "#1976D2", "#388E3C", "#7B1FA2", "#F57C00", "#0097A7", "#C2185B"};
    public static Typeface typeFaceNormal = Typeface.DEFAULT;
    /** The number of pictures of each category. */
    public static int ImageCount = 5;

    /** Hides the status and navigation bars. */
    public static void FullScreencall(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * False until something is stored, so the help overlay appears on first start.
     */
    public static boolean getDontShowAgain(Context context) {
        return prefs(context).getBoolean(KEY_DONT_SHOW_AGAIN, false);
    }

    public static void setDontShowAgain(boolean dontShowAgain, Context context) {
        // apply updates the in-memory value at once and writes to disk later, so a read that
        // follows sees the new value.
        prefs(context).edit().putBoolean(KEY_DONT_SHOW_AGAIN, dontShowAgain).apply();
    }

    public static String GetUserName(Activity activity) {
        // Gives an empty string when no name was saved.
        return prefs(activity).getString(KEY_USER_NAME, "");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
