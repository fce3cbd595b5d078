/*
 * Frames are assembled from packets with a 4-byte header whose payload lands at (index-1)*1468 in
 * frameBuffer. Each outer pass builds at most one frame in an inner loop; any gap, id mismatch,
 * overflow, bad marker or I/O error leaves the labeled block and yields a null frame. A good frame
 * goes to FrameDecodeConsumer on the main thread. The enabled flag read by StreamingPredicate is
 * cleared on each frame and set again after 2000 ms without one.
 */
package app.camera.core;

import android.util.Log;

import app.camera.callback.CameraCallback;
import app.camera.callback.StatusHandler;
import app.camera.listeners.FrameDecodeConsumer;

import com.quavidex.apcamera.camera.APCameraManager;
import com.quavidex.ceye.camera.activity.BaseCameraActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;

/**
 * Runs one video session: sends the start command, then assembles frames from UDP packets and
 * hands them to the activity until cameraRuning is cleared, and finally sends the stop command.
 */
public final class ImageStreamTask implements Runnable {
    public final APCameraManager cameraManager;

    public ImageStreamTask(APCameraManager aPCameraManager) {
        this.cameraManager = aPCameraManager;
    }

    public final void run() {
        APCameraManager aPCameraManager = this.cameraManager;
        // Without a session nothing runs and no flags change.
        if (aPCameraManager.udpSession != null) {
            aPCameraManager.cameraRuning = true;
            // enabled starts true, so StreamingPredicate passes until the first frame clears it.
            aPCameraManager.enabled = true;
            // The angle toggle is switched on here and off again after the loop, but only when
            // socketRestartWorkerRuning was set during discovery.
            if (aPCameraManager.socketRestartWorkerRuning) {
                aPCameraManager.udpSession.toggleAngle((byte) 1);
            }
            // 0 marks that no frame has arrived yet; the 2000 ms check below is skipped while it
            // is 0.
            aPCameraManager.lastEventTime = 0;
            CameraSocket cameraSocket = aPCameraManager.udpSession;
            // running becomes true only if the start command is sent without error. If the send
            // fails, the inner loop skips receiving, so every pass yields a null frame and sleeps
            // 5 ms until cameraRuning is cleared.
            if (!cameraSocket.running.get() && cameraSocket.commandSocket != null) {
                try {
                    DatagramSocket datagramSocket = cameraSocket.commandSocket;
                    byte[] command = CameraSocket.cmdPrefixA;
                    // Start and stop commands go to port 58080; discovery uses 58090.
                    datagramSocket.send(new DatagramPacket(command, command.length, cameraSocket.address, 58080));
                    cameraSocket.running.set(true);
                } catch (Exception e) {
                    StringBuilder newBuilder = new StringBuilder("StartVideo: ");
                    newBuilder.append(e.getMessage());
                    Log.e("APCamera", newBuilder.toString());
                }
            }
            Log.e("APCameraManager", "start doExecuteMJPEG isStreaming: " + aPCameraManager.cameraRuning);
            while (aPCameraManager.cameraRuning) {
                CameraSocket cameraSocket2 = aPCameraManager.udpSession;
                // If the session disappears mid-stream, the loop ends and the stop command below
                // is skipped.
                if (cameraSocket2 == null) {
                    aPCameraManager.cameraRuning = false;
                    aPCameraManager.sleepMillis(5);
                    break;
                }
                // Per-frame state is reset on every outer pass, so nothing from a dropped frame
                // carries over.
                boolean headerFound = false;
                boolean frameComplete = false;
                int start = -1;
                int end = -1;
                int lastIndex = 0;
                int packets = 0;
                short frameId = -1;
                int received = 0;
                byte[] frame;
                while (true) {
                    dropFrame:
                    {
                        // Receiving continues while the session runs and the current frame is
                        // unfinished; a finished frame or a stopped session goes to the else
                        // branch.
                        if (cameraSocket2.running.get() && (!headerFound || !frameComplete)) {
                            int length;
                            byte[] packet;
                            int index;
                            try {
                                // The header is read from receiveBuffer after receiving into
                                // receivePacket, so this relies on receivePacket writing into that
                                // array.
                                cameraSocket2.commandSocket.receive(cameraSocket2.receivePacket);
                                // Datagrams of 4 bytes or less carry no payload; they are skipped
                                // without counting toward the 64-packet limit.
                                length = cameraSocket2.receivePacket.getLength() - 4;
                                if (length <= 0) {
                                    continue;
                                }
                                // packet header: [0] frame id, [1] last-packet flag, [2] packet index
                                packet = cameraSocket2.receiveBuffer;
                                index = (short) (packet[2] & 255);
                                // Only forward jumps are checked: lastIndex 3 then index 5 drops
                                // the frame, while a repeat or a step back passes. Since lastIndex
                                // starts at 0 and index 0 is rejected below, a frame's first
                                // packet must have index 1.
                                if (index - lastIndex > 1) {
                                    Log.e("APCamera", "idx not add 1");
                                    break dropFrame;
                                }
                            } catch (IOException e2) {
                                Log.e("APCamera", "Get1Frame: " + e2);
                                break dropFrame;
                            }
                            packets = (short) (packets + 1);
                            // At most 64 packets per frame, giving at most 64*1468 = 93952 payload
                            // bytes; index 0 also fails here and reaches the log at the end of
                            // this branch.
                            if (packets <= 64 && index >= 1 && index <= 255) {
                                if (!headerFound) {
                                    // A frame starts only at index 1, and its frame id comes from
                                    // byte 0 of that packet.
                                    if (packet[2] == 1) {
                                        frameId = (short) (packet[0] & 255);
                                        start = 0;
                                    }
                                    // start is always 0 once a header is found, so frames begin at
                                    // frameBuffer[0].
                                    headerFound = start >= 0;
                                    received = 0;
                                }
                                if (headerFound && !frameComplete) {
                                    int nextIndex;
                                    // Byte 1 equal to 1 marks the last packet, whose frame id must
                                    // match the one taken from the first packet.
                                    if (packet[1] == 1) {
                                        if (frameId != (short) (packet[0] & 255)) {
                                            Log.w("APCamera", new StringBuilder("Packet Loss: ").append(frameId).append(",")
                                                    .append((short) (cameraSocket2.receiveBuffer[0] & 255)).append(",")
                                                    .append(packets).append(",").append(index).toString());
                                            break dropFrame;
                                        }
                                        // find the end of the JPEG end marker in the payload
                                        byte[] endMarker = CameraSocket.jpegEndMarker;
                                        int markerEnd = -1;
                                        if (length >= endMarker.length) {
                                            // Offsets run over the payload, which begins at 4;
                                            // markerEnd is the buffer offset just past the first
                                            // end marker found.
                                            for (int offset = 4; offset < length + 4 - endMarker.length + 1; offset++) {
                                                boolean matches = true;
                                                for (int k = 0; k < endMarker.length; k++) {
                                                    if (packet[offset + k] != endMarker[k]) {
                                                        matches = false;
                                                        break;
                                                    }
                                                }
                                                if (matches) {
                                                    markerEnd = offset + endMarker.length;
                                                    break;
                                                }
                                            }
                                        }
                                        // received counts the bytes before this packet, so with
                                        // received 2936 and a 2-byte marker found at offset 100,
                                        // markerEnd is 102 and end is 2936-4+102 = 3034. Without a
                                        // marker the whole payload counts. end is measured from
                                        // received, while data is placed at (index-1)*1468, so the
                                        // two agree when every earlier packet carried exactly 1468
                                        // bytes.
                                        end = markerEnd < 0 ? received + length : received - 4 + markerEnd;
                                        // Setting nextIndex to 0 makes lastIndex 0 after the last
                                        // packet.
                                        nextIndex = 0;
                                    } else {
                                        nextIndex = index;
                                    }
                                    index--;
                                    int frameCapacity = cameraSocket2.frameBuffer.length;
                                    // Both the slot position and the running total must fit in
                                    // frameBuffer, or the frame is dropped before anything is
                                    // copied.
                                    if (index * 1468 + length > frameCapacity || received + length > frameCapacity) {
                                        Log.w("APCamera", "Frame exceeds buffer, idx: " + (index + 1) + " length: " + length);
                                        break dropFrame;
                                    }
                                    System.arraycopy(cameraSocket2.receiveBuffer, 4, cameraSocket2.frameBuffer, index * 1468, length);
                                    received += length;
                                    // end stays -1 until the last packet sets it, so a frame is
                                    // complete only after that packet.
                                    frameComplete = end > start;
                                    index = nextIndex;
                                }
                                lastIndex = index;
                                continue;
                            }
                            // Reached for a 65th packet or index 0; execution then leaves the
                            // block and the frame is null.
                            Log.w("APCamera", "Invalid frame header, idx: " + index + " frame_count: " + packets);
                        } else {
                            long currentTimeMillis = System.currentTimeMillis();
                            if (cameraSocket2.running.get()) {
                                byte[] frameBuffer = cameraSocket2.frameBuffer;
                                // The marker check reads start+1 and end-1; a passing frame
                                // increments errorCount and adds its byte length to packetCount.
                                if (frameBuffer[start + 1] == CameraSocket.jpegStartMarker[1] && frameBuffer[end - 1] == CameraSocket.jpegEndMarker[1]) {
                                    cameraSocket2.errorCount++;
                                    cameraSocket2.packetCount = end - start + cameraSocket2.packetCount;
                                }
                            }
                            // The counters are cleared about once per second.
                            if (currentTimeMillis - cameraSocket2.lastTime > 1000) {
                                CameraCallback cameraCallback = cameraSocket2.callback;
                                if (cameraCallback != null) {
                                    StatusHandler handler = ((APCameraManager) cameraCallback).statusHandler;
                                    if (handler != null) {
                                        BaseCameraActivity activity = (BaseCameraActivity) handler;
                                    }
                                }
                                cameraSocket2.lastTime = currentTimeMillis;
                                cameraSocket2.packetCount = 0;
                                cameraSocket2.errorCount = 0;
                            }
                            // A stopped session may leave no complete frame, so only a running one
                            // copies it out.
                            if (cameraSocket2.running.get()) {
                                // With start 0 and end 3034 this copies 3034 bytes into a new
                                // array, so the activity never shares frameBuffer.
                                int frameLength = end - start;
                                frame = new byte[frameLength];
                                System.arraycopy(cameraSocket2.frameBuffer, start, frame, 0, frameLength);
                                byte[] frameBuffer = cameraSocket2.frameBuffer;
                                // start and end are moved only for this check; the frame is kept
                                // only when both marker bytes match, otherwise execution falls
                                // through to frame = null.
                                start++;
                                if (frameBuffer[start] == CameraSocket.jpegStartMarker[1]) {
                                    end--;
                                    if (frameBuffer[end] == CameraSocket.jpegEndMarker[1]) {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Every dropped frame, and every pass on a stopped session, arrives here.
                    frame = null;
                    break;
                }
                StatusHandler statusHandler = aPCameraManager.statusHandler;
                if (statusHandler != null && frame != null) {
                    BaseCameraActivity baseCameraActivity = (BaseCameraActivity) statusHandler;
                    // busy is cleared on each delivered frame; with canCapture set, bitmapData
                    // always holds the latest frame.
                    baseCameraActivity.busy = false;
                    if (baseCameraActivity.canCapture) {
                        baseCameraActivity.bitmapData = frame;
                    }
                    int bufferSize = Flowable.bufferSize();
                    // Each frame gets its own one-item Flowable, decoded by a new
                    // FrameDecodeConsumer on the main thread with unbounded request.
                    Flowable<byte[]> source = Flowable.just(frame);
                    FrameDecodeConsumer frameDecodeConsumer = new FrameDecodeConsumer(baseCameraActivity);
                    source.observeOn(AndroidSchedulers.mainThread(), false, bufferSize)
                            .subscribe(frameDecodeConsumer, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);
                }
                long currentTimeMillis2 = System.currentTimeMillis();
                if (frame != null) {
                    aPCameraManager.lastEventTime = currentTimeMillis2;
                    // While frames arrive, enabled stays false and StreamingPredicate blocks.
                    aPCameraManager.enabled = false;
                } else {
                    long lastEventTime = aPCameraManager.lastEventTime;
                    // After at least one frame, a gap longer than 2000 ms sets enabled again: last
                    // frame at 10000 and now 12500 gives 2500, while 11500 would leave it false.
                    if (!(lastEventTime == 0 || currentTimeMillis2 - lastEventTime <= 2000)) {
                        aPCameraManager.enabled = true;
                    }
                    // Only a null frame waits 5 ms before the next attempt.
                    aPCameraManager.sleepMillis(5);
                }
            }
            CameraSocket cameraSocket3 = aPCameraManager.udpSession;
            if (cameraSocket3 != null) {
                // running is cleared after a successful stop send, or directly when no command
                // socket is available; StreamErrorAction waits on this flag before restarting.
                if (cameraSocket3.running.get() && cameraSocket3.commandSocket != null) {
                    try {
                        DatagramSocket datagramSocket2 = cameraSocket3.commandSocket;
                        byte[] command = CameraSocket.cmdPrefixB;
                        datagramSocket2.send(new DatagramPacket(command, command.length, cameraSocket3.address, 58080));
                        cameraSocket3.running.set(false);
                    } catch (Exception e3) {
                        StringBuilder newBuilder3 = new StringBuilder("StopVideo: ");
                        newBuilder3.append(e3.getMessage());
                        Log.e("APCamera", newBuilder3.toString());
                    }
                } else {
                    cameraSocket3.running.set(false);
                }
                // Matches the toggle at the start: the angle stream is switched off only when it
                // was switched on.
                if (aPCameraManager.socketRestartWorkerRuning) {
                    aPCameraManager.udpSession.toggleAngle((byte) 0);
                    return;
                }
                return;
            }
        }
    }
}
