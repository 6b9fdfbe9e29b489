/*
 * Function0 whose kind selects a MainActivity page-load handler for MainWebViewClient: 0 for
 * start, 1 for finish, anything else for failure.
 */
package app.webui;

import kotlin.jvm.functions.Function0;

import com.beltevan.app.MainActivity;

public final class StateProvider implements Function0<Object> {
    public final int kind;
    public final MainActivity activity;

    public StateProvider(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.kind;
        MainActivity mainActivity = this.activity;
        // Negative kinds and kinds above 1 reach onPageLoadFailed. The handler's return value is
        // returned unchanged.
        switch (kind) {
            case 0:
                return MainActivity.onPageLoadStarted(mainActivity);
            case 1:
                return MainActivity.onPageLoadFinished(mainActivity);
            default:
                return MainActivity.onPageLoadFailed(mainActivity);
        }
    }
}
