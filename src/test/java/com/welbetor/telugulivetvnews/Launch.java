package com.welbetor.telugulivetvnews;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as its host would, for the README's start command (no Test in its name, so the
 * test command skips it): opens the manifest's launcher activity, runs the clock past the splash's
 * delay, turns each intent it starts into that activity, and prints each screen and any toast.
 * -Dtap=col3,more,share taps those views, by id name, on the screen reached.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity screen = open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        Intent next = settle(screen);
        if (next != null) {
            screen = open(next);
        }
        for (String tap : System.getProperty("tap", "").split(",")) {
            if (tap.isEmpty()) {
                continue;
            }
            int id = context.getResources().getIdentifier(tap, "id", context.getPackageName());
            View view = screen.findViewById(id);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (view == null && dialog != null) {
                view = dialog.findViewById(id);
            }
            System.out.println("tap " + tap);
            int toasts = ShadowToast.shownToastCount();
            view.performClick();
            shadowOf(getMainLooper()).idle();
            printToast(toasts);
            dialog = ShadowDialog.getLatestDialog();
            if (dialog != null) {
                System.out.println("dialog " + (dialog.isShowing() ? "shown" : "closed"));
            }
            next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                open(next);
            } else if (next != null) {
                System.out.println("starts " + next.toUri(0));
            }
        }
    }

    /**
     * The host's part after a screen opens: runs the clock 3 s on, then the main looper until the
     * activity starts another or shows a toast, for up to 10 s. Returns the intent it started.
     */
    static Intent settle(Activity activity) throws InterruptedException {
        int before = ShadowToast.shownToastCount();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (int i = 0; i < 500 && shadowOf(activity).peekNextStartedActivity() == null
                && ShadowToast.shownToastCount() == before; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        printToast(before);
        return shadowOf(activity).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("== " + type.getSimpleName());
        print(activity.getWindow().getDecorView());
        return activity;
    }

    private static void print(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof WebView) {
            System.out.println("  web " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void printToast(int before) {
        if (ShadowToast.shownToastCount() > before) {
            System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        }
    }
}
