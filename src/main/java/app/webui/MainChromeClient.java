/*
 * Chrome client for the main WebView. Progress updates go to a MainCallback, and file chooser
 * requests go to MainActivity. Requests to open a new window get a temporary WebView whose
 * PopupWebViewClient decides where the target URL is loaded.
 */
package app.webui;

import android.os.Message;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.beltevan.app.MainActivity;

public final class MainChromeClient extends WebChromeClient {
    public final MainActivity activity;
    public final MainCallback fileChooserCallback;
    public final MainCallback progressCallback;
    public final WebView webView;

    public MainChromeClient(MainActivity mainActivity, WebView webView, MainCallback progressCallback, MainCallback fileChooserCallback) {
        this.activity = mainActivity;
        this.webView = webView;
        this.progressCallback = progressCallback;
        this.fileChooserCallback = fileChooserCallback;
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message message) {
        // Returning false tells the WebView that no window was created; this also happens below
        // when message.obj is not a WebViewTransport.
        if (message == null) {
            return false;
        }
        WebView popupView = new WebView(this.activity);
        popupView.setWebViewClient(new PopupWebViewClient(this, popupView));
        WebView.WebViewTransport webViewTransport = null;
        Object obj = message.obj;
        if (obj instanceof WebView.WebViewTransport) {
            webViewTransport = (WebView.WebViewTransport) obj;
        }
        if (webViewTransport == null) {
            return false;
        }
        // The transport must hold the popup view before the message is sent, so that the
        // requesting page receives that view as its new window.
        webViewTransport.setWebView(popupView);
        message.sendToTarget();
        return true;
    }

    @Override // android.webkit.WebChromeClient
    public final void onProgressChanged(WebView webView, int newProgress) {
        // The progress callback runs before the default handling, with the raw 0 to 100 value.
        this.progressCallback.invoke(newProgress);
        super.onProgressChanged(webView, newProgress);
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Uses the activity stored in fileChooserCallback, not this.activity. Per WebChromeClient,
        // a true result means filePathCallback must be answered later.
        return MainActivity.openFileChooser(this.fileChooserCallback.activity, filePathCallback, fileChooserParams);
    }
}
