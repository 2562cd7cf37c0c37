package com.meldelia.levelup.app.scan.ui.fragment;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * Fragment that shows the camera preview in {@link #getCameraContainer()} and scans it for a QR
 * code. Preview frames are decoded one at a time on a background thread until a code is found,
 * which is passed to {@link #handleDecode(Result)} on the main thread. The camera is held only
 * while the fragment is resumed.
 */
public abstract class AbstractScanFragment extends Fragment {

    /**
     * Main thread handler, for the decoded results.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The open camera, or {@code null} while paused or if it could not be opened.
     */
    @Nullable
    private Camera camera;

    /**
     * The preview surface, added to the camera container while resumed.
     */
    @Nullable
    private SurfaceView previewView;

    /**
     * The thread preview frames are decoded on.
     */
    @Nullable
    private HandlerThread decodeThread;

    /**
     * Handler of {@link #decodeThread}.
     */
    @Nullable
    private Handler decodeHandler;

    /**
     * @return the view the camera preview is shown in.
     */
    public abstract FrameLayout getCameraContainer();

    /**
     * Called on the main thread with the first QR code found. Scanning stops until the fragment
     * is resumed again.
     *
     * @param rawResult the decoded code.
     */
    public abstract void handleDecode(@NonNull final Result rawResult);

    /**
     * Called when the camera cannot be opened or its preview cannot be shown.
     */
    public abstract void onCameraError();

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Null when the device has no back-facing camera.
            camera = Camera.open();
        } catch (final RuntimeException e) {
            // Thrown when the camera is in use or disabled.
            camera = null;
        }

        // With no camera, no decode thread or preview is created, so onPause has only null fields
        // to skip.
        if (null == camera) {
            onCameraError();
            return;
        }

        // A fresh thread is made on each resume because onPause quits the old one. Decoding stays
        // off the main thread.
        decodeThread = new HandlerThread(AbstractScanFragment.class.getName());
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());

        // The surface is created asynchronously, so the preview starts from surfaceCreated and not
        // here.
        previewView = new SurfaceView(getActivity());
        previewView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(final SurfaceHolder holder) {
                startPreview(holder);
            }

            @Override
            public void surfaceChanged(final SurfaceHolder holder, final int format,
                    final int width, final int height) {
                // The preview size does not follow the surface.
            }

            @Override
            public void surfaceDestroyed(final SurfaceHolder holder) {
                // The camera is released in onPause.
            }
        });
        // Adding the view to the container is what leads to surfaceCreated and the first frame
        // request.
        getCameraContainer().addView(previewView);
    }

    @Override
    public void onPause() {
        if (null != camera) {
            // The callback is cleared before stopping and releasing, so no frame reaches a
            // released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // A null camera marks the scan as stopped; late surfaceCreated calls and pending
            // decode results check it.
            camera = null;
        }

        if (null != previewView) {
            getCameraContainer().removeView(previewView);
            previewView = null;
        }

        if (null != decodeThread) {
            // quit discards frames still queued on the decode thread. A decode already running
            // finishes, and its result is dropped on the main thread because camera is null.
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
        }

        super.onPause();
    }

    /**
     * Shows the camera preview on {@code holder} and asks for the first frame to decode.
     *
     * @param holder the holder of the preview surface.
     */
    private void startPreview(@NonNull final SurfaceHolder holder) {
        // The surface may be created after the fragment was paused.
        if (null == camera) {
            return;
        }

        try {
            camera.setPreviewDisplay(holder);
        } catch (final IOException e) {
            onCameraError();
            return;
        }

        camera.startPreview();
        // Frames are requested one at a time, so at most one decode is ever in flight.
        requestFrame();
    }

    /**
     * Asks the camera for one preview frame, which is decoded on the decode thread.
     */
    private void requestFrame() {
        // Read into a local so that the null check and every later use see the same camera.
        final Camera currentCamera = camera;
        if (null == currentCamera) {
            return;
        }

        // The size is captured by the callback because decode cannot interpret the raw bytes
        // without the dimensions.
        final Camera.Size previewSize = currentCamera.getParameters().getPreviewSize();
        final int width = previewSize.width;
        final int height = previewSize.height;

        // A one-shot callback delivers a single frame and is then dropped, so each frame needs a
        // new request.
        currentCamera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(final byte[] data, final Camera frameCamera) {
                // The handler is null after onPause, and the frame is then dropped.
                final Handler handler = decodeHandler;
                if (null != handler && null != data) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            decode(data, width, height);
                        }
                    });
                }
            }
        });
    }

    /**
     * Decodes one preview frame on the decode thread. A code found is handed to
     * {@link #handleDecode(Result)} on the main thread; otherwise the next frame is requested.
     *
     * @param data the frame, in the camera's default NV21 format, whose first
     *        {@code width * height} bytes are the luminance.
     * @param width the frame width.
     * @param height the frame height.
     */
    private void decode(@NonNull final byte[] data, final int width, final int height) {
        Result result = null;

        try {
            // The crop is the whole frame (offset 0,0, full width and height), not mirrored. A
            // 640x480 preview reads the first 307,200 bytes as luminance.
            final PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width,
                    height, 0, 0, width, height, false);
            // A new reader for each frame, so no decoder state carries over between frames.
            result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (final ReaderException e) {
            // No readable code in this frame.
        }

        final Result decoded = result;
        // The result is handled on the main thread, where onPause also clears camera, so the check
        // below cannot race with it.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A result arriving after onPause is dropped, as the scan stops there.
                if (null == camera) {
                    return;
                }

                if (null != decoded) {
                    // No next frame is requested, so scanning stops after the first code.
                    handleDecode(decoded);
                } else {
                    // No code in this frame: the next frame is requested, which keeps the
                    // one-at-a-time loop going.
                    requestFrame();
                }
            }
        });
    }
}
