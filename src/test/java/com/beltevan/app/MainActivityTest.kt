/*
 * Drives MainActivity under Robolectric and checks how its native home, WebView, drawer, bottom
 * bar and toolbar respond. No real browser engine runs. Tests call the installed WebViewClient and
 * WebChromeClient directly with hand-built requests, errors and responses, and read the WebView's
 * shadow for loaded URLs, evaluated JavaScript, reload counts and goBack counts. Started intents
 * are taken from the activity's shadow one at a time, so each check consumes the intent it reads.
 */
package com.beltevan.app

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.net.http.SslError
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/**
 * The site root the activity loads at start. A section is this value plus "#" and the section
 * name.
 */
private const val HOME = "https://www.sitio-empresa.example/"

/**
 * A minimal GET request for WebViewClient callbacks. Passing mainFrame = false models a
 * subresource such as an image.
 */
fun request(url: String, mainFrame: Boolean = true) = object : WebResourceRequest {
    override fun getUrl() = Uri.parse(url)
    override fun isForMainFrame() = mainFrame
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}

/**
 * Finds the toolbar's navigation icon as its first ImageButton child, since the toolbar has no
 * accessor for it. first() throws if the toolbar has no such child. PdfViewerActivityTest in the
 * same package uses this too.
 */
fun clickNavigationButton(toolbar: Toolbar) =
    (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    // JUnit creates a new test-class instance for each test, so every test gets its own activity
    // that has been created, started and resumed.
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()
    private val binding = activity.binding
    private val web = shadowOf(binding.web)

    // Returns the next started intent, or null when none remain, so two calls read two different
    // starts.
    private fun startedIntent() = shadowOf(activity).nextStartedActivity

    // A section counts as open when webPanel is VISIBLE and the last loaded URL is HOME plus the
    // fragment, for example HOME#servicios.
    private fun assertOpenedSection(section: String) {
        assertEquals(View.VISIBLE, binding.webPanel.visibility)
        assertEquals("$HOME#$section", web.lastLoadedUrl)
    }

    // The drawer slides on drawn frames: a few are drawn while the clock moves on.
    private fun settleDrawer() = repeat(10) {
        // Ten rounds of 100 ms move the clock one second in total.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        // A 1×1 bitmap is enough to make the window draw a frame.
        activity.window.decorView.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
    }

    private fun clickNavigationIcon() {
        clickNavigationButton(binding.topBar)
        settleDrawer()
    }

    // The error reported for a failed host lookup. Tests use it both as a main-frame failure and
    // as a subresource failure.
    private val error = object : WebResourceError() {
        override fun getErrorCode() = -2
        override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
    }

    // At start the native home is on top with webPanel GONE, yet HOME is already loaded in the
    // WebView and Inicio is the checked bottom item.
    @Test
    fun startShowsNativeHomeAndLoadsSite() {
        assertEquals(activity.getString(R.string.app_name), binding.toolbarTitle.text.toString())
        assertTrue(binding.bottomNav.menu.findItem(R.id.nav_inicio).isChecked)
        assertEquals(View.GONE, binding.webPanel.visibility)
        assertEquals(HOME, web.lastLoadedUrl)
    }

    // Before the site has finished loading, each home card loads HOME#section and switches the
    // title to R.string.web.
    @Test
    fun homeShortcutsOpenTheirSections() {
        mapOf(binding.cardServicios to "servicios", binding.cardProductos to "productos", binding.cardGestion to "gestion",
            binding.cardCatalogo to "catalogo").forEach { (card, section) ->
            card.performClick()
            assertOpenedSection(section)
            assertEquals(activity.getString(R.string.web), binding.toolbarTitle.text.toString())
        }
        // Once the site has loaded, the section is scrolled to instead of loaded again.
        web.webViewClient.onPageFinished(binding.web, HOME)
        // After onPageFinished, the presupuesto button scrolls to the contacto element with
        // evaluated JavaScript instead of calling loadUrl again.
        binding.btnPresupuesto.performClick()
        assertTrue(web.lastEvaluatedJavascript.contains("getElementById('contacto')?.scrollIntoView"))
        // The WhatsApp button leaves the app through an ACTION_VIEW intent rather than loading
        // inside the WebView.
        binding.btnWhatsapp.performClick()
        val intent = startedIntent()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("wa.me", intent.data!!.host)
    }

    // Every bottom item except Inicio opens a web section, contacto included. Inicio brings back
    // localHome and hides webPanel.
    @Test
    fun bottomBarOpensSectionsAndInicioShowsHome() {
        mapOf(R.id.nav_servicios to "servicios", R.id.nav_productos to "productos", R.id.nav_gestion to "gestion",
            R.id.nav_contacto to "contacto").forEach { (item, section) ->
            binding.bottomNav.selectedItemId = item
            assertOpenedSection(section)
        }
        binding.bottomNav.selectedItemId = R.id.nav_inicio
        assertEquals(View.VISIBLE, binding.localHome.visibility)
        assertEquals(View.GONE, binding.webPanel.visibility)
    }

    // The drawer is reopened from the toolbar icon before each item. Picking an item must load its
    // section and also close the drawer, and settleDrawer lets the slide finish before the closed
    // check.
    @Test
    fun drawerOpensFromToolbarAndItsItemsOpenSections() {
        mapOf(R.id.drawer_servicios to "servicios", R.id.drawer_productos to "productos", R.id.drawer_catalogo to "catalogo",
            R.id.drawer_galeria to "galeria", R.id.drawer_radio to "radio", R.id.drawer_clientes to "clientes",
            R.id.drawer_talento to "talento", R.id.drawer_gestion to "gestion", R.id.drawer_contacto to "contacto"
        ).forEach { (item, section) ->
            clickNavigationIcon()
            assertTrue(binding.drawer.isDrawerOpen(GravityCompat.START))
            binding.navigation.menu.performIdentifierAction(item, 0)
            settleDrawer()
            assertOpenedSection(section)
            assertFalse(binding.drawer.isDrawerOpen(GravityCompat.START))
        }
        // Runs after the loop has closed the drawer. It restores the native home and sets
        // showingNativeHome.
        binding.navigation.menu.performIdentifierAction(R.id.drawer_inicio, 0)
        assertEquals(View.VISIBLE, binding.localHome.visibility)
        assertTrue(activity.showingNativeHome)
    }

    // Walks one page lifecycle. Progress shows on start and hides at 100, finishing evaluates a
    // script carrying the empresa-app-style marker, and only some failures raise the offline
    // panel.
    @Test
    fun pageStateDrivesProgressAndOfflinePanel() {
        val client = web.webViewClient
        val chrome = web.webChromeClient
        client.onPageStarted(binding.web, HOME, null)
        assertEquals(View.VISIBLE, binding.progress.visibility)
        chrome.onProgressChanged(binding.web, 100)
        assertEquals(View.GONE, binding.progress.visibility)
        client.onPageFinished(binding.web, HOME)
        assertTrue(web.lastEvaluatedJavascript.contains("empresa-app-style"))
        // A subresource error and a main-frame 404 both leave the offline panel hidden. The
        // main-frame 503 below does show it.
        client.onReceivedError(binding.web, request(HOME + "logo.png", mainFrame = false), error)
        client.onReceivedHttpError(binding.web, request(HOME), WebResourceResponse("text/html", "utf-8", 404, "Not Found", null, null))
        assertEquals(View.GONE, binding.offlinePanel.visibility)
        // A main-frame network error shows the panel and makes the WebView INVISIBLE, not GONE.
        client.onReceivedError(binding.web, request(HOME), error)
        assertEquals(View.VISIBLE, binding.offlinePanel.visibility)
        assertEquals(View.INVISIBLE, binding.web.visibility)
        // A later successful finish hides the panel again.
        client.onPageFinished(binding.web, HOME)
        assertEquals(View.GONE, binding.offlinePanel.visibility)
        client.onReceivedHttpError(binding.web, request(HOME), WebResourceResponse("text/html", "utf-8", 503, "Unavailable", null, null))
        assertEquals(View.VISIBLE, binding.offlinePanel.visibility)
    }

    @Test
    fun retryNeedsAConnectionThenReloads() {
        val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Keeps the starting network info so it can be restored for the second half.
        val connected = manager.activeNetworkInfo
        shadowOf(manager).setActiveNetworkInfo(null)
        binding.retryButton.performClick()
        assertEquals(activity.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast())
        assertEquals(0, web.reloadInvocations)

        shadowOf(manager).setActiveNetworkInfo(connected)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Attaches INTERNET to the active network, so the second retry runs against a network that
        // reports internet access.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        // Raises the offline panel first, so the check below shows that retry hides it.
        web.webViewClient.onReceivedError(binding.web, request(HOME), error)
        binding.retryButton.performClick()
        assertEquals(View.GONE, binding.offlinePanel.visibility)
        assertEquals(1, web.reloadInvocations)
    }

    @Test
    fun linksStaySiteOrGoToViewerOrAnotherApp() {
        val client = web.webViewClient
        assertFalse(client.shouldOverrideUrlLoading(binding.web, request(HOME + "servicios")))
        // The upper-case .PDF is still routed to the viewer, so the extension match ignores case.
        assertTrue(client.shouldOverrideUrlLoading(binding.web, request(HOME + "docs/Lista.PDF")))
        assertPdfViewerStarted(HOME + "docs/Lista.PDF")
        assertTrue(client.shouldOverrideUrlLoading(binding.web, request("https://example.org/")))
        assertEquals(Intent.ACTION_VIEW, startedIntent().action)
        // This is the same host over plain http, and it is sent out of the app, so the scheme
        // matters as well as the host.
        assertTrue(client.shouldOverrideUrlLoading(binding.web, request("http://www.sitio-empresa.example/")))
        assertEquals(Intent.ACTION_VIEW, startedIntent().action)

        // A link opened as a new window goes the same way through the popup's client.
        fun popupClick(url: String) {
            // onCreateWindow returns the popup WebView through this transport, carried as the
            // message's obj. Returning true accepts the window.
            val transport = binding.web.WebViewTransport()
            assertTrue(web.webChromeClient.onCreateWindow(binding.web, false, true,
                Message.obtain(Handler(Looper.getMainLooper()), 0, transport)))
            // For each URL used below, the popup's client takes the load over and returns true,
            // then routes it the same way the main client does.
            assertTrue(shadowOf(transport.webView).webViewClient.shouldOverrideUrlLoading(transport.webView, request(url)))
        }
        popupClick(HOME + "galeria")
        // A site page opened as a popup loads in the main WebView, and no intent is started.
        assertEquals(HOME + "galeria", web.lastLoadedUrl)
        assertNull(startedIntent())
        popupClick(HOME + "docs/lista.pdf")
        assertPdfViewerStarted(HOME + "docs/lista.pdf")
        popupClick("https://example.org/")
        assertEquals(Intent.ACTION_VIEW, startedIntent().action)
        // With no message to carry a transport, the window is refused.
        assertFalse(web.webChromeClient.onCreateWindow(binding.web, false, true, null))
    }

    // Checks that the next start targets PdfViewerActivity and passes the URL unchanged in the
    // pdf_url extra.
    private fun assertPdfViewerStarted(url: String) {
        val intent = startedIntent()
        assertEquals(PdfViewerActivity::class.java.name, intent.component!!.className)
        assertEquals(url, intent.getStringExtra("pdf_url"))
    }

    @Test
    fun authRequestsAndSslErrorsAreCancelled() {
        var cancelled = 0
        web.webViewClient.onReceivedHttpAuthRequest(binding.web, object : HttpAuthHandler() {
            override fun cancel() { cancelled++ }
        }, "www.sitio-empresa.example", "realm")
        web.webViewClient.onReceivedSslError(binding.web, object : SslErrorHandler() {
            override fun cancel() { cancelled++ }
        }, null as SslError?)
        assertEquals(2, cancelled)
    }

    @Test
    fun downloadsAreEnqueuedOnlyOverHttps() {
        val manager = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // Sets a cookie for HOME so the queued request can be checked for it in the Cookie header.
        android.webkit.CookieManager.getInstance().setCookie(HOME, "session=abc")
        web.downloadListener.onDownloadStart(HOME + "files/informe.pdf", "UA/1", "attachment; filename=informe.pdf", "application/pdf", 10)
        assertEquals(1, manager.requestCount)
        val request = shadowOf(manager.getRequest(0))
        assertEquals("informe.pdf", request.title)
        val headers = request.requestHeaders.associate { it.first to it.second }
        assertEquals("UA/1", headers["User-Agent"])
        assertEquals("session=abc", headers["Cookie"])
        assertEquals(activity.getString(R.string.download_started, "informe.pdf"), ShadowToast.getTextOfLatestToast())

        web.downloadListener.onDownloadStart("http://www.sitio-empresa.example/a.pdf", "UA/1", null, "application/pdf", 10)
        assertEquals(1, manager.requestCount)
        assertEquals(activity.getString(R.string.insecure_download_blocked), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun fileChooserResultsReachThePage() {
        val answers = mutableListOf<Array<Uri>?>()
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("", "image/png")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = null
        }
        fun choose(): Intent {
            assertTrue(web.webChromeClient.onShowFileChooser(binding.web, ValueCallback { answers.add(it) }, params))
            return shadowOf(activity).nextStartedActivityForResult.intent
        }
        val first = choose()
        assertEquals(Intent.ACTION_CHOOSER, first.action)
        assertEquals("image/png", first.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.type)
        // A second chooser answers the first with null.
        val second = choose()
        assertEquals(listOf<Array<Uri>?>(null), answers)
        val picked = Uri.parse("content://files/1")
        // The OK result for the second chooser delivers the picked URI to the page as a
        // one-element array.
        shadowOf(activity).receiveResult(second, android.app.Activity.RESULT_OK, Intent().setData(picked))
        assertArrayEquals(arrayOf(picked), answers[1])
        // A cancelled result also answers with null, so each of the three choosers gets exactly
        // one answer.
        shadowOf(activity).receiveResult(choose(), android.app.Activity.RESULT_CANCELED, null)
        assertEquals(3, answers.size)
        assertNull(answers[2])
    }

    @Test
    fun backClosesDrawerThenGoesBackThenFinishes() {
        clickNavigationIcon()
        activity.onBackPressedDispatcher.onBackPressed()
        settleDrawer()
        assertFalse(binding.drawer.isDrawerOpen(GravityCompat.START))
        binding.cardServicios.performClick()
        // Fakes web history so that back calls goBack instead of leaving the activity.
        web.setCanGoBack(true)
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        assertFalse(activity.isFinishing)
        // Once the native home is back on screen, back finishes the activity even though web
        // history still exists.
        binding.bottomNav.selectedItemId = R.id.nav_inicio
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        assertTrue(activity.isFinishing)
        // Where the task only moves to the background, back must still work on return.
        assertTrue(activity.onBackPressedDispatcher.hasEnabledCallbacks())
    }

    @Test
    fun recreatedActivityKeepsWebContentShowing() {
        binding.cardProductos.performClick()
        val recreated = controller.recreate().get()
        assertFalse(recreated.showingNativeHome)
        assertEquals(View.VISIBLE, recreated.binding.webPanel.visibility)
    }
}
