/*
 * Tests the in-game web view that Webview.OpenWebview shows as a dialog over the launcher activity
 * and keeps in VARS.WebView.webviewDialogo. The tests check the title, the toolbar and controls
 * visibility and the loaded URL. They also check that close dismisses the dialog and sends
 * Webview_OnClose to Unity, and that the error panel shows only for main-frame errors.
 */
package xyz.alneno.mtassets.nat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import xyz.alneno.mtassets.nat.Global.VARS;

@RunWith(RobolectricTestRunner.class)
public class WebviewTest {

    /** The game opens the in-game web view on its activity. */
    private static Dialog open(boolean controls)
    {
        // The static is cleared first, so a dialog left over from an earlier test is never
        // returned.
        VARS.WebView.webviewDialogo = null;
        Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        Webview.OpenWebview(activity, "https://example.com/news", "News", true, controls);
        return VARS.WebView.webviewDialogo;
    }

    @Test
    public void dialogShowsPageAndCloseTellsTheGame()
    {
        Dialog dialog = open(false);
        assertTrue(dialog.isShowing());
        assertEquals("News", ((TextView) dialog.findViewById(R.id.titulo)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.toolbox).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.controls).getVisibility());
        WebView webview = dialog.findViewById(R.id.webview);
        assertEquals("https://example.com/news", shadowOf(webview).getLastLoadedUrl());

        // Close dismisses the dialog and sends Unity one message with an empty payload.
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Collections.singletonList("NAT Data Handler,Webview_OnClose,"), DeviceSetup.unityMessages());
    }

    @Test
    public void errorPanelOnlyWhenThePageItselfFails()
    {
        Dialog dialog = open(true);
        WebView webview = dialog.findViewById(R.id.webview);

        // A failing image or script, followed by the page finishing, leaves the page visible and
        // the panel hidden.
        shadowOf(webview).getWebViewClient().onReceivedError(webview, DeviceSetup.request(false), null);
        shadowOf(webview).getWebViewClient().onPageFinished(webview, "https://example.com/news");
        assertEquals(View.GONE, dialog.findViewById(R.id.error).getVisibility());
        assertEquals(View.VISIBLE, webview.getVisibility());

        // A failure of the page itself swaps the two: the panel shows and the page is hidden.
        shadowOf(webview).getWebViewClient().onReceivedError(webview, DeviceSetup.request(true), null);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.error).getVisibility());
        assertEquals(View.GONE, webview.getVisibility());
    }
}
