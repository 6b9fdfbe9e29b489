/*
 * Holds the four views PdfViewerActivity works with, stored exactly as passed, with no lookup or
 * check.
 */
package databinding;

import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.android.material.appbar.MaterialToolbar;

// The views of activity_pdf_viewer, found once by PdfViewerActivity.
public final class PdfViewerBinding {
    public final LinearLayout root;
    /**
     * Goes GONE once the viewer page has finished loading.
     */
    public final ProgressBar loadingView;
    public final MaterialToolbar toolbar;
    public final WebView webView;

    public PdfViewerBinding(LinearLayout root, ProgressBar loadingView, MaterialToolbar toolbar, WebView webView) {
        this.root = root;
        this.loadingView = loadingView;
        this.toolbar = toolbar;
        this.webView = webView;
    }
}
