/*
 * A SurfaceView that runs a camera preview at a fixed size and turns it to match the display's
 * rotation. Each time the surface is created or changed, the holder callback calls refreshCamera
 * with the stored camera. That call stops any running preview, sets the orientation and display
 * holder, and starts the preview again. A camera handed in before the surface is valid is only
 * stored, and the later surfaceCreated callback starts it. surfaceDestroyed does nothing, so
 * stopping and releasing the camera is not done here.
 */
package com.melrelin.mom.old.models;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Shows the camera's live picture at the size the screen worked out, turned to match the
 * display's rotation. refreshCamera hands it a newly opened camera and restarts the preview.
 */
public class Preview extends SurfaceView implements SurfaceHolder.Callback {

    private Camera camera;
    private final int previewWidth;
    private final int previewHeight;
    private final Activity activity;

    public Preview(Context context, Camera camera, int previewWidth, int previewHeight, Activity activity) {
        super(context);
        this.camera = camera;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.activity = activity;
        getHolder().addCallback(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so the view always takes exactly the caller's
        // previewWidth by previewHeight, whatever room the parent offers.
        setMeasuredDimension(previewWidth, previewHeight);
    }

    public void refreshCamera(Camera camera) {
        this.camera = camera;
        // The camera is stored before the checks, so a camera passed while the surface is not yet
        // valid is the one surfaceCreated later starts.
        if (camera == null || getHolder().getSurface() == null || !getHolder().getSurface().isValid())
            return;
        try {
            // Any exception from stopping is swallowed, so the orientation, display and start
            // steps below still run.
            camera.stopPreview();
        } catch (Exception ignored) {
        }
        try {
            camera.setDisplayOrientation(displayOrientation());
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (Exception e) {
            Log.e("Preview", "Could not start camera preview", e);
        }
    }

    // the back camera's orientation corrected for how the display is turned
    private int displayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The info always comes from the back camera, whichever camera was passed to
        // refreshCamera.
        Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }
        // Example: a sensor orientation of 90 with the display at ROTATION_270 gives (90 - 270 +
        // 360) % 360 = 180. At ROTATION_0 it gives 90. Adding 360 keeps the value non-negative
        // before the modulo.
        return (info.orientation - degrees + 360) % 360;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        refreshCamera(camera);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        refreshCamera(camera);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
