/*
 * Runs PdfViewerActivity under Robolectric with the document URL in the pdf_url extra, and checks
 * how it displays, downloads and closes. start builds a fully set-up activity for a given URL.
 * Checks read the WebView through its shadow and started intents through the activity's shadow.
 * request and clickNavigationButton are the top-level helpers from MainActivityTest's file in this
 * package.
 */
package com.beltevan.app

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PdfViewerActivityTest {
    /**
     * A null url still puts the extra in place, holding null.
     */
    private fun start(url: String?) =
        Robolectric.buildActivity(PdfViewerActivity::class.java, Intent().putExtra("pdf_url", url)).setup().get()

    @Test
    fun showsHttpsPdfThroughDocsViewer() {
        val activity = start("https://www.sitio-empresa.example/docs/lista.pdf?a=1&b=2")
        val web = shadowOf(activity.binding.webView)
        // The whole PDF URL, query included, is percent-encoded into the outer url parameter. Its
        // ?, & and = become %3F, %26 and %3D, so they cannot split the viewer's own query.
        assertEquals("https://docs.google.com/gview?embedded=1&url=" +
            "https%3A%2F%2Fwww.sitio-empresa.example%2Fdocs%2Flista.pdf%3Fa%3D1%26b%3D2", web.lastLoadedUrl)
        web.webViewClient.onPageFinished(activity.binding.webView, web.lastLoadedUrl)
        assertEquals(View.GONE, activity.binding.loadingView.visibility)
        // The viewer's own hosts load in place, shown by a false return. Any other host is handed
        // to another app.
        assertFalse(web.webViewClient.shouldOverrideUrlLoading(activity.binding.webView, request("https://docs.google.com/viewer")))
        assertFalse(web.webViewClient.shouldOverrideUrlLoading(activity.binding.webView, request("https://doc-0.googleusercontent.com/x")))
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(activity.binding.webView, request("https://example.org/")))
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun missingOrInsecureUrlFinishesAtOnce() {
        // A missing URL or a plain-http URL makes the activity finish immediately.
        assertTrue(start(null).isFinishing)
        assertTrue(start("http://www.sitio-empresa.example/docs/lista.pdf").isFinishing)
    }

    @Test
    fun toolbarDownloadsThePdfAndNavigationFinishes() {
        val activity = start("https://www.sitio-empresa.example/docs/lista.pdf")
        val toolbar = activity.binding.toolbar
        // The download action queues the PDF titled lista.pdf, taken from the URL, and leaves the
        // viewer open. The toolbar's navigation icon is what finishes it.
        assertTrue(toolbar.menu.performIdentifierAction(R.id.action_download, 0))
        val manager = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(1, manager.requestCount)
        assertEquals("lista.pdf", shadowOf(manager.getRequest(0)).title)
        assertEquals(activity.getString(R.string.download_started, "lista.pdf"), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        clickNavigationButton(toolbar)
        assertTrue(activity.isFinishing)
    }
}
