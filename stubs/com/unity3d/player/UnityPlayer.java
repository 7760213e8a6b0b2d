// Stand-in for the Unity engine, which hosts this plug-in and is not rebuilt here.
// It keeps only the call that the plug-in makes and writes each message to the log,
// tag "Unity", so a run shows what reached the game.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String message)
    {
        Log.i("Unity", gameObject + "," + method + "," + message);
    }
}
