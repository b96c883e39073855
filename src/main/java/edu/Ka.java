/*
 * Static helpers for Android code: info and error logging under one tag, a check that delegates to
 * Comm, a main-process test and an alert dialog with one button.
 */
package edu;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import edu.ixdero.Comm;

public class Ka {
	private static final String TAG = "Ka";

	public static final void logi(String msg){
		Log.i(TAG, msg);
	}

	public static final void loge(String msg){
		Log.e(TAG, msg);
	}

	public static final boolean isGoMain(){
		return Comm.isGoMain();
	}

	/**
	 * True when this process is the app's main one, not one such as "<package>:remote".
	 */
	public static final boolean isMain(Context ctx){
		ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		int pid = android.os.Process.myPid();
		// Stops at the first entry with this pid; if the pid is absent from the list, the result
		// is false.
		for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
			if (info.pid == pid) {
				return ctx.getPackageName().equals(info.processName);
			}
		}
		return false;
	}

	public static final void alert(Activity act, String msg){
		// A null listener means OK only dismisses the dialog.
		new AlertDialog.Builder(act).setMessage(msg).setPositiveButton("OK", null).show();
	}
}
