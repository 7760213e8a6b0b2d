/*
 * Shows a web page in a full-screen activity that is set up entirely from the starting intent's
 * extras: orientation, whether the toolbar and the controls row show, the title, and the URL. The
 * WebViewClient keeps the shared VARS.WebView.urlAtual on the page being loaded and switches
 * between the loading indicator, the page and the error panel. The refresh button reloads that
 * stored URL, and back and forward walk the web view's history. Closing destroys the web view,
 * launches the app's launcher activity and finishes this screen.
 */
package xyz.alneno.mtassets.nat.Activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import xyz.alneno.mtassets.nat.Global.VARS;
import xyz.alneno.mtassets.nat.R;

/**
 * Full-screen web view opened by Webview.OpenFullScreenWebview, which ends the game's process
 * right after starting it; closing this screen therefore starts the app again.
 */
public class FullsreenWebview extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullsreen_webview);

        Intent intent = getIntent();
        // With no "rotation" extra the orientation stays unspecified, so the system chooses it.
        setRequestedOrientation(intent.getIntExtra("rotation", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));

        // Both flags default to true, so the toolbar and the controls only disappear when the
        // caller passes false explicitly.
        if(!intent.getBooleanExtra("showToolbar", true))
            findViewById(R.id.toolbox).setVisibility(View.GONE);
        if(!intent.getBooleanExtra("showControls", true))
            findViewById(R.id.controls).setVisibility(View.GONE);

        ((TextView) findViewById(R.id.titulo)).setText(intent.getStringExtra("title"));

        final WebView webview = findViewById(R.id.webview);

        //region botao fechar - reabre o app, encerrado ao abrir esta tela
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The web view is destroyed before the screen goes, releasing its resources. The
                // app's own launcher intent is then started, because the game was ended when this
                // screen opened.
                webview.destroy();
                startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
                finish();
            }
        });
        //endregion

        //region webviewclient callbacks
        webview.setWebViewClient(new WebViewClient()
        {
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                // The URL is stored when a load starts, not only when it ends, so refresh can
                // retry a page that failed before finishing.
                VARS.WebView.urlAtual = url;
                findViewById(R.id.load).setVisibility(View.VISIBLE);
                // The page stays hidden behind the loading indicator until onPageFinished swaps
                // the two back.
                webview.setVisibility(View.GONE);
            }

            public void onPageFinished(WebView view, String url)
            {
                VARS.WebView.urlAtual = url;
                findViewById(R.id.load).setVisibility(View.GONE);
                webview.setVisibility(View.VISIBLE);
            }

            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
            {
                // Only a failure of the page itself shows the error panel. A failing image or
                // script returns here and leaves the page as it is.
                if (!request.isForMainFrame())
                    return;
                webview.setVisibility(View.GONE);
                findViewById(R.id.error).setVisibility(View.VISIBLE);
            }
        });
        //endregion

        webview.setLayerType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE, null);
        WebSettings settings = webview.getSettings();
        // Every load goes to the network rather than the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Pinch zoom works, but the on-screen zoom buttons are not drawn.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // Together with the wide viewport, pages are laid out at their own viewport width and
        // zoomed out to fit the screen.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        webview.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

        //region refresh, back e forward
        findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The error panel is hidden and the page shown before reloading the URL that the
                // last onPageStarted stored.
                findViewById(R.id.error).setVisibility(View.GONE);
                webview.setVisibility(View.VISIBLE);
                webview.loadUrl(VARS.WebView.urlAtual);
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back and forward only act when the history allows it, so taps at either end do
                // nothing.
                if (webview.canGoBack())
                    webview.goBack();
            }
        });
        findViewById(R.id.forward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webview.canGoForward())
                    webview.goForward();
            }
        });
        //endregion

        webview.loadUrl(intent.getStringExtra("url"));
    }
}
