/*
 * Adapts MainActivity handlers to the activity-result callback and Kotlin function interfaces.
 * kind picks the handler for results, while invoke always forwards page progress.
 */
package app.webui;

import kotlin.Function;
import kotlin.jvm.functions.Function1;

import listeners.ValueHandler;
import listeners.ValueListener;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.beltevan.app.MainActivity;

public final class MainCallback implements ActivityResultCallback<Object>, ValueListener, ValueHandler, Function<Object>, Function1<Object, Object> {
    public final int kind;
    public final MainActivity activity;

    public MainCallback(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        int kind = this.kind;
        MainActivity mainActivity = this.activity;
        // Kind 0 expects an ActivityResult; every other kind expects a Boolean, and a null or other
        // type throws on the cast or unboxing.
        switch (kind) {
            case 0:
                MainActivity.onFileChooserResult(mainActivity, (ActivityResult) obj);
                return;
            // Any kind other than 0, negatives included, takes this branch.
            default:
                MainActivity.onPermissionResult(mainActivity, ((Boolean) obj).booleanValue());
                return;
        }
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        // kind is ignored here, so any instance can serve as a progress callback. A non-Integer
        // argument throws on the cast, and the handler's return value is passed back unchanged.
        return MainActivity.onPageProgress(this.activity, (Integer) obj);
    }
}
