/*
 * Shows a connected camera's frames in an MJPEGView and keeps the display settings as public
 * fields: zoom, lock, mirror, round, rotation, effect and the overlays. It pushes those settings
 * both to the preview and to abstract UI hooks that a subclass implements. onCreate inflates the
 * subclass binding and restores settings only when a rotation request caused the save. It then
 * applies status-bar insets and, outside preview mode, registers with APCameraManager. Camera
 * callbacks are moved onto the main thread through Rx before the listener classes act on this
 * activity. Photo and recording share canCapture as a one-second guard, and stopRecording signals
 * the shared video encoder's threads to end.
 */
package com.quavidex.ceye.camera.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import app.camera.callback.CameraListener;
import app.camera.callback.StatusHandler;
import app.camera.encode.EncoderState;
import app.camera.encode.VideoEncoder;

import app.camera.listeners.CameraSelectConsumer;
import app.camera.listeners.DisconnectedPredicate;
import app.camera.listeners.ReadyFlagConsumer;
import app.camera.listeners.ResultToastConsumer;
import app.camera.listeners.ModeButtonListener;
import app.camera.listeners.ShowHintTask;
import app.camera.listeners.DisconnectedConsumer;
import app.camera.listeners.ConnectedPredicate;
import app.camera.listeners.RefreshAction;
import app.camera.listeners.ErrorConsumer;
import app.camera.listeners.RecordingTickConsumer;
import app.camera.listeners.ResumeFlagConsumer;
import app.camera.listeners.ClearPopupRefOnDismiss;
import ui.popup.CountdownPopup;
import ui.popup.LoadingPopup;
import ui.popup.OptionPopup;
import ui.popup.SimplePopup;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.internal.operators.observable.ObservableJust;

import com.quavidex.apcamera.bean.APCamera;
import com.quavidex.apcamera.camera.APCameraManager;
import com.quavidex.baselibrary.utils.TitleBarUtil;
import com.quavidex.ceye.camera.dialog.SavedDialog;
import com.quavidex.ceye.camera.widget.MJPEGView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

/**
 * The Rx timers and camera callbacks below discard their Disposable, except initDisposable and
 * recordTimer, and this suppression covers that.
 */
@SuppressLint("CheckResult")
public abstract class BaseCameraActivity<T extends ViewBinding> extends AppCompatActivity
        implements View.OnClickListener, CameraListener, StatusHandler {

    /**
     * Set by inflateBinding as the first step of onCreate; every UI hook in a subclass reads views
     * through it.
     */
    public T binding;
    public MJPEGView preview;
    public long lastTouchTime = 0L;
    /**
     * 2 is the default level that resetZoom returns to, and 0 is the level zoomOut sets; a restore
     * with no saved value also falls back to 2.
     */
    public int zoom = 2;
    public boolean locked = false; // 默认锁定为false
    public boolean mirror = false; // 默认关闭
    public boolean round = false; // 默认关闭
    public boolean rotation = false; // 默认关闭
    /**
     * -1 is passed unchanged to the preview as the starting angle.
     */
    public int rotationAngle = -1; // 默认角度
    public int battery = 100; // 默认电量
    public int effect = -1; // 默认没有效果
    public boolean showCircle = false; // 默认关闭
    public boolean showTime = false; // 默认关闭
    /**
     * Read from the configuration in onCreate. It picks the edge that gets the status-bar padding
     * and the axis of the tip offset, and toggleOrientation requests the opposite orientation.
     */
    public int orientation;
    /**
     * BeautyCameraActivity checks this together with connected before handling any click other
     * than back.
     */
    public boolean busy = false;
    /**
     * Taken from the EXTRA_PREVIEW intent extra. When true, the preview draws its own preview and
     * the activity never registers with APCameraManager.
     */
    public boolean previewMode = false;
    /**
     * Encoded frame bytes carried through the instance Bundle across a rotation, then decoded back
     * into the preview in onCreate.
     */
    public byte[] bitmapData = null;

    // 录制相关
    public boolean recording = false;
    /**
     * Ticks while recording; stopRecording disposes it.
     */
    public Disposable recordTimer;

    // 相机
    public boolean connected = false;

    // 拍照与录像的间隔控制
    public boolean canCapture = true;

    // 视图沉浸高度
    public int statusBarHeight = 0;

    // 保存状态
    public boolean needSaveState = false;

    // 初始化
    public Disposable initDisposable = null;

    // 其他弹窗
    public LoadingPopup loadingDialog = null;
    /**
     * Non-null only while a tip is shown. dismissTip and the ClearPopupRefOnDismiss listener set
     * it back to null, so the next showTip builds a new popup.
     */
    public CountdownPopup tipPopup = null;
    public SimplePopup menuPopup = null;

    public APCamera currentCamera = null;

    /**
     * Opens the given activity class with EXTRA_PREVIEW set to true, so that screen runs in
     * preview mode without camera listeners.
     */
    public static void startPreview(Context context, Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("EXTRA_PREVIEW", true);
        context.startActivity(intent);
    }

    @Override
    public void
    onCreate(@Nullable Bundle savedInstanceState) {
        // The binding must exist before setContentView and before any on*Changed hook below,
        // because the hooks touch binding views.
        super.onCreate(savedInstanceState);

        binding = inflateBinding();
        setContentView(binding.getRoot());

        // A recreated screen keeps its intent, so it stays in preview mode too.
        previewMode = getIntent().getBooleanExtra("EXTRA_PREVIEW", false);
        // Only a save after a rotation request stores the state; any other recreation starts over.
        if (null == savedInstanceState || !savedInstanceState.containsKey("STATE_ZOOM")) {
            // 设置默认属性
            applyDefaultState();
        } else {
            // 重建恢复属性
            zoom = savedInstanceState.getInt("STATE_ZOOM", 2);
            // Each key's default matches the field's initial value, so a missing key behaves like
            // a fresh start for that setting.
            locked = savedInstanceState.getBoolean("STATE_LOCK", false);
            mirror = savedInstanceState.getBoolean("STATE_MIRROR", false);
            round = savedInstanceState.getBoolean("STATE_ROUND", false);
            rotation = savedInstanceState.getBoolean("STATE_ROTATION", false);
            rotationAngle = savedInstanceState.getInt("STATE_ROTATION_ANGLE", -1);
            // Null when no frame was saved; the decode step below is then skipped.
            bitmapData = savedInstanceState.getByteArray("STATE_BITMAP_DATA");
            battery = savedInstanceState.getInt("STATE_BATTERY", 100);
            effect = savedInstanceState.getInt("STATE_EFFECT", -1);
            showCircle = savedInstanceState.getBoolean("STATE_CIRCLE", false);
            showTime = savedInstanceState.getBoolean("STATE_TIME", false);
            // Runs after the base fields are restored and before the preview is configured, so a
            // subclass can also adjust base fields here.
            restoreSubclassState(savedInstanceState); // 回调给子类恢复自己的状态
            // After 200 ms, ResultToastConsumer runs on the main thread. The Disposable is kept so
            // that dismissTip, and therefore onDestroy, can cancel it if it is still pending.
            initDisposable = Observable.timer(200L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultToastConsumer(this));
        }

        // 屏幕方向
        orientation = getResources().getConfiguration().orientation;

        // 沉浸统一处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 设置扩展显示（P及以上有效）
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Lets the window draw into the display cutout on the short edges, which is why the
            // status-bar padding below is needed.
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(params);

            // 原生沉浸
            new TitleBarUtil(this, false).setTransparentStatusBar();

            // 矫正间距
            statusBarHeight = 0;
            // The system status_bar_height dimension is looked up by name; if it is not found, the
            // height stays 0 and no padding is applied.
            Resources resources = Resources.getSystem();
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resourceId);
            }
            if (statusBarHeight != 0) {
                // In landscape the padding goes on the left edge, otherwise on the top; for
                // example, a height of 72 px in portrait gives a top padding of 72.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    binding.getRoot().setPadding(statusBarHeight, 0, 0, 0);
                } else {
                    binding.getRoot().setPadding(0, statusBarHeight, 0, 0);
                }
            }
        }

        // 获取预览组件
        preview = getPreviewView();

        // 设置属性到预览组件
        preview.setZoom(zoom);
        // The preview receives every setting before the UI hooks run, so views and rendering start
        // out in agreement.
        preview.setMirror(mirror);
        preview.setRound(round);
        preview.setOrientation(orientation);
        preview.setCanRotation(rotation);
        preview.setRotationAngle(rotationAngle);
        preview.setNeedShowCircle(showCircle);
        preview.setNeedDrawTime(showTime);
        preview.setEffect(effect);

        // 更新界面状态
        onLockChanged(locked);
        // Each hook is called once with the current value to bring the subclass views in line with
        // the restored or default state.
        onZoomChanged(zoom);
        onMirrorChanged(mirror);
        onRoundChanged(round);
        onRotationChanged(rotation);
        // 更新电量显示
        onBatteryChanged(battery);
        onEffectChanged(effect);

        // 如果是预览模式
        if (previewMode) {
            // In preview mode the preview is told to draw its preview, and ShowHintTask runs on
            // the view 100 ms later.
            preview.setNeedDrawPreview(true);
            preview.postDelayed(new ShowHintTask(this), 100L);
        }

        // 更新屏幕已有的缓存图片
        if (null != bitmapData) {
            // The restored frame is shown straight away rather than leaving the view blank until a
            // new frame arrives.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.length);
            preview.updateFrame(bitmap);
        }

        // 保持常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 添加监听
        if (!previewMode) {
            // 添加监听APCamera状态处理回调
            APCameraManager.getInstance().listeners.add(this);
            // 如果已经连上的话，稍进行一次Init操作
            APCamera camera = APCameraManager.getInstance().camera;
            // If the manager already holds a camera, onCamera runs now instead of waiting for the
            // next camera callback.
            if (null != camera) {
                onCamera(camera);
            }
            // 注册硬件消息监听
            APCameraManager.getInstance().statusHandler = this;
        }

        // 分步处理
        initExtra(savedInstanceState);
    }

    /**
     * The camera is stopped while the screen is paused, but only once this activity is connected.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (connected) {
            APCameraManager.getInstance().stopCamera();
        }
    }

    /**
     * The camera is restarted on resume, but only when connected.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (connected) {
            APCameraManager.getInstance().startCamera();
        }
    }

    /**
     * Popups, the pending init timer and the manager registrations are torn down before
     * super.onDestroy, so the manager stops calling back into this instance.
     */
    @Override
    public void onDestroy() {

        dismissTip();
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        dismissMenuPopup();

        // 移除监听
        APCameraManager.getInstance().listeners.remove(this);
        // 销毁硬件消息回调
        APCameraManager.getInstance().statusHandler = null;

        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Passing false ends any recording without showing the saved dialog; stopRecording does
        // nothing when not recording.
        super.onStop();
        // 强制停止录制
        stopRecording(false);
    }

    @Override
    public void onBackPressed() {
        // While recording, back only ends the recording and the screen stays open; a second press
        // leaves.
        if (recording) {
            stopRecording(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Marks that the next onSaveInstanceState should write the settings, so only an
        // orientation change made through this method carries state into the recreated activity.
        needSaveState = true;
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The flag is cleared, so any later save writes nothing; a recreation from that save then
        // falls back to applyDefaultState.
        if (needSaveState) {
            needSaveState = false;
            outState.putInt("STATE_ZOOM", zoom);
            outState.putBoolean("STATE_LOCK", locked);
            outState.putBoolean("STATE_MIRROR", mirror);
            outState.putBoolean("STATE_ROUND", round);
            outState.putBoolean("STATE_ROTATION", rotation);
            outState.putInt("STATE_ROTATION_ANGLE", rotationAngle);
            // The whole frame byte array goes into the Bundle.
            outState.putByteArray("STATE_BITMAP_DATA", bitmapData);
            outState.putInt("STATE_BATTERY", battery);
            outState.putInt("STATE_EFFECT", effect);
            outState.putBoolean("STATE_CIRCLE", showCircle);
            outState.putBoolean("STATE_TIME", showTime);
            // Subclass state is written only in the same rotation-triggered save as the base
            // fields.
            saveSubclassState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is debounced; the other events of a gesture are still dispatched.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            long nowTime = System.currentTimeMillis();
            // 300ms内的重复按下直接消费掉
            boolean consumed = nowTime - lastTouchTime <= 300L && nowTime - lastTouchTime >= 0;
            if (!consumed) {
                lastTouchTime = nowTime;
            } else {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Empty in this class; openEffectMenu builds its popup and hands it here, so nothing appears
     * unless a subclass overrides this method.
     */
    public void showOptionPopup(OptionPopup popup) {

    }


    /**
     * The first call builds and centers a countdown popup. A call while it is shown restarts the
     * countdown and replaces the text instead of stacking popups.
     */
    public final void showTip(int message) {
        // 只允许一次显示
        if (null == tipPopup) {
            tipPopup = new CountdownPopup(this, message);
            tipPopup.setOnDismissListener(new ClearPopupRefOnDismiss(this));

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The screen center in pixels; for example, 1080x2340 in portrait gives (540, 1170),
            // and a 72 px status bar then moves y to 1242.
            int x = metrics.widthPixels / 2;
            int y = metrics.heightPixels / 2;

            // 沉浸模式下补偿状态栏高度
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    y += statusBarHeight;
                } else {
                    x += statusBarHeight;
                }
            }

            // Half the content's measured size is subtracted so that the popup's center, not its
            // corner, lands on the computed point.
            tipPopup.showAtLocation(preview, Gravity.NO_GRAVITY,
                    x - tipPopup.contentView.getMeasuredWidth() / 2,
                    y - tipPopup.contentView.getMeasuredHeight() / 2
            );

            tipPopup.startCountdown();
        } else if (null != tipPopup.countdownText) {
            // The old countdown timer is disposed before restarting, so only one countdown drives
            // the dismissal.
            if (null != tipPopup.timerDisposable && !tipPopup.timerDisposable.isDisposed()) {
                tipPopup.timerDisposable.dispose();
            }
            tipPopup.timerDisposable = null;
            tipPopup.startCountdown();
            tipPopup.countdownText.setText(message);
        }
    }

    public final void dismissTip() {
        // Also cancels the 200 ms restore timer from onCreate if it has not fired.
        if (null != initDisposable && !initDisposable.isDisposed()) {
            initDisposable.dispose();
        }
        initDisposable = null;

        if (null != tipPopup) {
            tipPopup.dismiss();
        }
        tipPopup = null;
    }

    public final void dismissMenuPopup() {
        if (null != menuPopup) {
            menuPopup.dismiss();
        }
        menuPopup = null;
    }

    public final void showSavedDialog(int message) {
        // Non-fullscreen and cancelable, showing the given message resource.
        SavedDialog dialog = new SavedDialog();
        dialog.messageResId = message;
        dialog.fullscreen = false;
        dialog.cancelable = true;
        dialog.showDialog(getSupportFragmentManager());
    }

    /* 设备就绪回调 */
    @Override
    public void onReady() {
        // Ignored until connected; after that, the value goes through ConnectedPredicate and then
        // DisconnectedConsumer on the main thread.
        if (!connected) {
            return;
        }
        Observable.just(connected).observeOn(AndroidSchedulers.mainThread())
                .filter(new ConnectedPredicate(this))
                .subscribe(new DisconnectedConsumer(this));
    }

    /* 获取到相机设备的回调 */
    @Override
    public void onCamera(APCamera device) {
        // Once connected, further camera callbacks are ignored.
        if (connected) {
            return;
        }
        // 在主线程处理相机信息
        Objects.requireNonNull(device, "The item is null");
        // The device is delivered on the main thread, filtered by DisconnectedPredicate and then
        // passed to CameraSelectConsumer.
        new ObservableJust<>(device)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new DisconnectedPredicate(this))
                .subscribe(new CameraSelectConsumer(this));
    }

    /**
     * Empty hook with no behavior in this class.
     */
    public void onDeferredInit() {

    }

    /**
     * Same effect as onBackPressed, but it calls the superclass directly, so a subclass override
     * of onBackPressed is bypassed.
     */
    public void handleBack() {
        if (recording) {
            stopRecording(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 打开特效菜单
     */
    public void openEffectMenu() {
        // The popup starts from the current effect, and ModeButtonListener receives its button
        // clicks.
        OptionPopup optionsPopup = new OptionPopup(this, effect);
        optionsPopup.clickListener = new ModeButtonListener(this);
        showOptionPopup(optionsPopup);
    }

    /**
     * 切换锁定状态
     */
    public void toggleLock() {
        // The flag flips, then the hook updates the UI; a tip appears only when locking.
        onLockChanged((locked = !locked));
        if (locked) {
            showTip(2131689664);
        }
    }

    /**
     * 倍焦到最小
     */
    public void zoomOut() {
        // Returning early at 0 avoids repeating the tip and the hook when already zoomed out.
        if (zoom == 0) {
            return;
        }
        zoom = 0;
        preview.setZoom(zoom);
        onZoomChanged(zoom);
        showTip(2131689665);
    }

    /**
     * 恢复倍焦
     */
    public void resetZoom() {
        // Returning early at 2 avoids a repeated tip when the zoom is already at the default
        // level.
        if (zoom == 2) {
            return;
        }
        zoom = 2;
        preview.setZoom(zoom);
        onZoomChanged(zoom);
        showTip(2131689661);
    }

    /**
     * 切换镜像状态
     */
    public void toggleMirror() {
        // A different tip is shown for each state.
        onMirrorChanged(mirror = !mirror);
        preview.setMirror(mirror);
        if (mirror) {
            showTip(2131689663);
        } else {
            showTip(2131689668);
        }
    }

    /**
     * 切换圆形显示状态
     */
    public void toggleRound() {
        // The preview is updated before the hook here, the reverse of toggleMirror; a tip is shown
        // either way.
        preview.setRound((round = !round));
        onRoundChanged(round);
        if (round) {
            showTip(2131689669);
        } else {
            showTip(2131689667);
        }
    }

    /**
     * 切换横竖屏
     */
    public void toggleOrientation() {
        // This goes through the overridden setRequestedOrientation, so the recreation that follows
        // keeps the current settings.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * 切换旋转状态
     */
    public void toggleRotation() {
        // A tip is shown only when rotation is turned on.
        preview.setCanRotation((rotation = !rotation));
        onRotationChanged(rotation);
        if (rotation) {
            showTip(2131689660);
        }
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        // canCapture serves as a one-second lock shared by photo and recording.
        // ReadyFlagConsumer runs after the timer to release it.
        if (!canCapture || !connected) {
            return;
        }
        // Cleared before any work, so a second tap during the write or within the next second is
        // ignored.
        canCapture = false;

        // May be null or recycled; in that case no file is written but saved stays true.
        Bitmap bitmap = preview.getCacheBitmap();
        // With no cached or usable frame nothing is written, but the saved dialog and the
        // one-second lock still follow; a failed write shows no saved dialog.
        boolean saved = true;
        if (null != bitmap && !bitmap.isRecycled()) {
            long time = System.currentTimeMillis();
            // The picture goes to the app's external Pictures directory, named after the current
            // time in milliseconds plus .jpg.
            String path = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            String name = time + ".jpg";
            File file = new File(path, name);

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                // JPEG at quality 100; the return value reports whether the write succeeded.
                saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (IOException e) {
                saved = false;
                e.printStackTrace();
            } finally {
                // The stream is closed in finally whether or not compress threw; a failed close is
                // only logged.
                if (null != fos) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // 展示已拍照提示框
        if (saved) {
            showSavedDialog(2131689645);
        }

        // 拍照间隔控制
        Observable.timer(1L, TimeUnit.SECONDS)
                .subscribe(new ReadyFlagConsumer(this));
    }

    /**
     * 切换录像
     */
    public void startRecording() {
        // Start and stop share this entry point, so the one-second guard also blocks stopping
        // right after a start.
        if (!canCapture) {
            return;
        }
        if (!connected) {
            return;
        }
        if (recording) {
            // Stopping through this toggle passes true, which shows the saved dialog.
            stopRecording(true);
        } else {
            recording = true;
            // Blocks photos and a second toggle until ResumeFlagConsumer runs one second later.
            canCapture = false;

            onRecordingChanged(true);

            // 录像间隔控制
            Observable.timer(1L, TimeUnit.SECONDS)
                    .subscribe(new ResumeFlagConsumer(this));

            // Emits 3000 ticks, one every 100 ms, starting at once. That caps a recording at 300
            // s, and RefreshAction runs at the end.
            recordTimer = Flowable.intervalRange(0L, 3000L, 0L, 100L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new RecordingTickConsumer(this),
                            new ErrorConsumer(this),
                            new RefreshAction(this),
                            FlowableInternalHelper.RequestMax.INSTANCE);
        }
    }

    /**
     * 停止录像
     */
    public final void stopRecording(boolean success) {
        // Returns when not recording, so onStop and the back handlers can call it without
        // checking.
        if (!recording) {
            return;
        }
        if (null != recordTimer) {
            // Disposing cancels the tick stream, so RefreshAction does not run for a stopped
            // recording.
            recordTimer.dispose();
        }
        // The encoder is taken from the shared EncoderState singleton, not from this activity.
        VideoEncoder encoder = EncoderState.getInstance().encoder;
        if (null != encoder) {
            // The encoder's stop flag is set before its threads are woken. A woken or interrupted
            // thread then sees the stop state rather than resuming work.
            encoder.finished = true;
            // 唤醒等待中的编码线程
            if (encoder.encoderWaiting) {
                // Only a video thread flagged as waiting is unparked, and the flag is cleared
                // first.
                encoder.encoderWaiting = false;
                LockSupport.unpark(encoder.videoThread);
            }
            Thread readThread = encoder.audioThread;
            if (null != readThread) {
                readThread.interrupt();
            }
            Thread encodeThread = encoder.videoThread;
            if (null != encodeThread) {
                encodeThread.interrupt();
            }
        }

        // Capture is allowed again right away, even if the one-second timer from the start has not
        // fired yet.
        recording = false;
        canCapture = true;

        onRecordingChanged(false);

        // True comes only from the toggle in startRecording; onStop and back pass false and show
        // nothing.
        if (success) {
            // 显示录像结束
            showSavedDialog(2131689646);
        }
    }

    /* 子类的属性保存与恢复 */

    public abstract void restoreSubclassState(Bundle savedInstanceState);

    /**
     * Called only during a rotation-triggered save, after the base fields are written.
     */
    public abstract void saveSubclassState(Bundle outState);

    /* UI需要实现的功能 */
    public abstract void onZoomChanged(int zoom);

    /**
     * Called in onCreate with the default 100 or the restored level.
     */
    public abstract void onBatteryChanged(int battery);

    public abstract void onLockChanged(boolean locked);

    public abstract void onMirrorChanged(boolean mirror);

    public abstract void onRoundChanged(boolean round);

    public abstract void onRotationChanged(boolean rotation);

    /**
     * Called with true when recording starts and false when it stops.
     */
    public abstract void onRecordingChanged(boolean recording);

    /**
     * Receives the recording time text; BeautyCameraActivity shows it in both time views.
     */
    public abstract void setTimeText(String value);

    public abstract void onEffectChanged(int effect);

    /**
     * 子类额外的初始化
     */
    public abstract void initExtra(Bundle savedInstanceState);

    /**
     * 首次启动时的默认状态
     */
    public abstract void applyDefaultState();

    /**
     * 获取到预览界面
     */
    public abstract MJPEGView getPreviewView();

    /**
     * Called first in onCreate, before any other hook, so it cannot rely on binding.
     */
    public abstract T inflateBinding();

    /**
     * Empty in this class; subclasses route their button clicks here.
     */
    @Override
    public void onClick(View v) {

    }
}
