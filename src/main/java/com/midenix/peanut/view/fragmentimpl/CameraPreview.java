/*
 * A SurfaceView that shows a live preview from a Camera handed in by the caller. It registers
 * itself as its holder's callback, so the preview starts when the surface is created and is
 * restarted on every format or size change. The camera is never opened or released here, and
 * surfaceDestroyed does nothing.
 */
package com.midenix.peanut.view.fragmentimpl;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private Camera camera;
    private SurfaceHolder holder;
    private static String logTag = "CameraPreview";

    public CameraPreview(Context context, Camera camera) {
        super(context);

        this.camera = camera;
        this.holder = getHolder();
        this.holder.addCallback(this);
        // Push-buffer surfaces are needed by camera previews on old Android releases; later
        // releases ignore this call.
        this.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            Log.d(logTag, "Error setting camera preview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    private Camera.Parameters parameters = null;

    /**
     * Reads the camera Parameters once and caches them, so later calls reuse that first snapshot.
     * Each supported preview size is logged as height, "x", width and a colon, for example
     * "480x640:".
     */
    public void getparamas() {
        if (parameters == null) {
            parameters = camera.getParameters();
        }
        StringBuffer sb = new StringBuffer();
        for (Camera.Size s : parameters.getSupportedPreviewSizes()) {

            String p = s.height + "x" + s.width + ":";
            sb.append(p);
            Log.i("----------------------", "" + p);
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        if (this.holder.getSurface() == null) {
            // preview surface does not exist
            return;
        }

        // stop preview before making changes
        try {
            // The preview is stopped before the display is reset; an exception here only means no
            // preview was running and is ignored.
            camera.stopPreview();
        } catch (Exception e) {
            // ignore: tried to stop a non-existent preview
        }

        // start preview with new settings
        try {
            camera.setPreviewDisplay(this.holder);
            camera.startPreview();
        } catch (Exception e) {
            Log.d(logTag, "Error starting camera preview: " + e.getMessage());
        }
    }

}
