/*
 * Opens FullsreenWebview the way the game does: Webview.OpenFullScreenWebview is called from a
 * launcher activity, and the screen is then built from the intent that call started. That call
 * ends the process with System.exit, so a temporary SecurityManager turns the exit into a
 * SecurityException. The exception is caught and checked, and the previous manager is put back in
 * finally. The tests cover what the extras set up, refresh after a main-frame error, and close
 * starting the game again.
 */
package xyz.alneno.mtassets.nat.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;

import xyz.alneno.mtassets.nat.DeviceSetup;
import xyz.alneno.mtassets.nat.R;
import xyz.alneno.mtassets.nat.Webview;

@RunWith(RobolectricTestRunner.class)
public class FullsreenWebviewTest {

    private Activity screen;
    private WebView webview;

    /** Runs OpenFullScreenWebview as the game does, with its System.exit trapped. */
    @Before
    @SuppressWarnings("removal")
    public void openFromTheGame()
    {
        Activity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Every other permission is allowed, including replacing this manager again in
            // finally; only exiting is blocked.
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            Webview.OpenFullScreenWebview(game, "https://example.com/help", "Help", true, false, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } catch (SecurityException exited) {
            // The process must have been ended with status 0.
            assertEquals("exit 0", exited.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // The intent the game started carries the URL, title, flags and orientation extras that
        // the screen reads.
        Intent started = shadowOf(game).getNextStartedActivity();
        screen = Robolectric.buildActivity(FullsreenWebview.class, started).setup().get();
        webview = screen.findViewById(R.id.webview);
    }

    @Test
    public void showsTitleHidesWhatWasAskedAndLoadsUrl()
    {
        assertEquals("Help", ((TextView) screen.findViewById(R.id.titulo)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.toolbox).getVisibility());
        // showToolbar was passed as true and showControls as false, so only the controls row is
        // hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.controls).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        assertEquals("https://example.com/help", shadowOf(webview).getLastLoadedUrl());
    }

    @Test
    public void refreshReloadsCurrentUrlAndHidesError()
    {
        // onPageStarted stores ".../help/2" as the current URL, and refresh must reload it at the
        // end of this test.
        shadowOf(webview).getWebViewClient().onPageStarted(webview, "https://example.com/help/2", null);
        // An error for an image or script is ignored, so the panel stays hidden; the main-frame
        // error that follows shows it.
        shadowOf(webview).getWebViewClient().onReceivedError(webview, DeviceSetup.request(false), null);
        assertEquals(View.GONE, screen.findViewById(R.id.error).getVisibility());
        shadowOf(webview).getWebViewClient().onReceivedError(webview, DeviceSetup.request(true), null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.error).getVisibility());

        screen.findViewById(R.id.refresh).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.error).getVisibility());
        assertEquals(View.VISIBLE, webview.getVisibility());
        assertEquals("https://example.com/help/2", shadowOf(webview).getLastLoadedUrl());
    }

    @Test
    public void closeStartsTheGameAgainAndFinishes()
    {
        // Close launches the package's launcher activity, which is UnityPlayerActivity here, and
        // finishes the screen.
        screen.findViewById(R.id.close).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
