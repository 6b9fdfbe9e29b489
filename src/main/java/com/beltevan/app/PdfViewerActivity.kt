/*
 * Shows a PDF from an https URL inside a WebView through an embedded web viewer, and lets the user
 * download the same file with the system DownloadManager. onCreate builds the view binding by
 * hand, checks the URL passed in the intent, wires the toolbar, sets up the WebView and then loads
 * the viewer page. The URL is kept in pdfUrl so that downloadPdf can use it later, and onDestroy
 * releases the WebView.
 */
package com.beltevan.app

import databinding.PdfViewerBinding

import androidx.viewbinding.ViewBindings

import app.webui.PdfWebViewClient

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.WebSettings
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import com.google.android.material.appbar.MaterialToolbar

import androidx.appcompat.app.AppCompatActivity

import android.webkit.WebView

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class PdfViewerActivity : AppCompatActivity() {
    private lateinit var pdfUrl: String
    lateinit var binding: PdfViewerBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_pdf_viewer, null, false)
        // Each required child view is looked up by ID and throws if it is absent; the root view is
        // then cast to LinearLayout, so the layout's root must be that type.
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.progressBar)
            )
        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar)
            )
        val webView = ViewBindings.findChildViewById<WebView>(view, R.id.webView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.webView)
            )
        val layout = view as LinearLayout
        binding = PdfViewerBinding(layout, progressBar, toolbar, webView)
        setContentView(layout)

        val url = intent.getStringExtra("pdf_url") ?: ""
        this.pdfUrl = url
        if (!url.startsWith("https://")) {
            finish()
            return
        }

        binding.toolbar.setNavigationOnClickListener { finish() }
        // Returning true only for the download item leaves every other menu item to default
        // handling.
        binding.toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.action_download -> {
                    downloadPdf()
                    true
                }

                else -> false
            }
        }

        with(binding.webView.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = false
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        binding.webView.webViewClient = PdfWebViewClient(this)

        // Show the PDF through the Google Docs embedded viewer.
        val encoded = URLEncoder.encode(pdfUrl, StandardCharsets.UTF_8.toString())
        // The PDF URL is encoded so its own query characters stay inside the url parameter; for
        // example ?a=1&b=2 becomes %3Fa%3D1%26b%3D2.
        binding.webView.loadUrl("https://docs.google.com/gview?embedded=1&url=$encoded")
    }

    private fun downloadPdf() {
        // A URL ending in /report.pdf yields report.pdf, which is used for both the notification
        // title and the file in Downloads.
        val fileName = URLUtil.guessFileName(pdfUrl, null, "application/pdf")
        val request = DownloadManager.Request(Uri.parse(pdfUrl))
            .setMimeType("application/pdf")
            // Pass the WebView's cookies for the PDF URL along with the download request.
            .addRequestHeader("Cookie", CookieManager.getInstance().getCookie(pdfUrl) ?: "")
            .setTitle(fileName)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)

        val dm = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
        dm.enqueue(request)
        Toast.makeText(this, getString(R.string.download_started, fileName), Toast.LENGTH_LONG)
            .show()
    }

    override fun onDestroy() {
        // The WebView is destroyed before the superclass teardown.
        binding.webView.destroy()
        super.onDestroy()
    }
}
