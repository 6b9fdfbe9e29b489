/*
 * Hosts a website in a WebView behind a native home screen, with a bottom bar and a side drawer
 * that either return to that home screen or open a named section of the site. onCreate builds the
 * binding, sets up the WebView and its clients, wires the menus, home buttons and back handling,
 * then loads the site or restores the saved WebView state. Page events, file-chooser requests and
 * result callbacks come back through the static handlers in the companion object, which update the
 * progress bar and offline panel and inject styles into the page. File uploads and downloads span
 * two steps each, so the chooser callback, the camera photo URI and a download waiting on
 * permission are held in fields between the launch and its result. showingNativeHome and
 * websiteLoaded are the shared state that decides which panel is shown and whether a section is
 * scrolled to or loaded.
 */
package com.beltevan.app

import android.Manifest
import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.navigation.NavigationView
import databinding.MainBinding
import org.json.JSONObject
import util.openExternal
import app.webui.ActionClickListener
import app.webui.MainCallback
import app.webui.MainChromeClient
import app.webui.MainWebViewClient
import app.webui.PendingDownload
import app.webui.StateProvider
import java.io.File

class MainActivity : AppCompatActivity() {
    /**
     * Public and lateinit so the companion handlers can reach the views; it is assigned in
     * onCreate and throws if read before that.
     */
    lateinit var binding: MainBinding
    /**
     * The WebView's pending upload callback, held from launchFilePicker until the picker returns.
     * WebView expects each callback to receive one value, so any callback that is replaced or
     * abandoned is answered with null.
     */
    private var fileCallback: ValueCallback<Array<Uri>?>? = null
    /**
     * Content URI of the temp file handed to the camera; it becomes the selected file when the
     * picker result carries no data of its own.
     */
    private var cameraImageUri: Uri? = null
    /**
     * A download that is waiting for the storage permission answer, kept so it can be enqueued
     * once permission is granted.
     */
    private var pendingDownload: PendingDownload? = null
    /**
     * Set when a page finishes loading, or on restore when the WebView has a URL; openSection uses
     * it to choose between scrolling the current page and loading a new one.
     */
    private var websiteLoaded = false
    /**
     * Saved and restored with the instance state so a recreated activity shows the same panel.
     */
    @JvmField
    var showingNativeHome = true

    /**
     * Activity result launchers must be registered before the activity starts, hence field
     * initializers; results reach the handlers through MainCallback.
     */
    private val filePicker =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MainCallback(this, 0)::onActivityResult)

    /**
     * Resolves to a Boolean that says whether the permission was granted.
     */
    private val storagePermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), MainCallback(this, 1)::onActivityResult)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        val bottomNav = findRequiredView<BottomNavigationView>(view, R.id.bottom_nav)
        // The layout's root is the DrawerLayout, so the same object fills both the root and drawer
        // slots of the binding.
        val drawer = view as DrawerLayout
        binding = MainBinding(
            drawer,
            bottomNav,
            drawer,
            findRequiredView<MaterialCardView>(view, R.id.card_catalogo),
            findRequiredView<MaterialCardView>(view, R.id.card_productos),
            findRequiredView<MaterialButton>(view, R.id.btn_presupuesto),
            findRequiredView<MaterialCardView>(view, R.id.card_servicios),
            findRequiredView<MaterialCardView>(view, R.id.card_gestion),
            findRequiredView<MaterialButton>(view, R.id.btn_whatsapp),
            findRequiredView<ScrollView>(view, R.id.local_home),
            findRequiredView<NavigationView>(view, R.id.navigation),
            findRequiredView<LinearLayout>(view, R.id.offline_panel),
            findRequiredView<ProgressBar>(view, R.id.progress),
            findRequiredView<MaterialButton>(view, R.id.retry_button),
            findRequiredView<MaterialToolbar>(view, R.id.top_bar),
            findRequiredView<TextView>(view, R.id.toolbar_title),
            findRequiredView<FrameLayout>(view, R.id.web_panel),
            findRequiredView<WebView>(view, R.id.web)
        )
        setContentView(drawer)
        setSupportActionBar(binding.topBar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.topBar.setNavigationOnClickListener(ActionClickListener(this, 0))
        // The WebView clients and settings are installed before any URL is loaded below, so the
        // first page's events are not missed.
        configureWebView()
        configureNavigation()
        configureNativeHome()
        configureBackButton()
        binding.retryButton.setOnClickListener(ActionClickListener(this, 1))
        // On a fresh start the site loads in the background while the native home screen is shown.
        // On recreation the restored WebView history stands in for a reload, and a null URL means
        // nothing had loaded yet.
        if (savedInstanceState == null) {
            showNativeHome()
            loadHome()
        } else {
            binding.web.restoreState(savedInstanceState)
            websiteLoaded = binding.web.url != null
            showingNativeHome = savedInstanceState.getBoolean(STATE_NATIVE_HOME, true)
            if (showingNativeHome) showNativeHome() else showWebContent()
        }
    }

    // Every view of the layout is required; a missing one fails with its resource name.
    private fun <T : View> findRequiredView(root: View, id: Int): T =
        ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    /**
     * Writes the two pieces of state that the restore branch of onCreate reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(STATE_NATIVE_HOME, showingNativeHome)
        binding.web.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onPause() {
        binding.web.onPause()
        // Flushes cookies to persistent storage so the site's session survives if the process is
        // killed while paused.
        CookieManager.getInstance().flush()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.web.onResume()
    }

    override fun onDestroy() {
        // Answers any open upload request with null so the page is not left waiting on a destroyed
        // activity.
        fileCallback?.onReceiveValue(null)
        binding.web.run {
            stopLoading()
            webChromeClient = null
            clearHistory()
            removeAllViews()
            destroy()
        }
        super.onDestroy()
    }

    private fun configureBackButton() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back closes the drawer first, then steps back through web history when the web
                // panel is showing, and otherwise leaves the app.
                if (binding.drawer.isDrawerOpen(GravityCompat.START)) {
                    binding.drawer.close()
                } else if (!showingNativeHome && binding.web.canGoBack()) {
                    binding.web.goBack()
                } else {
                    // Disabling this callback before re-dispatching lets the default back
                    // behaviour run, which finishes the activity or moves its task to the
                    // background; left enabled, the dispatch would come straight back here. It is
                    // enabled again afterwards so back still works when the app returns.
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        })
    }

    private fun configureNavigation() {
        binding.bottomNav.labelVisibilityMode = NavigationBarView.LABEL_VISIBILITY_LABELED
        // Bottom bar items other than home map to section ids used as both element ids and URL
        // fragments; returning false for an unknown item leaves the selection unchanged.
        binding.bottomNav.setOnItemSelectedListener { item ->
            if (item.itemId == R.id.nav_inicio) {
                showNativeHome()
                return@setOnItemSelectedListener true
            }
            val section = when (item.itemId) {
                R.id.nav_servicios -> "servicios"
                R.id.nav_productos -> "productos"
                R.id.nav_gestion -> "gestion"
                R.id.nav_contacto -> "contacto"
                else -> return@setOnItemSelectedListener false
            }
            openSection(section)
            true
        }
        // Drawer items offer more sections than the bottom bar. The drawer closes on every tap,
        // and the return value reports whether the item mapped to something.
        binding.navigation.setNavigationItemSelectedListener { item ->
            if (item.itemId == R.id.drawer_inicio) {
                showNativeHome()
                binding.drawer.close()
                return@setNavigationItemSelectedListener true
            }
            val section = when (item.itemId) {
                R.id.drawer_servicios -> "servicios"
                R.id.drawer_productos -> "productos"
                R.id.drawer_catalogo -> "catalogo"
                R.id.drawer_galeria -> "galeria"
                R.id.drawer_radio -> "radio"
                R.id.drawer_clientes -> "clientes"
                R.id.drawer_talento -> "talento"
                R.id.drawer_gestion -> "gestion"
                R.id.drawer_contacto -> "contacto"
                else -> null
            }
            if (section != null) openSection(section)
            binding.drawer.close()
            section != null
        }
    }

    /**
     * Wires the home screen's quote button, cards and external-link button. Among the companion
     * handlers, the quote handler opens the "contacto" section rather than a section of its own.
     */
    private fun configureNativeHome() {
        binding.btnPresupuesto.setOnClickListener(ActionClickListener(this, 2))
        binding.cardServicios.setOnClickListener(ActionClickListener(this, 3))
        binding.cardProductos.setOnClickListener(ActionClickListener(this, 4))
        binding.cardGestion.setOnClickListener(ActionClickListener(this, 5))
        binding.cardCatalogo.setOnClickListener(ActionClickListener(this, 6))
        binding.btnWhatsapp.setOnClickListener(ActionClickListener(this, 7))
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView() {
        val web = binding.web
        // JavaScript and DOM storage are on for the site. File access is off, while content access
        // stays on, and mixed content is never loaded into the HTTPS pages.
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        web.settings.cacheMode = WebSettings.LOAD_DEFAULT
        web.settings.mediaPlaybackRequiresUserGesture = false
        web.settings.allowFileAccess = false
        web.settings.allowContentAccess = true
        web.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        // Appends a marker to the default user agent, so requests from the app can be told apart
        // from browser requests.
        web.settings.userAgentString = "${web.settings.userAgentString} EmpresaApp/1.0"
        // The Safe Browsing setting exists only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            web.settings.safeBrowsingEnabled = true
        }
        CookieManager.getInstance().setAcceptCookie(true)
        // Third-party cookies must be enabled per WebView, separately from the global accept flag
        // above.
        CookieManager.getInstance().setAcceptThirdPartyCookies(web, true)
        web.webViewClient = MainWebViewClient(this, StateProvider(this, 0), StateProvider(this, 1), StateProvider(this, 2))
        web.webChromeClient = MainChromeClient(this, web, MainCallback(this, 2), MainCallback(this, 3))
        // Every download the page starts goes through requestDownload, which handles the storage
        // permission step.
        web.setDownloadListener { url, userAgent, contentDisposition, mimeType, _ ->
            requestDownload(PendingDownload(url, userAgent, contentDisposition, mimeType))
        }
    }

    private fun loadHome() {
        // With no connection the cached copy is preferred so the home page can still appear.
        // retryLoading, and openSection once online, restore LOAD_DEFAULT.
        val cached = !hasInternet()
        binding.web.settings.cacheMode = if (cached) WebSettings.LOAD_CACHE_ELSE_NETWORK else WebSettings.LOAD_DEFAULT
        binding.web.loadUrl(HOME_URL)
    }

    /**
     * Offline, it only shows a toast and leaves the offline panel in place. Online, it restores
     * normal caching, swaps the panel for the WebView and reloads the current page.
     */
    private fun retryLoading() {
        if (!hasInternet()) {
            Toast.makeText(this, R.string.no_connection, Toast.LENGTH_SHORT).show()
            return
        }
        binding.web.settings.cacheMode = WebSettings.LOAD_DEFAULT
        binding.offlinePanel.visibility = View.GONE
        binding.web.visibility = View.VISIBLE
        binding.web.reload()
    }

    /**
     * Shows the web panel and hides any offline panel. If a page from the site is already loaded,
     * it scrolls to the element whose id is the section name; otherwise it loads the home URL with
     * the section as its fragment. Example: with nothing loaded, "gestion" loads HOME_URL#gestion.
     */
    private fun openSection(section: String) {
        showWebContent()
        binding.offlinePanel.visibility = View.GONE
        binding.web.visibility = View.VISIBLE
        if (hasInternet()) binding.web.settings.cacheMode = WebSettings.LOAD_DEFAULT
        // A null URL yields an empty host, which fails the check below and leads to a full load.
        val currentHost = Uri.parse(binding.web.url.orEmpty()).host.orEmpty()
        if (websiteLoaded && currentHost.contains("sitio-empresa.example")) {
            // The optional chaining makes the script a no-op when the page has no element with
            // that id; section names come only from the fixed strings in this file.
            val script = "document.getElementById('$section')?.scrollIntoView({behavior:'smooth',block:'start'});"
            binding.web.evaluateJavascript(script, null)
        } else {
            binding.web.loadUrl("$HOME_URL#$section")
        }
    }

    /**
     * Public, and the only place that re-checks the bottom bar's home item, so the bar agrees with
     * the panel shown.
     */
    fun showNativeHome() {
        showingNativeHome = true
        binding.localHome.visibility = View.VISIBLE
        binding.webPanel.visibility = View.GONE
        binding.bottomNav.menu.findItem(R.id.nav_inicio).isChecked = true
        binding.toolbarTitle.text = getString(R.string.app_name)
    }

    private fun showWebContent() {
        showingNativeHome = false
        binding.localHome.visibility = View.GONE
        binding.webPanel.visibility = View.VISIBLE
        binding.toolbarTitle.text = getString(R.string.web)
    }

    private fun showOffline(show: Boolean) {
        binding.offlinePanel.visibility = if (show) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the WebView's layout size while the offline panel
        // covers it.
        binding.web.visibility = if (show) View.INVISIBLE else View.VISIBLE
    }

    private fun showLoading(show: Boolean) {
        if (show) binding.progress.visibility = View.VISIBLE
    }

    /**
     * True only when an active network exists and reports the internet capability; with no active
     * network or no capabilities it returns false.
     */
    private fun hasInternet(): Boolean {
        val manager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = manager.activeNetwork ?: return false
        val capabilities = manager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * WRITE_EXTERNAL_STORAGE is requested only on API 28 and below, and only if not yet granted;
     * newer versions enqueue straight away.
     */
    private fun requestDownload(download: PendingDownload) {
        val needsStoragePermission = Build.VERSION.SDK_INT <= Build.VERSION_CODES.P &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        if (needsStoragePermission) {
            pendingDownload = download
            storagePermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
            enqueueDownload(download)
        }
    }

    /**
     * The pending download is cleared before use, so a later result cannot enqueue it twice. A
     * grant with nothing pending does nothing, and a denial shows a toast.
     */
    private fun onStoragePermissionResult(granted: Boolean) {
        val download = pendingDownload
        pendingDownload = null
        if (granted && download != null) {
            enqueueDownload(download)
        } else if (!granted) {
            Toast.makeText(this, R.string.download_permission_denied, Toast.LENGTH_LONG).show()
        }
    }

    private fun enqueueDownload(download: PendingDownload) {
        if (!download.url.startsWith("https://")) {
            Toast.makeText(this, R.string.insecure_download_blocked, Toast.LENGTH_LONG).show()
            return
        }
        // The file name is guessed from the URL, the Content-Disposition header and the MIME type,
        // and is used for both the title and the saved file.
        val fileName = URLUtil.guessFileName(download.url, download.contentDisposition, download.mimeType)
        val request = DownloadManager.Request(Uri.parse(download.url)).apply {
            setMimeType(download.mimeType)
            addRequestHeader("User-Agent", download.userAgent)
            // The WebView's cookies for the URL are copied into the request, so downloads that
            // need the site's session still work; a null cookie string becomes empty.
            addRequestHeader("Cookie", CookieManager.getInstance().getCookie(download.url).orEmpty())
            setTitle(fileName)
            setDescription(getString(R.string.downloading))
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            // The file goes to the public Downloads folder, over metered networks but not while
            // roaming.
            setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
            setAllowedOverMetered(true)
            setAllowedOverRoaming(false)
        }
        val manager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
        manager.enqueue(request)
        Toast.makeText(this, getString(R.string.download_started, fileName), Toast.LENGTH_LONG).show()
    }

    private fun launchFilePicker(callback: ValueCallback<Array<Uri>?>, params: WebChromeClient.FileChooserParams): Boolean {
        fileCallback?.onReceiveValue(null)
        fileCallback = callback
        val mimeType = params.acceptTypes.firstOrNull { it.isNotBlank() } ?: "*/*"
        val select = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = mimeType
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, params.mode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE)
            // EXTRA_MIME_TYPES narrows the choice to images, PDF and Word files, alongside the
            // single type set above.
            putExtra(Intent.EXTRA_MIME_TYPES, arrayOf(
                "image/*",
                "application/pdf",
                "application/msword",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
            ))
        }
        // The camera is offered only when some app can handle capture; its output goes to a fresh
        // cache file that the camera app is granted access to.
        val camera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .takeIf { it.resolveActivity(packageManager) != null }
        if (camera != null) {
            cameraImageUri = createCameraUri()
            camera.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
            camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
        val chooser = Intent.createChooser(select, getString(R.string.file_picker_title)).apply {
            if (camera != null) putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(camera))
        }
        filePicker.launch(chooser)
        return true
    }

    /**
     * A result with no waiting callback is ignored. A cancelled picker sends null. All upload
     * state is cleared afterwards, so the next request starts clean.
     */
    private fun onFilePickerResult(result: ActivityResult) {
        val callback = fileCallback ?: return
        val uris = if (result.resultCode == RESULT_OK) collectSelectedUris(result.data) else null
        callback.onReceiveValue(uris)
        fileCallback = null
        cameraImageUri = null
    }

    /**
     * Multiple selections in clipData come first, then a single data URI, then the camera photo,
     * because a capture into EXTRA_OUTPUT usually returns no URI of its own.
     */
    private fun collectSelectedUris(data: Intent?): Array<Uri>? {
        val clipData = data?.clipData
        if (clipData != null) {
            return Array(clipData.itemCount) { index -> clipData.getItemAt(index).uri }
        }
        data?.data?.let { return arrayOf(it) }
        cameraImageUri?.let { return arrayOf(it) }
        return null
    }

    /**
     * Each call creates a new temp file under cache/camera and shares it through a FileProvider
     * whose authority is built from the package name.
     */
    private fun createCameraUri(): Uri {
        val directory = File(cacheDir, "camera").apply { mkdirs() }
        val file = File.createTempFile("empresa_", ".jpg", directory)
        return FileProvider.getUriForFile(this, "${packageName}.fileprovider", file)
    }

    /**
     * Passes the URI to openExternal and returns true, so callers treat the link as handled.
     */
    fun routeExternalUrl(uri: Uri): Boolean {
        openExternal(uri)
        return true
    }

    /**
     * The PDF URL is passed to PdfViewerActivity under the "pdf_url" extra.
     */
    fun openPdf(url: String) {
        startActivity(Intent(this, PdfViewerActivity::class.java).putExtra("pdf_url", url))
    }

    // Hides the site's own header and lifts its floating buttons above the bottom navigation.
    private fun injectAppStyles() {
        // The CSS is flattened to one line before being embedded in the script below.
        val css = """
            .site-header{display:none!important}
            html{scroll-padding-top:16px!important}
            body{padding-top:0!important}
            .floating-whatsapp,.back-top{bottom:88px!important}
        """.trimIndent().replace("\n", "")
        // The style element is looked up by id and reused, so injecting again after each page load
        // replaces the rules instead of adding more; JSONObject.quote turns the CSS into a valid
        // JavaScript string literal.
        val script = """
            (function(){
              var style=document.getElementById('empresa-app-style');
              if(!style){style=document.createElement('style');style.id='empresa-app-style';document.head.appendChild(style);}
              style.textContent=${JSONObject.quote(css)};
            })();
        """.trimIndent()
        binding.web.evaluateJavascript(script, null)
    }

    companion object {
        private const val STATE_NATIVE_HOME = "state_native_home"
        private const val HOME_URL = "https://www.sitio-empresa.example/"

        // The handlers that the app.webui classes call, each chosen there by its kind.
        @JvmStatic
        fun onPageLoadStarted(activity: MainActivity): Any = activity.showLoading(true)

        /**
         * Marks the site as loaded, which makes openSection scroll instead of reload, and
         * reapplies the app styles to the new page.
         */
        @JvmStatic
        fun onPageLoadFinished(activity: MainActivity): Any = with(activity) {
            websiteLoaded = true
            showLoading(false)
            showOffline(false)
            injectAppStyles()
        }

        @JvmStatic
        fun onPageLoadFailed(activity: MainActivity): Any = activity.showOffline(true)

        /**
         * The bar shows only while a load is partway done. Example: 45 keeps it visible, while 0
         * or 100 hides it.
         */
        @JvmStatic
        fun onPageProgress(activity: MainActivity, progress: Int): Any = with(activity) {
            binding.progress.progress = progress
            if (progress in 1..99) binding.progress.visibility = View.VISIBLE
            else binding.progress.visibility = View.GONE
        }

        @JvmStatic
        fun openFileChooser(activity: MainActivity, callback: ValueCallback<Array<Uri>?>, params: WebChromeClient.FileChooserParams) =
            activity.launchFilePicker(callback, params)

        @JvmStatic
        fun onFileChooserResult(activity: MainActivity, result: ActivityResult) = activity.onFilePickerResult(result)

        @JvmStatic
        fun onPermissionResult(activity: MainActivity, granted: Boolean) = activity.onStoragePermissionResult(granted)

        @JvmStatic
        fun onNavigationClick(activity: MainActivity, view: View) = activity.binding.drawer.open()

        @JvmStatic
        fun onRetryClick(activity: MainActivity, view: View) = activity.retryLoading()

        /**
         * The quote button reuses the contact section.
         */
        @JvmStatic
        fun onPresupuestoClick(activity: MainActivity, view: View) = activity.openSection("contacto")

        @JvmStatic
        fun onServiciosClick(activity: MainActivity, view: View) = activity.openSection("servicios")

        @JvmStatic
        fun onProductosClick(activity: MainActivity, view: View) = activity.openSection("productos")

        @JvmStatic
        fun onGestionClick(activity: MainActivity, view: View) = activity.openSection("gestion")

        @JvmStatic
        fun onCatalogoClick(activity: MainActivity, view: View) = activity.openSection("catalogo")

        /**
         * Opens a fixed external link through routeExternalUrl, outside the WebView.
         */
        @JvmStatic
        fun onWhatsappClick(activity: MainActivity, view: View) =
            activity.routeExternalUrl(Uri.parse("https://wa.me/10000000000"))
    }
}
