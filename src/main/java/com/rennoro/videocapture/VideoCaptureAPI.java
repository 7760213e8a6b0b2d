/*
 * Wraps one CameraFrameGrabber behind create, delete and get-image calls. create maps a resolution
 * code to a preview size, releases any earlier grabber, starts a fresh one and waits briefly.
 * getImage returns the newest RGBA frame or null. A static instance is lazily created, but every
 * constructor replaces it with itself.
 */
package com.rennoro.videocapture;

//----------------------------------------------------------------------
public class VideoCaptureAPI
{
    private static final String LOGTAG = VideoCaptureAPI.class.getName();
    public CameraFrameGrabber mCameraFrameGrabber;
    /**
     * Overwritten by every constructor call, so it always refers to the most recently built
     * object.
     */
    private static VideoCaptureAPI instance = null;

    public VideoCaptureAPI()
    {
        instance = this;
    }

    //----------------------------------------------------------------------
    // resolution: 0 -> 320x240, 2 -> 1280x720, 3 -> 720x480, other -> 640x480
    // frontCamera: 1 selects the front camera
    public void rennoroCamera_create(int resolution,
                                   int frontCamera,
                                   int focusMode,
                                   int whiteBalanceMode)
    {
        Trace.d(LOGTAG, "Enter StartCameraAndInitialize function!");
        // Releases the previous camera first, and the new grabber starts with empty ring state.
        rennoroCamera_delete();
        mCameraFrameGrabber = new CameraFrameGrabber();
        // Any code not listed, such as 1, falls through to 640x480.
        if(resolution==0)
            mCameraFrameGrabber.startPreview(320,240,frontCamera==1,focusMode,whiteBalanceMode);
        else if(resolution==2)
            mCameraFrameGrabber.startPreview(1280, 720,frontCamera==1,focusMode,whiteBalanceMode);
        else if(resolution==3)
            mCameraFrameGrabber.startPreview(720, 480,frontCamera==1,focusMode,whiteBalanceMode);
        else
            mCameraFrameGrabber.startPreview(640, 480,frontCamera==1,focusMode,whiteBalanceMode);

        try
        {
            // A short pause after starting preview; until the first callback finishes, getImage
            // still returns null.
            Thread.sleep(100);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }

    //----------------------------------------------------------------------
    public void rennoroCamera_delete()
    {
        if(mCameraFrameGrabber!=null)
            mCameraFrameGrabber.releasePreview();
    }

    //----------------------------------------------------------------------
    public byte[] rennoroCamera_getImage()
    {
        if(mCameraFrameGrabber!=null)
            return mCameraFrameGrabber.grabVideoFrame();

        return null;
    }

    //----------------------------------------------------------------------
    public static VideoCaptureAPI instance()
    {
        // Only creates an object when no constructor has run yet.
        if (instance == null)
        {
            instance = new VideoCaptureAPI();
        }
        return instance;
    }
    //----------------------------------------------------------------------
}
