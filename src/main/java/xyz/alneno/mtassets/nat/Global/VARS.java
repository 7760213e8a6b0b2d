/*
 * Holds the library's global state as public static fields grouped into nested classes, so every
 * caller in the process sees and changes the same values. NAT fills AppData, TimeMonitor and
 * Notifications from saved preferences and writes them back. The Webview code keeps its single
 * dialog and its current address in WebView.
 */
package xyz.alneno.mtassets.nat.Global;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;

public class VARS {
    public static class AppData {
        /**
         * Set by NAT.LoadGlobalVariables and null until then.
         */
        public static SharedPreferences sharedPreferences;
        public static String appPackageName = "";
        public static Drawable appIconDrawable;
        public static Bitmap appIconBitmap;
        public static String messageForRestart = "";
    }

    public static class TimeMonitor {
        /**
         * False until loaded from preferences.
         */
        public static boolean dateHasChangedAfterLastCheck;
    }

    public static class Notifications {
        /**
         * These initial values apply only before preferences are loaded. The load replaces them
         * with stored values or with its own defaults.
         */
        public static boolean sendNotificationOnChangeTime = true;
        public static String titleOfTimeChangedNotification = "";
        public static String textOfTimeChangedNotification = "";

        public static String titleOfInactivityNotification = "";
        public static String textOfInactivityNotification = "";

        /**
         * Ten numbered title and text pairs, each persisted under a key equal to its field name.
         */
        public static String titleOfChannel_1 = "";
        public static String textOfChannel_1 = "";
        public static String titleOfChannel_2 = "";
        public static String textOfChannel_2 = "";
        public static String titleOfChannel_3 = "";
        public static String textOfChannel_3 = "";
        public static String titleOfChannel_4 = "";
        public static String textOfChannel_4 = "";
        public static String titleOfChannel_5 = "";
        public static String textOfChannel_5 = "";
        public static String titleOfChannel_6 = "";
        public static String textOfChannel_6 = "";
        public static String titleOfChannel_7 = "";
        public static String textOfChannel_7 = "";
        public static String titleOfChannel_8 = "";
        public static String textOfChannel_8 = "";
        public static String titleOfChannel_9 = "";
        public static String textOfChannel_9 = "";
        public static String titleOfChannel_10 = "";
        public static String textOfChannel_10 = "";
    }

    public static class Utils {
        public static Camera camera;
    }

    public static class WebView {
        /**
         * One dialog shared by every OpenWebview call. It is created on first use and kept
         * afterwards, even after it is dismissed.
         */
        public static Dialog webviewDialogo;
        /**
         * Last address reported by the page callbacks; reload and the next opening start from it.
         * Null until a page has started.
         */
        public static String urlAtual;
    }
}
