/*
 * Checks the launch path. The running application must be the generated TTPApplication_, and the
 * package's launch intent must point at FirstActivity_. The splash must still be open at 900 ms,
 * and by 1100 ms it must have started MainActivity_ and be finishing.
 */
package com.garredor.techtradeplatform.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.garredor.techtradeplatform.app.TTPApplication_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    @Test
    public void launchShowsSplashThenMainAfterOneSecond() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof TTPApplication_);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(FirstActivity_.class.getName(), launch.getComponent().getClassName());

        Activity splash = Robolectric.buildActivity(FirstActivity_.class, launch).setup().get();
        // The looper's clock is at 900 ms, before the one-second delay, so the splash has started
        // nothing and is not finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertFalse(splash.isFinishing());
        // A further 200 ms brings the clock to 1100 ms, past the delay, so the delayed start of
        // MainActivity_ and the finish have both run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity_.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
