/*
 * Tests the launcher activity under Robolectric by controlling granted permissions and the
 * running-process list, then advancing the main looper's clock. startedAfter idles for some
 * seconds and pops the next started intent, so consecutive calls see only starts made in between.
 * The tests cover a delayed single start, a permission request whose answer must carry code 100,
 * and a side process that does nothing.
 */
package edu.ixdero;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unity3d.player.UnityPlayerActivity;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {
    /**
     * Order matters: assertArrayEquals compares the requested array element by element.
     */
    private static final String[] BOTH = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();

    private LogoActivity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher entry must name LogoActivity, or the other tests exercise the
        // wrong activity.
        assertEquals(LogoActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(LogoActivity.class, launch).setup().get();
    }

    private static Intent startedAfter(LogoActivity logo, int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        return shadowOf(logo).getNextStartedActivity();
    }

    private static void assertStartsUnity(Intent next) {
        assertEquals(UnityPlayerActivity.class.getName(), next.getComponent().getClassName());
        // Flags must equal exactly these two, so any extra flag fails.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }

    @Test
    public void grantedShowsNoticeThenStartsUnityOnceAfterFiveSeconds() {
        shadowOf(app).grantPermissions(BOTH);
        LogoActivity logo = launch();
        ViewGroup screen = (ViewGroup) ((ViewGroup) logo.findViewById(android.R.id.content)).getChildAt(0);
        TextView notice = (TextView) screen.getChildAt(0);
        assertTrue(notice.getText().toString().startsWith("健康游戏忠告\n\n抵制不良游戏"));
        assertEquals(Color.BLACK, notice.getCurrentTextColor());

        // Nothing by four seconds, then a start at the fifth, because the clock advances
        // cumulatively.
        assertNull(startedAfter(logo, 4));
        assertStartsUnity(startedAfter(logo, 1));
        assertTrue(logo.isFinishing());
        // A second call after finishing starts nothing more, so the start happens once.
        logo.next();
        assertNull(startedAfter(logo, 5));
    }

    @Test
    public void missingPermissionAsksForBothUnder100AndOnlyThatAnswerGoesOn() {
        // Only one of the two is granted, yet the request asks for both.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LogoActivity logo = launch();
        PermissionsRequest asked = shadowOf(logo).getLastRequestedPermission();
        assertEquals(100, asked.requestCode);
        assertArrayEquals(BOTH, asked.requestedPermissions);
        shadowOf(logo).clearNextStartedActivities(); // the request itself
        assertNull(startedAfter(logo, 5));

        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // An answer with another request code is ignored.
        logo.onRequestPermissionsResult(101, BOTH, denied);
        assertNull(startedAfter(logo, 5));
        // Even with both permissions denied, code 100 leads to the Unity start.
        logo.onRequestPermissionsResult(100, BOTH, denied);
        assertStartsUnity(startedAfter(logo, 5));
    }

    @Test
    public void sideProcessAsksNothingAndStartsNothing() {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The only process listed for this pid is named package plus ":remote", so Ka.isMain would
        // return false.
        shadowOf(am).setProcesses(Collections.singletonList(new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":remote", Process.myPid(), null)));
        LogoActivity logo = launch();
        assertNull(shadowOf(logo).getLastRequestedPermission());
        assertNull(startedAfter(logo, 5));
    }
}
