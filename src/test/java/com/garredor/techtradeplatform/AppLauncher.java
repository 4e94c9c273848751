/*
 * Runs the app's start path as a test and prints what the app shows. Both activities are built
 * through startActivity, which loads the class named in the intent's component. Between them, the
 * main looper's clock is moved on so that the splash's delayed work runs.
 */
package com.garredor.techtradeplatform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part under Robolectric. Asks the package manager for the app's
 * launch intent, starts that activity, lets the splash's second pass, starts the activity the
 * splash opened and prints what the main screen shows. Run by the README's start command only.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = startActivity(launch);
        // The main looper is paused under Robolectric, so nothing delayed runs until its clock
        // moves. At 1100 ms the splash's one-second step has run, as FirstActivityTest checks;
        // without this, getNextStartedActivity would be null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Activity main = startActivity(shadowOf(splash).getNextStartedActivity());

        System.out.println("Screen: " + main.getClass().getSimpleName());
        // Robolectric's WebView renders nothing, so its shadow is asked for the last URL given to
        // loadUrl.
        System.out.println("Page: " + shadowOf((android.webkit.WebView) main.findViewById(R.id.webView)).getLastLoadedUrl());
        ViewGroup menu = main.findViewById(R.id.llMenu);
        // Each menu child is cast to TextView, so a child of another type would throw
        // ClassCastException.
        for (int i = 0; i < menu.getChildCount(); i++) {
            System.out.println("Menu: " + ((TextView) menu.getChildAt(i)).getText());
        }
    }

    private static Activity startActivity(Intent intent) throws ClassNotFoundException {
        // Robolectric needs the concrete class to build an activity, so it is loaded by name;
        // asSubclass throws ClassCastException if that class is not an Activity.
        Class<? extends Activity> activityClass =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume, so its views exist when the
        // caller reads them.
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }
}
