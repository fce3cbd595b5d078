/*
 * Singleton that follows Wi-Fi state and drives a UDP camera session. init stores the application
 * context and WifiManager and observes the process lifecycle; on resume this receiver registers
 * for Wi-Fi state broadcasts and on pause it unregisters, and both do nothing until init has set
 * the context. Joining a network with a new SSID releases the old session and starts a worker that
 * ticks once a second for 60 ticks, each passing NotConnectedPredicate before SnsConnectAction; a
 * disconnect clears the SSID and releases. startCamera submits the stream task to a shared pool
 * and polls every 2 seconds; release stops both workers, then sends a final datagram on each
 * socket and closes it.
 */
package com.quavidex.apcamera.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.camera.callback.CameraCallback;
import app.camera.callback.CameraListener;
import app.camera.callback.StatusHandler;
import app.camera.core.AnglePollTask;
import app.camera.core.CameraSocket;
import app.camera.core.ImageStreamTask;
import app.camera.core.NotConnectedPredicate;
import app.camera.core.SnsConnectAction;
import app.camera.core.StreamErrorAction;
import app.camera.core.StreamingPredicate;
import app.camera.core.TaskExecutor;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.schedulers.Schedulers;

import com.quavidex.apcamera.bean.APCamera;

import java.net.DatagramPacket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class APCameraManager extends BroadcastReceiver implements LifecycleObserver, CameraCallback {

    /**
     * Created lazily by getInstance, with no locking.
     */
    public static APCameraManager sInstance = null;

    public WifiManager wifiManager;
    public Context context;

    /**
     * Later init calls return early, so the first context passed in is the one kept.
     */
    public boolean initialized = false;
    public long lastEventTime = 0;
    /**
     * SSID of the current network without quotes; "" after a disconnect, so the next connection
     * always counts as a change.
     */
    public String lastSsid = "";

    public APCamera camera = null;
    public CameraSocket udpSession = null;
    /**
     * startCamera returns early while this is true; stopCamera, and so release, clear it.
     */
    public boolean cameraRuning = false;
    /**
     * startCamera submits AnglePollTask only while this is true; release clears it.
     */
    public boolean socketRestartWorkerRuning;
    public boolean enabled = true;

    public StatusHandler statusHandler;
    /**
     * Plain ArrayList without locking; release calls onReady on each entry after closing a
     * session.
     */
    public List<CameraListener> listeners = new ArrayList<>();
    public Disposable disposableSocketRestartWorker;
    public Disposable disposableCameraWorker;



    public static APCameraManager getInstance() {
        if (sInstance == null) {
            sInstance = new APCameraManager();
        }
        return sInstance;
    }

    /**
     * Both workers are disposed before udpSession is touched, then the session is marked not
     * running and each socket is closed.
     */
    public final void release() {
        disposeSocketRestartWorker();
        stopCamera();
        camera = null;
        socketRestartWorkerRuning = false;

        //close socket
        if (udpSession != null) {
            udpSession.running.set(false);
            if (udpSession.commandSocket != null) {
                try {
                    // Sends cmdPrefixB to port 58080 at the camera address; a send failure is
                    // logged and the finally block still closes the socket.
                    byte[] command = CameraSocket.cmdPrefixB;
                    udpSession.commandSocket.send(
                            new DatagramPacket(command, command.length, udpSession.address, 58080));
                } catch (Exception e) {
                    Log.e("APCamera", "Close image UDP error: " + e.getMessage());
                } finally {
                    udpSession.commandSocket.close();
                }
            }
            if (udpSession.toggleSocket != null) {
                try {
                    // Same pattern with toggleAngleCommand on port 58098.
                    byte[] command = CameraSocket.toggleAngleCommand;
                    udpSession.toggleSocket.send(
                            new DatagramPacket(command, command.length, udpSession.address, 58098));
                } catch (Exception e) {
                    Log.e("APCamera", "Close SNS UDP error: " + e.getMessage());
                } finally {
                    udpSession.toggleSocket.close();
                }
            }
            if(udpSession.ackSocket != null){
                udpSession.ackSocket.close();
            }

            // Dropping the session leaves udpSession null, so a second release skips this whole
            // block.
            udpSession.callback = null;
            udpSession = null;

            // Listeners are told only when a session existed to close.
            for (CameraListener listener : listeners) {
                listener.onReady();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void appPause() {
        if (context != null) {
            context.unregisterReceiver(this);
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void appResume() {
        if (context != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.wifi.STATE_CHANGE");
            context.registerReceiver(this, filter);
        }
    }

    public void init(Context context) {
        if (initialized) return;
        initialized = true;

        // The application context is kept, so the singleton holds no Activity.
        this.context = context.getApplicationContext();
        if (wifiManager == null) {
            wifiManager = (WifiManager) this.context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
        }

        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }


    /**
     * On interruption it logs and returns early, without throwing.
     */
    public final void sleepMillis(int time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            Log.e("APCameraManager", "mSleep: " + e.getMessage());
        }
    }

    public void startCamera() {
        Log.e("APCameraManager", "startVideoStream isRunning: " + cameraRuning);

        if (cameraRuning) {
            return;
        }
        ImageStreamTask imageStreamTask = new ImageStreamTask(this);
        TaskExecutor.InstanceHolder.instance.threadPool.submit(imageStreamTask);
        // The old poller is disposed first, so at most one 2-second poller runs.
        disposeCameraWorker();
        // First tick after 2 s, then every 2 s; each tick goes to StreamErrorAction only if
        // StreamingPredicate accepts it.
        disposableCameraWorker = Observable
                .interval(2, 2, TimeUnit.SECONDS)
                .filter(new StreamingPredicate(this))
                .subscribe(new StreamErrorAction(this));

        // The stream task and poller are started either way; AnglePollTask is added only when the
        // restart-worker flag is set.
        if (!socketRestartWorkerRuning) {
            return;
        }

        AnglePollTask anglePollTask = new AnglePollTask(this);
        TaskExecutor.InstanceHolder.instance.threadPool.submit(anglePollTask);
    }

    public final void disposeCameraWorker() {
        // Nulls the field only when it disposed it; an already-disposed worker stays referenced
        // until replaced.
        if (disposableCameraWorker != null && !disposableCameraWorker.isDisposed()) {
            disposableCameraWorker.dispose();
            disposableCameraWorker = null;
        }
    }

    public final void disposeSocketRestartWorker() {
        // Unlike disposeCameraWorker, the field is always cleared.
        if (disposableSocketRestartWorker != null && !disposableSocketRestartWorker.isDisposed()) {
            disposableSocketRestartWorker.dispose();
        }
        disposableSocketRestartWorker = null;
    }

    public void stopCamera() {
        disposeCameraWorker();
        cameraRuning = false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.net.wifi.STATE_CHANGE".equals(intent.getAction())) {
            NetworkInfo info = intent.getParcelableExtra("networkInfo");
            if (NetworkInfo.State.CONNECTED.equals(info.getState())) {
                // Quotes are stripped, e.g. "\"Cam01\"" becomes Cam01, so it compares with
                // lastSsid as plain text.
                String ssid = wifiManager.getConnectionInfo().getSSID().replaceAll("\"", "");
                // Reconnecting to the same SSID leaves the current session and workers alone.
                if (!lastSsid.equals(ssid)) {
                    release();
                    disposeCameraWorker();
                    disposeSocketRestartWorker();
                    // intervalRange(0, 60, 1, 1) emits 0 to 59 on the io scheduler, the first
                    // after 1 s and then one per second, so the worker completes after about a
                    // minute; errors go to Functions.ERROR_CONSUMER and demand is unbounded.
                    disposableSocketRestartWorker = Flowable
                            .intervalRange(0, 60, 1, 1, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .filter(new NotConnectedPredicate(this))
                            .subscribe(
                                    new SnsConnectAction(this),
                                    Functions.ERROR_CONSUMER,
                                    Functions.EMPTY_ACTION,
                                    FlowableInternalHelper.RequestMax.INSTANCE);

                }
                lastSsid = ssid;
            } else if (NetworkInfo.State.DISCONNECTED.equals(info.getState())) {
                // Clearing it makes a reconnect to the same network count as new and restart the
                // worker.
                lastSsid = "";
                release();
            }
        }
    }


}
