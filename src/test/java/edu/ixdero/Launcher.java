/*
 * Drives the app's whole start under Robolectric and prints what a user would see. It resolves the
 * launcher activity from the manifest and builds it, then prints each text on its first screen.
 * Next it grants whatever permissions were asked for and lets five seconds of queued main-looper
 * work run. Last, it builds the activity that was started next. ShadowLog.stream sends log lines
 * to stdout alongside the printed output.
 */
package edu.ixdero;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;

/** The start (mvn test -Dtest=Launcher): Robolectric is the device; this does the device's and the user's part. */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity logo = start(launch);
        // Assumes the content view's first child is a ViewGroup whose children are all TextViews;
        // any other child type throws ClassCastException.
        ViewGroup screen = (ViewGroup) ((ViewGroup) logo.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < screen.getChildCount(); i++) {
            System.out.println(((TextView) screen.getChildAt(i)).getText());
        }
        PermissionsRequest asked = shadowOf(logo).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // The result array has two entries, one per permission in a two-permission request.
        logo.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Advances the paused main looper's clock so work posted with delays up to five seconds
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(logo).getNextStartedActivity();
        System.out.println("Started: " + next.getComponent().getClassName());
        start(next);
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // Loads the class named by the intent's component; asSubclass throws if it is not an
        // Activity, and setup drives create, start and resume.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
