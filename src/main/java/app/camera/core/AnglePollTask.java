/*
 * Polls the camera's heading and rotates the preview when it has moved more than 2 degrees from
 * the angle last applied. Each pass blocks on the session's toggleSocket, decodes the datagram as
 * big-endian 16-bit values and takes value 9 as the heading. The loop runs while cameraRuning is
 * set and a camera is known, sleeping 20 ms between passes. A failed receive is logged and that
 * pass counts as no reading.
 */
package app.camera.core;

import android.util.Log;

import com.quavidex.apcamera.camera.APCameraManager;
import com.quavidex.ceye.camera.activity.BaseCameraActivity;

import java.io.IOException;
import java.net.DatagramSocket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public final class AnglePollTask implements Runnable {
    public final APCameraManager cameraManager;

    public AnglePollTask(APCameraManager aPCameraManager) {
        this.cameraManager = aPCameraManager;
    }

    public final void run() {
        APCameraManager aPCameraManager = this.cameraManager;
        // [0] current angle, [1] last angle sent to the preview
        float[] angles = new float[2];
        while (aPCameraManager.cameraRuning && aPCameraManager.camera != null) {
            CameraSocket cameraSocket = aPCameraManager.udpSession;
            short[] values = null;
            DatagramSocket datagramSocket = cameraSocket.toggleSocket;
            if (datagramSocket != null) {
                try {
                    datagramSocket.receive(cameraSocket.infoPacket);
                    // asShortBuffer holds getLength()/2 values, so an odd trailing byte is
                    // dropped; a 24-byte datagram yields 12 values.
                    ShortBuffer asShortBuffer = ByteBuffer.wrap(cameraSocket.infoPacket.getData(), 0, cameraSocket.infoPacket.getLength()).order(ByteOrder.BIG_ENDIAN).asShortBuffer();
                    values = new short[asShortBuffer.capacity()];
                    asShortBuffer.get(values);
                } catch (IOException e) {
                    StringBuilder newBuilder = new StringBuilder("getAngle: ");
                    newBuilder.append(e.getMessage());
                    Log.e("APCamera", newBuilder.toString());
                }
            }
            float angle = 0.0f;
            // With no datagram, fewer than 12 values, or value 9 outside 0..359, the reading stays
            // 0.
            if (!(values == null || values.length < 12 || values[9] > 359 || values[9] < 0)) {
                angle = (float) values[9];
            }
            angles[0] = angle;
            // The difference wraps around the circle: last 358 and now 2 give 356, which becomes
            // 4, so the preview still updates.
            float abs = Math.abs(angles[1] - angles[0]);
            if (abs > 180.0f) {
                abs = 360.0f - abs;
            }
            // A reading of 0 never rotates the preview, so a true heading of 0 and a missing
            // reading are treated alike.
            if (angles[0] > 0.0f && abs > 2.0f && aPCameraManager.statusHandler != null) {
                int degrees = (int) angles[0];
                BaseCameraActivity baseCameraActivity = (BaseCameraActivity) aPCameraManager.statusHandler;
                baseCameraActivity.preview.setRotationAngle(degrees);
                // Only applied angles are remembered, so 1-degree steps add up until they pass 2
                // degrees from the last applied value.
                angles[1] = angles[0];
            }
            aPCameraManager.sleepMillis(20);
        }
    }
}
