/*
 * Checks that a push alias set on the application survives a restart, because a new onCreate reads
 * it back from the disk cache.
 */
package com.garredor.techtradeplatform.app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class TTPApplicationTest {

    @Test
    public void pushAliasIsKeptAcrossStarts() {
        TTPApplication app = (TTPApplication) RuntimeEnvironment.getApplication();
        // A fresh run has nothing stored, so the alias is null.
        assertNull(app.getPushAlias());
        app.setPushAlias("a1");
        app.onCreate(); // the next start opens the cache anew from disk
        assertEquals("a1", app.getPushAlias());
    }
}
