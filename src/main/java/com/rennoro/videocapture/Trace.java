package com.rennoro.videocapture;

import android.util.Log;

//----------------------------------------------------------------------
// Log output of the capture code, on Android's log
public class Trace
{
    public static void d(String tag, String message)
    {
        Log.d(tag, message);
    }

    public static void i(String tag, String message)
    {
        Log.i(tag, message);
    }

    public static void e(String tag, String message)
    {
        Log.e(tag, message);
    }
}
