/*
 * Opens an Android camera, asks for an NV21 preview at the requested size and, where supported, a
 * chosen focus and white-balance mode, then streams frames through a preview callback. Each frame
 * is converted to RGBA into a ring of five direct buffers, copied into a matching byte array, and
 * the slot's index is published for grabVideoFrame to return. The ring index, the published read
 * index and the stopping flag are shared between the callback and the reader. startPreview must
 * run before any frame exists; stopPreview releases the camera, the texture and the helper.
 */
package com.rennoro.videocapture;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

//----------------------------------------------------------------------
public class CameraFrameGrabber
{
    private static final String LOGTAG = CameraFrameGrabber.class.getName();
    private SurfaceTexture mSurfaceTexture;

    /**
     * Set from the preview size read back from the camera after setParameters, and passed to every
     * RGBA conversion.
     */
    protected int capWidth, capHeight;
    /**
     * Ring slot written last; starting at 0 means the first frame lands in slot 1.
     */
    protected int curByteBuffer = 0;
    /**
     * A value of -1 means no finished frame is available, and grabVideoFrame then returns null.
     */
    protected int curByteBufferRead = -1;
    protected int maxByteBuffer = 5;
    protected Camera mCamera = null;
    protected ByteBuffer[] mByteBufferCameraFrame;
    /**
     * Sized from maxByteBuffer when the object is built, so that count must match the
     * direct-buffer array allocated in startPreview.
     */
    protected byte[][] mByteCameraFrame = new byte[maxByteBuffer][];

    protected boolean mRGB_Mode = false;

    /**
     * Set by stopPreview so that a frame arriving during teardown neither re-queues its buffer nor
     * leaves a readable index.
     */
    private boolean mIsStopping = false;

    //----------------------------------------------------------------------
    public void surfaceDestroyed(SurfaceHolder holder)
    {
    }
    //----------------------------------------------------------------------
    public static Camera getCameraInstance(boolean anyFace)
    {
        Trace.d(LOGTAG, "Opening Camera");
        Camera c = null;
        try
        {
            // A true argument opens camera id 1, and false opens id 0.
            int id = anyFace ? 1 : 0;
            c = Camera.open(id); // attempt to get a Camera instance
            Trace.i(LOGTAG, "Camera opened");
        }
        catch (Exception e)
        {
            // Camera is not available (in use or does not exist)
            Trace.e(LOGTAG, "failed to open Camera");
        }
        return c; // returns null if camera is unavailable
    }

    /**
     * The single callback buffer; since only this one is queued, the camera hands over a new frame
     * only after the callback returns it.
     */
    byte[] buffer1 = null;

    // Focus modes: 0 auto, 1 continuous video, 2 infinity, 3 fixed
    // White balance modes: 0 auto, 1 daylight
    public void startPreview(int width, int height,
                             boolean anyFace, int FocusMode,
                             int WhiteBalanceMode)
    {
        Trace.d(LOGTAG, "Enter surfaceCreated function!");
        mIsStopping = false;
        // With no camera on the device nothing is opened and the grabber keeps no frame state.
        if(Camera.getNumberOfCameras()<1)
            return;

        // Releases any camera still held by this grabber before opening a new one.
        if (mCamera != null)
        {
            mCamera.release();
            mCamera = null;
        }
        mCamera = getCameraInstance(anyFace);
        if(mCamera==null)
            return;

        Camera.Parameters params = mCamera.getParameters();
        params.setPreviewSize(width,height);
        params.setPreviewFormat(ImageFormat.NV21);

        // Each mode is applied only if the camera lists it; otherwise the camera's own default is
        // kept, and values outside 0 to 3 leave focus untouched.
        if(FocusMode == 0)
        {
            if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO))
            {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            else
                Trace.i(LOGTAG, "FOCUS mode can't use FOCUS_MODE_AUTO");
        }
        else if(FocusMode == 1)
        {
            if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
            {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            else
                Trace.i(LOGTAG, "FOCUS mode can't use FOCUS_MODE_CONTINUOUS_VIDEO");
        }
        else if(FocusMode == 2)
        {
            if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_INFINITY))
            {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
            }
            else
                Trace.i(LOGTAG, "FOCUS mode can't use FOCUS_MODE_INFINITY");
        }
        else if(FocusMode == 3)
        {
            if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_FIXED))
            {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
            }
            else
                Trace.i(LOGTAG, "FOCUS mode can't use FOCUS_MODE_FIXED");
        }

        // Same pattern as focus: only 0 and 1 are acted on, and an unlisted mode is logged and
        // skipped.
        if(WhiteBalanceMode == 0)
        {
            if (params.getSupportedWhiteBalance().contains(Camera.Parameters.WHITE_BALANCE_AUTO))
                params.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
            else
                Trace.i(LOGTAG, "WHITE BALANCE mode can't use WHITE_BALANCE_AUTO");
        }
        else if(WhiteBalanceMode == 1)
        {
            if (params.getSupportedWhiteBalance().contains(Camera.Parameters.WHITE_BALANCE_DAYLIGHT))
                params.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_DAYLIGHT);
            else
                Trace.i(LOGTAG, "WHITE BALANCE mode can't use WHITE_BALANCE_DAYLIGHT");
        }

        try
        {
            // If the camera rejects any setting, including the preview size, the method returns
            // before buffers are allocated or preview starts.
            mCamera.setParameters(params);
        }
        catch (Exception ex)
        {
            Trace.i(LOGTAG, "Exception when setting camera parameters : " + ex.toString());
            return;
        }

        // Parameters are re-read so the sizes below reflect what the camera actually accepted.
        Camera.Parameters p = mCamera.getParameters();
        Trace.d(LOGTAG, "Camera Parameters: " + p.getPreviewSize().width);
        Trace.d(LOGTAG, "Camera Parameters: " + p.getPreviewSize().height);

        // Holds bits per pixel, not bytes; for NV21 this is 12.
        int sizeOfFrame = ImageFormat.getBitsPerPixel(p.getPreviewFormat());
        Trace.d(LOGTAG, "Camera Parameters: " + sizeOfFrame);

        int cap_width = p.getPreviewSize().width;
        int cap_height = p.getPreviewSize().height;

        this.capWidth = cap_width;
        this.capHeight = cap_height;

        // before start, allocate buffers
        CameraHelperAPI.Initialize();
        // Each slot holds 4 bytes per pixel, so 640x480 gives a 1228801-byte direct buffer and a
        // 1228800-byte array.
        mByteBufferCameraFrame = new ByteBuffer[maxByteBuffer];
        for (int j = 0; j < maxByteBuffer; j++)
        {
            mByteBufferCameraFrame[j] =
                    ByteBuffer.allocateDirect(cap_width
                            * cap_height * 4 + 1);
            mByteBufferCameraFrame[j].order(ByteOrder.nativeOrder());
            mByteCameraFrame[j] = new byte[cap_width*cap_height*4];

        }

        try
        {
            // Preview cannot start without a target, so an off-screen SurfaceTexture is supplied
            // in place of a visible view.
            mSurfaceTexture = new SurfaceTexture(0);
            mCamera.setPreviewTexture(mSurfaceTexture);
            // Frame size in bytes plus one, for example 640*480*12/8+1 = 460801; the camera only
            // uses callback buffers at least one frame long.
            buffer1 = new byte[cap_width * cap_height * sizeOfFrame/8 + 1];
            mCamera.addCallbackBuffer(buffer1);
            try
            {
                Trace.d(LOGTAG, "setPreviewCallbackWithBuffer!");
                mCamera.setPreviewCallbackWithBuffer(bufPreviewCallback);
            }
            catch(Exception ex)
            {
                Trace.e(LOGTAG, "Exception when calling setPreviewCallbackWithBuffers : " + ex.toString());
                // Returning here leaves the camera open but preview never started.
                return;
            }
            mCamera.startPreview();
            Trace.d(LOGTAG, "setPreviewCallbackWithBuffers Done");
        }
        catch (IOException e)
        {
            // Only logged; preview is not started, so grabVideoFrame keeps returning null.
            Trace.d(LOGTAG, "Error setting camera preview: " + e.getMessage());
        }
    }
    //----------------------------------------------------------------------
    public void releasePreview()
    {
        Trace.d(LOGTAG, "Enter releasePreview function!");
        stopPreview();
    }
    //----------------------------------------------------------------------
    public void stopPreview()
    {
        // Does nothing when no camera is open, so repeated calls after the first have no effect.
        if (mCamera != null) 
        {
            // Raised before stopping so a callback still in flight takes its stopping branch.
            mIsStopping = true;
            // Call stopPreview() to stop updating the preview surface.
            mCamera.stopPreview();
            // The callback is detached before release so no frame is delivered to a released
            // camera.
            mCamera.setPreviewCallbackWithBuffer(null);
            // Release the camera for use by other applications.
            mCamera.release();
            mCamera = null;
            if (mSurfaceTexture != null)
            {
                mSurfaceTexture.release();
                mSurfaceTexture = null;
            }
            CameraHelperAPI.Release();
        }
    }
    //----------------------------------------------------------------------
    public int getCameraPreviewWidth() 
    {
        // Queried from the camera on each call; 0 means no camera is open.
        if (mCamera != null)
            return mCamera.getParameters().getPreviewSize().width;
        return 0;
    }
    //----------------------------------------------------------------------
    public int getCameraPreviewHeight() 
    {
        if (mCamera != null)
            return mCamera.getParameters().getPreviewSize().height;
        return 0;
    }
    //----------------------------------------------------------------------
    public byte[] grabVideoFrame()
    {
        // Returns the live internal array of the newest slot, not a copy; that slot is overwritten
        // five frames later when the ring wraps.
        byte[] res_arr = null;
        try
        {
            if(curByteBufferRead==-1)
                return null;
            res_arr = mByteCameraFrame[curByteBufferRead];
        }
        catch (Exception ex)
        {
        }
        return res_arr;
    }
    //----------------------------------------------------------------------
    public long prevTime = 0;

    //----------------------------------------------------------------------
    // Public callbacks
    //----------------------------------------------------------------------
    // callback for camera.setPreviewCallbackWithBuffer
    Camera.PreviewCallback bufPreviewCallback = new Camera.PreviewCallback()
    {
        // Runs once per delivered frame; the slot is advanced before writing, so the published
        // index never points at a slot being filled.
        @Override
        public void onPreviewFrame(byte[] data, Camera camera)
        {
            // With five slots the write index goes 1, 2, 3, 4, 0, 1 and so on.
            curByteBuffer = (curByteBuffer+1) % maxByteBuffer;

            CameraHelperAPI.ConvertYUVtoRGBA(data,
                    mByteBufferCameraFrame[curByteBuffer],
                    capWidth, capHeight);
            // duplicate() gives a separate position, so reading the whole array does not move the
            // shared buffer's position.
            mByteBufferCameraFrame[curByteBuffer].duplicate().get(mByteCameraFrame[curByteBuffer]);

            // Published only after both conversion and copy have finished.
            curByteBufferRead = curByteBuffer;

            if(!mIsStopping)
            {
                // Returning the single buffer is what allows the next frame; without it delivery
                // stops.
                camera.addCallbackBuffer(data);
            }
            else //mIsStopping
            {
                // While stopping, the reader is told no frame exists, so grabVideoFrame returns
                // null.
                curByteBufferRead = -1;
            }
        }
    };
    //----------------------------------------------------------------------
}
