/*
 * Keeps an enabled flag, tagged with an owner and its kind, and notifies an optional Function0
 * each time the flag is set. The activity constructor starts enabled and the FragmentManager one
 * starts disabled.
 */
package app.webui;

import androidx.fragment.app.FragmentManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.beltevan.app.MainActivity;

import java.util.concurrent.CopyOnWriteArrayList;

// kind 0 is owned by the activity, kind 1 by a FragmentManager.
public final class EnabledCallback {
    public Function0<Unit> callback;
    public boolean enabled;
    public int kind;
    public Object owner;
    public final CopyOnWriteArrayList callbacks;

    public EnabledCallback(boolean enabled) {
        this.enabled = enabled;
        this.callbacks = new CopyOnWriteArrayList();
    }

    /**
     * The listener runs on every call, even when the value does not change. With no callback set,
     * only the flag is updated.
     */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        Function0<Unit> listener = this.callback;
        if (listener != null) {
            listener.invoke();
        }
    }

    public EnabledCallback(MainActivity mainActivity) {
        this(true);
        this.kind = 0;
        this.owner = mainActivity;
    }

    public EnabledCallback(FragmentManager fragmentManager) {
        this(false);
        this.kind = 1;
        this.owner = fragmentManager;
    }
}
