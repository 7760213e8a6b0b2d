/*
 * Tests VideoCaptureAPI on Robolectric's camera shadow. Before each test a back camera is
 * registered at id 0. Frames are pushed through the preview callback of the grabber's camera, and
 * the image read back is checked pixel by pixel as RGBA. Other tests check that there is no image
 * before the first frame, that delete releases and clears the camera, and which preview size each
 * resolution code selects.
 */
package com.rennoro.videocapture;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VideoCaptureAPITest {

    private final VideoCaptureAPI api = new VideoCaptureAPI();

    /** The device's part: a back camera that lists both white-balance modes. */
    @Before
    public void backCamera()
    {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera id 0 is registered as back-facing so it can be opened. It is released again at
        // the end so the code under test can open it.
        ShadowCamera.addCameraInfo(0, info);
        Camera camera = Camera.open(0);
        Camera.Parameters params = camera.getParameters();
        params.set("whitebalance-values", "auto,daylight");
        camera.setParameters(params);
        camera.release();
    }

    /** A 320x240 NV21 frame of one colour. */
    private static byte[] frame(int y, int u, int v)
    {
        byte[] data = new byte[320 * 240 * 3 / 2 + 1];
        Arrays.fill(data, 0, 320 * 240, (byte) y);
        for (int i = 320 * 240; i + 1 < data.length; i += 2) {
            data[i] = (byte) v;
            data[i + 1] = (byte) u;
        }
        return data;
    }

    private byte[] deliver(byte[] frame)
    {
        // A frame is delivered as if the device's preview produced it, then the converted image is
        // read straight back.
        shadowOf(api.mCameraFrameGrabber.mCamera).invokePreviewCallback(frame);
        return api.rennoroCamera_getImage();
    }

    private static void assertEveryPixel(int r, int g, int b, byte[] image)
    {
        assertEquals(320 * 240 * 4, image.length);
        for (int p = 0; p < image.length; p += 4)
            assertArrayEquals("pixel " + p / 4, new int[] {r, g, b, 255},
                    new int[] {image[p] & 0xff, image[p + 1] & 0xff, image[p + 2] & 0xff, image[p + 3] & 0xff});
    }

    @Test
    public void framesComeBackAsRgba()
    {
        api.rennoroCamera_create(0, 0, 0, 0);
        // The expected values match CameraHelperAPI's tables. For Y=128 the luma term is
        // 112*1192=133504; adding 512 and shifting right by 10 gives 130. Grey chroma adds 0 to
        // each channel.
        assertEveryPixel(130, 130, 130, deliver(frame(128, 128, 128)));
        // Y=81, U=90, V=240. R = (77480 + 112*1634 + 512) >> 10 = 254. G works out to -104 >> 10 =
        // -1, and B to -516 >> 10 = -1, so both clamp to 0.
        assertEveryPixel(254, 0, 0, deliver(frame(81, 90, 240)));
        assertEveryPixel(0, 0, 255, deliver(frame(41, 240, 110)));
    }

    @Test
    public void noImageBeforeAFrameAndCameraReleasedOnDelete()
    {
        api.rennoroCamera_create(0, 0, 1, 1);
        Camera camera = api.mCameraFrameGrabber.mCamera;
        assertTrue(shadowOf(camera).isPreviewing());
        // The camera is previewing, but no frame has arrived yet, so there is no image.
        assertNull(api.rennoroCamera_getImage());

        api.rennoroCamera_delete();
        assertTrue(shadowOf(camera).isReleased());
        // Delete both releases the camera and clears the field, so the next create has to open a
        // camera again.
        assertNull(api.mCameraFrameGrabber.mCamera);
    }

    @Test
    public void resolutionCodesPickPreviewSizes()
    {
        int[][] cases = {{0, 320, 240}, {2, 1280, 720}, {3, 720, 480}, {7, 640, 480}};
        for (int[] c : cases) {
            api.rennoroCamera_create(c[0], 0, 0, 0);
            assertEquals(c[1], api.mCameraFrameGrabber.getCameraPreviewWidth());
            assertEquals(c[2], api.mCameraFrameGrabber.getCameraPreviewHeight());
            // Each case deletes its capture so the next create can open camera 0 again.
            api.rennoroCamera_delete();
        }
    }
}
