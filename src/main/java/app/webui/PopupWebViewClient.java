/*
 * Handles the first navigation of a popup WebView created by MainChromeClient. HTTPS URLs of the
 * site load in the main WebView or, for PDFs, the PDF viewer; other URLs go to routeExternalUrl.
 */
package app.webui;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.text.StringsKt;

public final class PopupWebViewClient extends WebViewClient {
    public final MainChromeClient chromeClient;
    public final WebView popupView;

    public PopupWebViewClient(MainChromeClient mainChromeClient, WebView webView) {
        this.chromeClient = mainChromeClient;
        this.popupView = webView;
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Uri url = webResourceRequest.getUrl();
        String host = url.getHost();
        if (host == null) {
            host = "";
        }
        // Scheme and host are compared without lowercasing, unlike MainWebViewClient. The PDF
        // suffix check below ignores case, so /a.PDF counts.
        if ("https".equals(url.getScheme()) && StringsKt.endsWith(host, "sitio-empresa.example", false)) {
            String path = url.getPath();
            if (path == null) {
                path = "";
            }
            if (StringsKt.endsWith(path, ".pdf", true)) {
                this.chromeClient.activity.openPdf(url.toString());
            } else {
                this.chromeClient.webView.loadUrl(url.toString());
            }
        } else {
            this.chromeClient.activity.routeExternalUrl(url);
        }
        // The popup view only served to capture the target URL.
        this.popupView.destroy();
        // Returning true keeps the popup from loading the URL itself.
        return true;
    }
}
