/*
 * WebView client for the main site. It reports page start, page finish and main-frame failures
 * through three StateProvider callbacks, and cancels HTTP auth and SSL error requests. For each
 * navigation it decides whether the page stays in the view, opens in the PDF viewer, or goes to
 * MainActivity.routeExternalUrl.
 */
package app.webui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.text.StringsKt;

import com.beltevan.app.MainActivity;

import java.util.Locale;

public final class MainWebViewClient extends WebViewClient {
    public final MainActivity activity;
    public final StateProvider errorCallback;
    public final StateProvider pageFinishedCallback;
    public final StateProvider pageStartedCallback;

    public MainWebViewClient(MainActivity mainActivity, StateProvider pageStartedCallback, StateProvider pageFinishedCallback, StateProvider errorCallback) {
        this.activity = mainActivity;
        this.pageStartedCallback = pageStartedCallback;
        this.pageFinishedCallback = pageFinishedCallback;
        this.errorCallback = errorCallback;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String url) {
        // The callback runs before the default handling, and likewise in onPageStarted.
        this.pageFinishedCallback.invoke();
        super.onPageFinished(webView, url);
    }

    @Override // android.webkit.WebViewClient
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        this.pageStartedCallback.invoke();
        super.onPageStarted(webView, url, favicon);
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // Only failures of the page itself count; a failed image or script on a loaded page does
        // not call errorCallback.
        if (webResourceRequest.isForMainFrame()) {
            this.errorCallback.invoke();
        }
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String host, String realm) {
        // Cancelling means the page never receives credentials and the request fails.
        httpAuthHandler.cancel();
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        // Only server errors on the main frame count. For example, 503 calls errorCallback, while
        // 404 does not; a null response counts as status 0 and is ignored.
        if (webResourceRequest.isForMainFrame() && (webResourceResponse != null ? webResourceResponse.getStatusCode() : 0) >= 500) {
            this.errorCallback.invoke();
        }
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Cancelling aborts the load instead of proceeding past the certificate error.
        sslErrorHandler.cancel();
    }

    // HTTPS pages of the site stay in the WebView (PDFs go to the viewer); everything else is routed externally.
    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Uri url = webResourceRequest.getUrl();
        String scheme = url.getScheme();
        if (scheme == null) {
            scheme = "";
        }
        // Locale.ROOT keeps lowercasing the same on every device locale.
        Locale locale = Locale.ROOT;
        String lowerScheme = scheme.toLowerCase(locale);
        String host = url.getHost();
        if (host == null) {
            host = "";
        }
        String lowerHost = host.toLowerCase(locale);
        if (lowerScheme.equals("https") && StringsKt.endsWith(lowerHost, "sitio-empresa.example", false)) {
            String path = url.getPath();
            String pathOrEmpty = path != null ? path : "";
            String lowerPath = pathOrEmpty.toLowerCase(locale);
            // The lowercased path excludes the query, so /Docs/File.PDF?v=2 matches. Returning
            // true stops the WebView from loading it, while false lets it load.
            if (StringsKt.endsWith(lowerPath, ".pdf", false)) {
                this.activity.openPdf(url.toString());
                return true;
            }
            return false;
        }
        // The router's result is returned as is: true stops the WebView load, false lets the
        // WebView load the URL.
        return this.activity.routeExternalUrl(url);
    }
}
