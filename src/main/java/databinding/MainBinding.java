/*
 * Holds direct references to the views MainActivity works with, so the activity looks each one up
 * once and afterwards only reads final fields. The constructor stores what it is given, in
 * parameter order, with no lookup and no null check, so the caller decides which view fills each
 * slot. Two slots share the DrawerLayout type: root and drawer are separate parameters, and
 * nothing here ties them to the same view. Tests read these same fields to click views and check
 * their visibility.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.webkit.WebView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.navigation.NavigationView;

// The views of activity_main, found once by MainActivity.
public final class MainBinding {
    public final DrawerLayout root;
    public final BottomNavigationView bottomNav;
    public final DrawerLayout drawer;
    public final MaterialCardView cardCatalogo;
    public final MaterialCardView cardProductos;
    public final MaterialButton btnPresupuesto;
    public final MaterialCardView cardServicios;
    public final MaterialCardView cardGestion;
    public final MaterialButton btnWhatsapp;
    /**
     * The native home. It becomes visible when Inicio is picked, and webPanel goes GONE at the
     * same time.
     */
    public final ScrollView localHome;
    public final NavigationView navigation;
    /**
     * Becomes VISIBLE after a main-frame load error, while web turns INVISIBLE. A later successful
     * page finish hides it again.
     */
    public final LinearLayout offlinePanel;
    /**
     * Visible once a page starts loading, and GONE when progress reaches 100.
     */
    public final ProgressBar progress;
    public final MaterialButton retryButton;
    public final MaterialToolbar topBar;
    /**
     * Shows the app name on the native home and the R.string.web text once a section is open.
     */
    public final TextView toolbarTitle;
    public final FrameLayout webPanel;
    public final WebView web;

    public MainBinding(DrawerLayout root, BottomNavigationView bottomNav, DrawerLayout drawer, MaterialCardView cardCatalogo, MaterialCardView cardProductos, MaterialButton btnPresupuesto, MaterialCardView cardServicios, MaterialCardView cardGestion, MaterialButton btnWhatsapp, ScrollView localHome, NavigationView navigation, LinearLayout offlinePanel, ProgressBar progress, MaterialButton retryButton, MaterialToolbar topBar, TextView toolbarTitle, FrameLayout webPanel, WebView web) {
        this.root = root;
        this.bottomNav = bottomNav;
        this.drawer = drawer;
        this.cardCatalogo = cardCatalogo;
        this.cardProductos = cardProductos;
        this.btnPresupuesto = btnPresupuesto;
        this.cardServicios = cardServicios;
        this.cardGestion = cardGestion;
        this.btnWhatsapp = btnWhatsapp;
        this.localHome = localHome;
        this.navigation = navigation;
        this.offlinePanel = offlinePanel;
        this.progress = progress;
        this.retryButton = retryButton;
        this.topBar = topBar;
        this.toolbarTitle = toolbarTitle;
        this.webPanel = webPanel;
        this.web = web;
    }
}
