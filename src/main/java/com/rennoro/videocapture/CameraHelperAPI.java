package com.rennoro.videocapture;

import java.nio.ByteBuffer;

//----------------------------------------------------------------------
// NV21 preview frames to RGBA, BT.601: R = 1.164(Y-16) + 1.596(V-128),
// G = 1.164(Y-16) - 0.813(V-128) - 0.391(U-128), B = 1.164(Y-16) + 2.018(U-128),
// each clamped to 0..255. The products are kept in tables, in 1/1024 steps,
// made by Initialize when a capture starts and freed by Release when it stops.
public class CameraHelperAPI
{
    private static int[] sY, sRV, sGV, sGU, sBU;

    public static synchronized void Initialize()
    {
        sY = new int[256];
        sRV = new int[256];
        sGV = new int[256];
        sGU = new int[256];
        sBU = new int[256];
        for (int i = 0; i < 256; i++)
        {
            sY[i] = Math.max(i - 16, 0) * 1192;
            sRV[i] = (i - 128) * 1634;
            sGV[i] = (i - 128) * 833;
            sGU[i] = (i - 128) * 400;
            sBU[i] = (i - 128) * 2066;
        }
    }

    public static synchronized void Release()
    {
        sY = sRV = sGV = sGU = sBU = null;
    }

    // data: width*height Y bytes, then V,U pairs for each 2x2 block.
    // out: 4 bytes a pixel, R G B A, written from index 0 without moving its position.
    public static synchronized void ConvertYUVtoRGBA(byte[] data, ByteBuffer out, int width, int height)
    {
        if (sY == null)
            return;
        int frameSize = width * height;
        for (int row = 0; row < height; row++)
        {
            int uv = frameSize + (row >> 1) * width;
            for (int col = 0; col < width; col++)
            {
                int y = sY[data[row * width + col] & 0xff];
                int v = data[uv + (col & ~1)] & 0xff;
                int u = data[uv + (col & ~1) + 1] & 0xff;
                int o = (row * width + col) * 4;
                out.put(o, clamp(y + sRV[v]));
                out.put(o + 1, clamp(y - sGV[v] - sGU[u]));
                out.put(o + 2, clamp(y + sBU[u]));
                out.put(o + 3, (byte) 255);
            }
        }
    }

    private static byte clamp(int value)
    {
        return (byte) Math.min(255, Math.max(0, (value + 512) >> 10));
    }
}
