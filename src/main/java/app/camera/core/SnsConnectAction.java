/*
 * Finds a camera by broadcasting a ping to port 58090 and collecting text replies until a 500 ms
 * receive timeout. The first address taken from the replies gets a new CameraSocket on the
 * manager, with the manager as its callback, and its reply is parsed with Gson into the manager's
 * camera. IMU axis "3" or "6" sets socketRestartWorkerRuning, which makes ImageStreamTask switch
 * the angle stream on and off. The camera is then posted to CameraNotifier on the main thread.
 */
package app.camera.core;

import android.util.Log;

import com.quavidex.apcamera.bean.APCamera;
import com.quavidex.apcamera.camera.APCameraManager;

import com.google.gson.Gson;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class SnsConnectAction implements Consumer {
    public final APCameraManager cameraManager;

    public SnsConnectAction(APCameraManager aPCameraManager) {
        this.cameraManager = aPCameraManager;
    }

    public final void accept(Object obj) {
        APCameraManager aPCameraManager = this.cameraManager;
        Objects.requireNonNull(aPCameraManager);
        DatagramSocket datagramSocket = null;
        // Replies longer than 4096 bytes are truncated to the buffer.
        byte[] buffer = new byte[4096];
        String tag = "APCameraManager";
        Map map = null;
        try {
            DatagramPacket datagramPacket = new DatagramPacket(buffer, 4096);
            DatagramSocket socket = new DatagramSocket();
            try {
                socket.setSoTimeout(500);
                socket.setBroadcast(true);
                byte[] command = CameraSocket.pingCommand;
                socket.send(new DatagramPacket(command, command.length, InetAddress.getByName(CameraSocket.getBroadcastAddress()), 58090));
                // collect replies until the receive times out
                while (true) {
                    socket.receive(datagramPacket);
                    if (map == null) {
                        map = new HashMap();
                    }
                    // Replies are keyed by sender address, so a second reply from the same camera
                    // replaces the first.
                    map.put(datagramPacket.getAddress(), new String(datagramPacket.getData(), 0, datagramPacket.getLength(), StandardCharsets.UTF_8));
                }
            } catch (Exception unused) {
                datagramSocket = socket;
            }
        } catch (Exception unused2) {
        }
        if (datagramSocket != null) {
            datagramSocket.close();
        }
        if (map != null) {
            Iterator it = map.keySet().iterator();
            // HashMap order is unspecified, so with several cameras the one chosen is not
            // necessarily the first to answer.
            if (it.hasNext()) {
                InetAddress inetAddress = (InetAddress) it.next();
                String info = (String) map.get(inetAddress);
                StringBuilder newBuilder = new StringBuilder("Camera info: ");
                newBuilder.append(info);
                Log.d(tag, newBuilder.toString());
                aPCameraManager.udpSession = new CameraSocket(inetAddress.getHostAddress());
                CameraSocket cameraSocket = aPCameraManager.udpSession;
                cameraSocket.callback = aPCameraManager;
                aPCameraManager.disposeSocketRestartWorker();
                aPCameraManager.camera = new Gson().fromJson(info, APCamera.class);
                APCamera aPCamera = aPCameraManager.camera;
                // Without a parsed camera, the session is still set but listeners are not
                // notified.
                if (aPCamera != null) {
                    if ("3".equals(aPCamera.getImuAxis()) || "6".equals(aPCameraManager.camera.getImuAxis())) {
                        aPCameraManager.socketRestartWorkerRuning = true;
                    }
                    Observable.just(aPCameraManager.camera).observeOn(AndroidSchedulers.mainThread()).subscribe(new CameraNotifier(aPCameraManager));
                    return;
                }
                return;
            }
            return;
        }
        // Logged only when no reply arrived at all.
        Log.e(tag, "Get camera info is null");
    }
}
