// Stand-in for the game's launcher activity, which Unity provides in a real build.
// A plain Activity: notifications and the full-screen web view open the app through it.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
