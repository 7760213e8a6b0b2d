/*
 * Sets up the library's shared state from an Android Context and persists it. InitializeJavaLib
 * first loads every stored setting into the static fields of VARS. It then relaxes a StrictMode
 * check through reflection and records the package name, icon drawable and icon bitmap.
 * LoadGlobalVariables and SaveGlobalVariables use the same preference file and the same keys, so a
 * value saved under a key is read back under that key on the next start. SaveGlobalVariables
 * reuses the SharedPreferences handle that LoadGlobalVariables stores, so a load must run before
 * any save. GetBitmapOfDrawable turns the icon drawable into a bitmap.
 */
package xyz.alneno.mtassets.nat.Global;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.StrictMode;

import java.lang.reflect.InvocationTargetException;

public class NAT {

    /**
     * Entry point that must run before anything reads VARS. The order matters because the icon
     * bitmap at the end is built from the drawable fetched just before it.
     */
    public static void InitializeJavaLib(Context context)
    {
        // Loading first also stores the SharedPreferences handle that SaveGlobalVariables later
        // relies on.
        LoadGlobalVariables(context);

        try
        {
            // The method is looked up by name at run time and invoked with a null receiver, as a
            // static call. If the platform lacks it or the call fails, the stack trace is printed
            // and initialization goes on.
            StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);

        }
        catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }

        VARS.AppData.appPackageName = context.getPackageName();
        try {
            // Asks the package manager for this app's own icon. On NameNotFoundException the field
            // keeps its earlier value.
            VARS.AppData.appIconDrawable = context.getPackageManager().getApplicationIcon(VARS.AppData.appPackageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        VARS.AppData.appIconBitmap = GetBitmapOfDrawable(VARS.AppData.appIconDrawable);
    }

    /**
     * Reads each setting from the private preference file into VARS, falling back to the default
     * given in each call when a key has never been saved.
     */
    public static void LoadGlobalVariables(Context context)
    {
        VARS.AppData.sharedPreferences = context.getSharedPreferences("dadosDoNAT", Context.MODE_PRIVATE);

        // These defaults differ from the field initializers in VARS. On a fresh install the
        // time-change notification is on and gets the English title and text below, while the
        // inactivity and channel texts stay empty.
        VARS.Notifications.sendNotificationOnChangeTime = VARS.AppData.sharedPreferences.getBoolean("sendNotificationOnChangeTime", true);
        VARS.Notifications.titleOfTimeChangedNotification = VARS.AppData.sharedPreferences.getString("titleOfTimeChangedNotification", "Date/Time Changed");
        VARS.Notifications.textOfTimeChangedNotification = VARS.AppData.sharedPreferences.getString("textOfTimeChangedNotification", "Date/Time has changed on your device. This may affect the way time goes by in this app, to keep everything running, please open the app now.");

        VARS.Notifications.titleOfInactivityNotification = VARS.AppData.sharedPreferences.getString("titleOfInactivityNotification", "");
        VARS.Notifications.textOfInactivityNotification = VARS.AppData.sharedPreferences.getString("textOfInactivityNotification", "");

        // Persisted so that a date change noticed before the app was closed is still known after
        // it restarts.
        VARS.TimeMonitor.dateHasChangedAfterLastCheck = VARS.AppData.sharedPreferences.getBoolean("dateHasChangedAfterLastCheck", false);

        VARS.AppData.messageForRestart = VARS.AppData.sharedPreferences.getString("messageForRestart", "");

        // Ten channels, each with a title key and a text key. The key names must match those in
        // SaveGlobalVariables exactly, or values are lost between runs.
        VARS.Notifications.titleOfChannel_1 = VARS.AppData.sharedPreferences.getString("titleOfChannel_1", "");
        VARS.Notifications.textOfChannel_1 = VARS.AppData.sharedPreferences.getString("textOfChannel_1", "");
        VARS.Notifications.titleOfChannel_2 = VARS.AppData.sharedPreferences.getString("titleOfChannel_2", "");
        VARS.Notifications.textOfChannel_2 = VARS.AppData.sharedPreferences.getString("textOfChannel_2", "");
        VARS.Notifications.titleOfChannel_3 = VARS.AppData.sharedPreferences.getString("titleOfChannel_3", "");
        VARS.Notifications.textOfChannel_3 = VARS.AppData.sharedPreferences.getString("textOfChannel_3", "");
        VARS.Notifications.titleOfChannel_4 = VARS.AppData.sharedPreferences.getString("titleOfChannel_4", "");
        VARS.Notifications.textOfChannel_4 = VARS.AppData.sharedPreferences.getString("textOfChannel_4", "");
        VARS.Notifications.titleOfChannel_5 = VARS.AppData.sharedPreferences.getString("titleOfChannel_5", "");
        VARS.Notifications.textOfChannel_5 = VARS.AppData.sharedPreferences.getString("textOfChannel_5", "");
        VARS.Notifications.titleOfChannel_6 = VARS.AppData.sharedPreferences.getString("titleOfChannel_6", "");
        VARS.Notifications.textOfChannel_6 = VARS.AppData.sharedPreferences.getString("textOfChannel_6", "");
        VARS.Notifications.titleOfChannel_7 = VARS.AppData.sharedPreferences.getString("titleOfChannel_7", "");
        VARS.Notifications.textOfChannel_7 = VARS.AppData.sharedPreferences.getString("textOfChannel_7", "");
        VARS.Notifications.titleOfChannel_8 = VARS.AppData.sharedPreferences.getString("titleOfChannel_8", "");
        VARS.Notifications.textOfChannel_8 = VARS.AppData.sharedPreferences.getString("textOfChannel_8", "");
        VARS.Notifications.titleOfChannel_9 = VARS.AppData.sharedPreferences.getString("titleOfChannel_9", "");
        VARS.Notifications.textOfChannel_9 = VARS.AppData.sharedPreferences.getString("textOfChannel_9", "");
        VARS.Notifications.titleOfChannel_10 = VARS.AppData.sharedPreferences.getString("titleOfChannel_10", "");
        VARS.Notifications.textOfChannel_10 = VARS.AppData.sharedPreferences.getString("textOfChannel_10", "");
    }

    /**
     * Writes every field that LoadGlobalVariables reads back, under the same keys.
     * sharedPreferences is null until LoadGlobalVariables has run.
     */
    public static void SaveGlobalVariables()
    {
        SharedPreferences.Editor editor = VARS.AppData.sharedPreferences.edit();
        editor.putBoolean("sendNotificationOnChangeTime", VARS.Notifications.sendNotificationOnChangeTime);
        editor.putString("titleOfTimeChangedNotification", VARS.Notifications.titleOfTimeChangedNotification);
        editor.putString("textOfTimeChangedNotification", VARS.Notifications.textOfTimeChangedNotification);

        editor.putString("titleOfInactivityNotification", VARS.Notifications.titleOfInactivityNotification);
        editor.putString("textOfInactivityNotification", VARS.Notifications.textOfInactivityNotification);

        editor.putBoolean("dateHasChangedAfterLastCheck", VARS.TimeMonitor.dateHasChangedAfterLastCheck);

        editor.putString("messageForRestart", VARS.AppData.messageForRestart);

        editor.putString("titleOfChannel_1", VARS.Notifications.titleOfChannel_1);
        editor.putString("textOfChannel_1", VARS.Notifications.textOfChannel_1);
        editor.putString("titleOfChannel_2", VARS.Notifications.titleOfChannel_2);
        editor.putString("textOfChannel_2", VARS.Notifications.textOfChannel_2);
        editor.putString("titleOfChannel_3", VARS.Notifications.titleOfChannel_3);
        editor.putString("textOfChannel_3", VARS.Notifications.textOfChannel_3);
        editor.putString("titleOfChannel_4", VARS.Notifications.titleOfChannel_4);
        editor.putString("textOfChannel_4", VARS.Notifications.textOfChannel_4);
        editor.putString("titleOfChannel_5", VARS.Notifications.titleOfChannel_5);
        editor.putString("textOfChannel_5", VARS.Notifications.textOfChannel_5);
        editor.putString("titleOfChannel_6", VARS.Notifications.titleOfChannel_6);
        editor.putString("textOfChannel_6", VARS.Notifications.textOfChannel_6);
        editor.putString("titleOfChannel_7", VARS.Notifications.titleOfChannel_7);
        editor.putString("textOfChannel_7", VARS.Notifications.textOfChannel_7);
        editor.putString("titleOfChannel_8", VARS.Notifications.titleOfChannel_8);
        editor.putString("textOfChannel_8", VARS.Notifications.textOfChannel_8);
        editor.putString("titleOfChannel_9", VARS.Notifications.titleOfChannel_9);
        editor.putString("textOfChannel_9", VARS.Notifications.textOfChannel_9);
        editor.putString("titleOfChannel_10", VARS.Notifications.titleOfChannel_10);
        editor.putString("textOfChannel_10", VARS.Notifications.textOfChannel_10);


        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // this returns without waiting for storage.
        editor.apply();
    }

    /**
     * Returns a bitmap for any drawable. A BitmapDrawable that holds a bitmap has that bitmap
     * returned directly. Any other drawable is rendered into a new ARGB_8888 bitmap of its
     * intrinsic size.
     */
    public static Bitmap GetBitmapOfDrawable (Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        Bitmap bitmap;
        // A drawable with no intrinsic size, such as a plain color that reports -1, gets a 1x1
        // bitmap, so createBitmap is never asked for a zero or negative dimension.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            // For example, an icon reporting 192 by 192 yields a 192x192 bitmap.
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        // Render the drawable into the new bitmap
        Canvas canvas = new Canvas(bitmap);
        // Bounds are set to the whole canvas so the drawable fills the bitmap; a drawable's bounds
        // start out empty, and it draws only within them.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
