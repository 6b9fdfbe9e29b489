package app.webui;

import android.view.View;

import com.beltevan.app.MainActivity;

// Dispatches a click to one of MainActivity's handlers, chosen by kind.
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    /**
     * The kind is fixed at construction, so one instance always runs the same handler.
     */
    public ActionClickListener(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kinds 0 to 6 each pick one handler; any other value, negative ones included, falls to
        // onWhatsappClick, so a new kind needs its own case before default.
        switch (this.kind) {
            case 0:
                MainActivity.onNavigationClick(this.activity, view);
                return;
            case 1:
                MainActivity.onRetryClick(this.activity, view);
                return;
            case 2:
                MainActivity.onPresupuestoClick(this.activity, view);
                return;
            case 3:
                MainActivity.onServiciosClick(this.activity, view);
                return;
            case 4:
                MainActivity.onProductosClick(this.activity, view);
                return;
            case 5:
                MainActivity.onGestionClick(this.activity, view);
                return;
            case 6:
                MainActivity.onCatalogoClick(this.activity, view);
                return;
            default:
                MainActivity.onWhatsappClick(this.activity, view);
                return;
        }
    }
}
