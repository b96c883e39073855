// Stand-in for the Unity engine's player activity, which is not rebuilt here: it only calls
// Comm.unityInit(this), as the game's start-up script does, so that Comm.exit() can finish it.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

import edu.ixdero.Comm;

public class UnityPlayerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Comm.unityInit(this);
	}
}
