/*
 * WebView client for the PDF viewer. It hides the loading view when a page finishes, lets
 * Google-hosted pages load in place, and opens any other navigation through
 * AppUtils.openExternalUrl.
 */
package app.webui;

import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.text.StringsKt;

import util.AppUtils;

import com.beltevan.app.PdfViewerActivity;

public final class PdfWebViewClient extends WebViewClient {
    public final PdfViewerActivity activity;

    public PdfWebViewClient(PdfViewerActivity pdfViewerActivity) {
        this.activity = pdfViewerActivity;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String url) {
        // The loading view leaves the layout once any page finishes.
        this.activity.binding.loadingView.setVisibility(View.GONE);
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        String host = webResourceRequest.getUrl().getHost();
        if (host == null) {
            host = "";
        }
        // The host suffix check is case-sensitive. For example, docs.google.com returns false and
        // loads here, while example.org is opened externally and the load is cancelled.
        if (StringsKt.endsWith(host, "google.com", false) || StringsKt.endsWith(host, "googleusercontent.com", false)) {
            return false;
        }
        AppUtils.openExternalUrl(this.activity, webResourceRequest.getUrl());
        return true;
    }
}
