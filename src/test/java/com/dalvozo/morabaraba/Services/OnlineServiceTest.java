/*
 * Checks that destroying OnlineService also cancels its heartbeat timer. java.util.Timer throws
 * IllegalStateException when schedule is called after it has been cancelled, so getting that
 * exception passes the test.
 */
package com.dalvozo.morabaraba.Services;

import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class OnlineServiceTest {

    @Test
    public void heartbeatsStopWhenTheServiceIsDestroyed() {
        // The service is taken through create, one start command (flags 0, start id 1) and destroy
        // before the package-visible timer is used.
        OnlineService service = Robolectric.buildService(OnlineService.class).create().startCommand(0, 1).destroy().get();
        try {
            service.timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 0);
            fail("the heartbeat timer outlives the service");
        } catch (IllegalStateException cancelled) {
            // Timer already cancelled.
        }
    }
}
