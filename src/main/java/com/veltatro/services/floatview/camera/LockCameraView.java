package com.veltatro.services.floatview.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.veltatro.global.AppConstants.PathConstants;
import com.veltatro.global.AppLockCallBackManager;
import com.veltatro.services.FloatViewConstants;
import com.veltatro.services.floatview.FloatView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Hidden front-camera view: takes an intruder photo, saves it under
 * PathConstants.CAMERA_IMAGE_PATH and posts 20005 on channel 20000 (20022 when no photo was taken).
 */
@SuppressWarnings("deprecation")
public class LockCameraView extends FloatView {
    private Camera camera;

    public LockCameraView(Context context) {
        super(context);
    }

    /**
     * @return true when the front camera (or else the first camera) can be opened
     */
    public boolean openCamera() {
        Camera opened = open();
        if (opened == null) {
            return false;
        }
        opened.release();
        return true;
    }

    public void takePhoto() {
        camera = open();
        if (camera == null) {
            onFinished(false);
            return;
        }
        try {
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.startPreview();
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera c) {
                    onFinished(save(data));
                }
            });
        } catch (Exception e) {
            onFinished(false);
        }
    }

    private static Camera open() {
        int count = Camera.getNumberOfCameras();
        if (count == 0) {
            return null;
        }
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                id = i;
                break;
            }
        }
        try {
            return Camera.open(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean save(byte[] data) {
        if (data == null || data.length == 0) {
            return false;
        }
        File dir = new File(PathConstants.CAMERA_IMAGE_PATH);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, System.currentTimeMillis() + ".jpg"))) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private void onFinished(boolean saved) {
        destroy();
        AppLockCallBackManager.getInstance().notifyMainCallBack(20000, saved ? 20005 : 20022);
    }

    @Override
    public void destroy() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    public int getID() {
        return FloatViewConstants.FLOAT_VIEW_CAMERA;
    }
}
