/*
 * Checks under Robolectric that Comm's payment calls and an early exit log the expected text at
 * the expected level. levelOf returns the priority of the first captured entry whose message
 * matches exactly, or -1, so a missing line fails the level assertion.
 */
package edu.ixdero;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

@RunWith(RobolectricTestRunner.class)
public class CommTest {
    private static int levelOf(String msg) {
        for (LogItem item : ShadowLog.getLogs()) {
            if (item.msg.equals(msg)) {
                return item.type;
            }
        }
        return -1;
    }

    @Test
    public void payAndPayWithSucLogThePayment() {
        Comm.pay("gold", 600, "60 gold");
        Comm.payWithSuc("vip", 1200, "VIP card", "Shop", "onPaid");
        assertEquals(Log.INFO, levelOf("===> pay:gold,600,60 gold"));
        // The payWithSuc line shows only id, amount and name, in the same format as pay.
        assertEquals(Log.INFO, levelOf("===> pay:vip,1200,VIP card"));
    }

    @Test
    public void exitBeforeUnityInitOnlyLogs() {
        Comm.exit();
        assertEquals(Log.ERROR, levelOf("[exit]unityInit not finished."));
    }
}
