package app.webui;

import fn.FunctionType;
import fn.UnaryFunction;

import listeners.ValueHandler;
import listeners.ValueListener;

import androidx.activity.result.ActivityResult;
import result.ResultCallback;

import com.beltevan.app.MainActivity;

public final class MainCallback implements ResultCallback, ValueListener, ValueHandler, FunctionType, UnaryFunction {
    public final int kind;
    public final MainActivity activity;

    public MainCallback(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override // result.ResultCallback
    public void onResult(Object obj) {
        int kind = this.kind;
        MainActivity mainActivity = this.activity;
        // Kind 0 expects an ActivityResult; every other kind expects a Boolean, and a null or other
        // type throws on the cast or unboxing.
        switch (kind) {
            case 0:
                MainActivity.onFileChooserResult(mainActivity, (ActivityResult) obj);
                return;
            default:
                MainActivity.onPermissionResult(mainActivity, ((Boolean) obj).booleanValue());
                return;
        }
    }

    @Override // fn.UnaryFunction
    public Object apply(Object obj) {
        // Kind is not consulted here: obj must always be an Integer progress value.
        int intValue = ((Integer) obj).intValue();
        MainActivity mainActivity = this.activity;
        return MainActivity.onPageProgress(mainActivity, intValue);
    }
}
