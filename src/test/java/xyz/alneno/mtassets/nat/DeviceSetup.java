package xyz.alneno.mtassets.nat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.webkit.WebResourceRequest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import xyz.alneno.mtassets.nat.Global.NAT;

/** The device's part (the app's icon) and the game's start, and what the tests read back. */
public final class DeviceSetup {

    public static Application start()
    {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(), new ColorDrawable(Color.RED));
        NAT.InitializeJavaLib(app);
        return app;
    }

    /** "title|text" of each notification posted. */
    public static List<String> posted(Context context)
    {
        List<String> shown = new ArrayList<>();
        for (Notification n : shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications())
            shown.add(n.extras.getCharSequence(Notification.EXTRA_TITLE) + "|" + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        return shown;
    }

    /** "gameObject,method,message" of each message that reached Unity. */
    public static List<String> unityMessages()
    {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
            messages.add(item.msg);
        return messages;
    }

    /** A web view's request, for the main frame or for one of its images or scripts. */
    public static WebResourceRequest request(boolean forMainFrame)
    {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(), new Class<?>[] {WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("isForMainFrame") ? forMainFrame : null);
    }
}
