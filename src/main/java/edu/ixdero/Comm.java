/*
 * Static hooks for app, Unity, ad and payment calls. Only unityInit keeps state: it stores the
 * activity that exit later finishes. payWithSuc forwards to pay, which passes the values to
 * Ka.logi. The other lifecycle and ad hooks have empty bodies, and createTask returns null.
 */
package edu.ixdero;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import edu.Cb;
import edu.Ka;
import edu.Kb;

import java.util.HashMap;

public class Comm {    
	/**
	 * Set by unityInit and read only by exit; it stays null until unityInit has run.
	 */
	private static Activity mainActivity = null;

	public static final boolean isGoMain(){return true;}

	public static final void appInit(Application app){}
	public static final void unityInit(Activity act){
		mainActivity = act;
	}

	public static final void initAD(String adType){
	}

	public static final void closeBanner(){}
	public static final void pay(String fe, int fee, String desc) {
		Ka.logi("===> pay:" + fe + "," + fee +","+	desc);
	}

	public static final void payWithSuc(String fe, int fee, String desc, String	trueObj,
			String trueFunc) {
		pay(fe, fee, desc);
	}

	public static final void exit() {
		// exit needs unityInit to have run first; otherwise it reports through Ka.loge and returns
		// without ending anything.
		if(mainActivity == null){
			Ka.loge("[exit]unityInit not finished.");
			return;
		}
		
		// The stored activity is finished before System.exit(0) ends the whole process.
		mainActivity.finish();
		System.exit(0);
	}

	public static	final Cb createTask(String adType, Kb backCall, HashMap adVl) {

		return null;

	}

	public static void onShowKds(String adType, int percent,
			String exParaStr, String cbMeth) {
	}

	public static final void onPause(Activity act){
	}
	
	public static final void onActivityResult(int requestCode,	int resultCode, Intent data) {
	}
	
	public static final void onDestroy(Activity act){
	}
	
	public static final void onResume(Activity act) {
	}

	public static final void onStop() {
	}
	
	public static final void onStart(){
	}
}
