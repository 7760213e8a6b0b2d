/*
 * Shows web pages either in a full-screen dialog or, for the full-screen mode, by handing the
 * address to a separate activity. OpenWebview rebuilds the dialog's content on each call and wires
 * the close, reload, back and forward buttons. It keeps the current address in VARS.WebView so
 * that the address survives between openings. Page callbacks swap between a loading view, the page
 * and an error view. Closing destroys the page view and sends a message to Unity.
 */
package xyz.alneno.mtassets.nat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import xyz.alneno.mtassets.nat.Activities.FullsreenWebview;
import xyz.alneno.mtassets.nat.Global.VARS;

public class Webview {

    /**
     * The toolbox and controladores flags hide the title bar and the navigation buttons when
     * false, and titulo fills the title text.
     */
    public static void OpenWebview(final Activity activity, final String url, String titulo, boolean toolbox, boolean controladores)
    {
        if(VARS.WebView.webviewDialogo == null)
        {
            VARS.WebView.webviewDialogo = new Dialog(activity);
            VARS.WebView.webviewDialogo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // Setting the layout on every call inflates fresh views, so a WebView destroyed by the
        // close button is replaced by a new one.
        VARS.WebView.webviewDialogo.setContentView(R.layout.webview);
        // Sized to the display's full pixel width and height.
        VARS.WebView.webviewDialogo.getWindow().setLayout(activity.getResources().getDisplayMetrics().widthPixels, activity.getResources().getDisplayMetrics().heightPixels);
        // Neither the back key nor an outside tap closes the dialog. The close button is the only
        // way out and the only path that sends the close message to Unity.
        VARS.WebView.webviewDialogo.setCancelable(false);

        LinearLayout toolbox_parent = VARS.WebView.webviewDialogo.findViewById(R.id.toolbox);

        if(toolbox == false)
        {
            toolbox_parent.setVisibility(View.GONE);
        }

        LinearLayout botoes_parent = VARS.WebView.webviewDialogo.findViewById(R.id.controls);

        if(controladores == false)
        {
            botoes_parent.setVisibility(View.GONE);
        }

        TextView titulo_txt = VARS.WebView.webviewDialogo.findViewById(R.id.titulo);
        titulo_txt.setText(titulo);

        final WebView webview = VARS.WebView.webviewDialogo.findViewById(R.id.webview);

        //region botao fechar
        VARS.WebView.webviewDialogo.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view is emptied and destroyed before dismissal and can't be used again. The
                // next call copes with this by inflating a new layout.
                webview.removeAllViews();
                webview.destroy();
                VARS.WebView.webviewDialogo.dismiss();
                // Sends Webview_OnClose with an empty payload to the Unity object named NAT Data
                // Handler.
                UnityPlayer.UnitySendMessage("NAT Data Handler", "Webview_OnClose", "");
            }
        });
        //endregion

        //region webviewclient callbacks
        webview.setWebViewClient(new WebViewClient()
        {
            public void onPageStarted(WebView view , final String url, Bitmap favicon)
            {
                // Each navigation records its address, so reload targets the page the user is on
                // rather than the one first requested.
                VARS.WebView.urlAtual = url;
                // While a page loads, the loading view replaces the page.
                VARS.WebView.webviewDialogo.findViewById(R.id.load).setVisibility(View.VISIBLE);
                VARS.WebView.webviewDialogo.findViewById(R.id.webview).setVisibility(View.GONE);
            }

            public void onPageFinished(WebView view, String url)
            {
                VARS.WebView.urlAtual = url;
                VARS.WebView.webviewDialogo.findViewById(R.id.load).setVisibility(View.GONE);
                VARS.WebView.webviewDialogo.findViewById(R.id.webview).setVisibility(View.VISIBLE);
            }

            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
            {
                // Failures of subresources such as images or scripts are ignored. Only a failed
                // main page shows the error view.
                if (!request.isForMainFrame())
                    return;
                VARS.WebView.webviewDialogo.findViewById(R.id.webview).setVisibility(View.GONE);
                VARS.WebView.webviewDialogo.findViewById(R.id.error).setVisibility(View.VISIBLE);
            }
        });
        //endregion

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            // API 19 and later draw the page with a hardware layer, older versions with a software
            // layer.
            webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        else {
            webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Pages are fetched from the network each time instead of from the cache.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);

        // Pinch zoom works while the on-screen zoom buttons stay hidden.
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDisplayZoomControls(false);

        // Together these lay pages out at their viewport width and zoom out to fit the screen.
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);

        webview.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

        //Carrega a url atual antes da url do parâmetro
        webview.loadUrl(VARS.WebView.urlAtual);

        //region refresh - botao reload
        VARS.WebView.webviewDialogo.findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VARS.WebView.webviewDialogo.findViewById(R.id.error).setVisibility(View.GONE); //aqui pois o refresh tb pode ser usado para recarregas as possiveis falhas
                VARS.WebView.webviewDialogo.findViewById(R.id.webview).setVisibility(View.VISIBLE);
                // Reloads the last recorded address. After an error this retries the page that
                // failed, because onPageStarted recorded that address.
                webview.loadUrl(VARS.WebView.urlAtual);
            }
        });
        //endregion

        //region back - voltar pagina
        VARS.WebView.webviewDialogo.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back and forward do nothing when the history has no entry in that direction.
                if (webview.canGoBack()) {
                    webview.goBack();
                }
            }
        });
        //endregion

        //region foward - avancar pagina
        VARS.WebView.webviewDialogo.findViewById(R.id.forward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webview.canGoForward()) {
                    webview.goForward();
                }
            }
        });
        //endregion

        //finalmente, carrega a url
        webview.loadUrl(url);

        // The dialog is shown only after both loads have been requested.
        VARS.WebView.webviewDialogo.show();
    }

    /**
     * Passes every setting to the FullsreenWebview activity as intent extras keyed url, title,
     * showToolbar, showControls and rotation. orientacao is forwarded unchanged as rotation, and
     * any reader must use these same keys.
     */
    public static void OpenFullScreenWebview(final Activity activity, final String url, String titulo, boolean toolbox, boolean controladores, int orientacao)
    {
        Intent nativeAppIntent = new Intent(activity, FullsreenWebview.class);
        nativeAppIntent.putExtra("url", url);
        nativeAppIntent.putExtra("title", titulo);
        nativeAppIntent.putExtra("showToolbar", toolbox);
        nativeAppIntent.putExtra("showControls", controladores);
        nativeAppIntent.putExtra("rotation", orientacao);

        activity.startActivity(nativeAppIntent);

        // System.exit(0) ends the current process right after the activity is requested, so the
        // caller's code after this call never runs.
        System.exit(0);
    }
}
