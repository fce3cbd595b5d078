/*
 * Sets up process-wide state when the app starts: it stores itself in a static field, initialises
 * MMKV, prepares the shared media file loader, trims the movies folder, sets up the HTTP client
 * used for APK updates and loads OpenCV. The trimming method deletes video files one at a time
 * until the movies folder is at most 1 GiB or no more than two videos remain.
 */
package com.quavidex.ceye;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.util.Log;

import androidx.lifecycle.LifecycleObserver;

import app.base.common.util.FileUtil;
import app.camera.core.CameraSettings;
import app.camera.core.OpenCvLoaderCallback;
import app.media.MediaFileLoader;

import com.quavidex.baselibrary.http.HttpReqManager;
import com.quavidex.ceye.common.bean.MediaData;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;

public class CEyeApplication extends Application implements LifecycleObserver {
    public static final String TAG = CEyeApplication.class.getSimpleName();
    public static CEyeApplication instance;
    /**
     * Declared as HashMap but built as LinkedHashMap, so iterating it follows the order in which
     * activity classes were put in.
     */
    public HashMap<Class<?>, Activity> activities = new LinkedHashMap<>();

    public String pendingUri;

    public final void trimMediaCache() {
        File directory = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES).getAbsolutePath());
        long fileSizes = FileUtil.getFolderSize(directory);
        Log.e(TAG, "fileSizes: " + fileSizes);
        // The limit is 1024 * 1024 * 1024 = 1,073,741,824 bytes, so a folder of 1,200,000,000
        // bytes leads to a deletion and 1,000,000,000 bytes does not.
        if (fileSizes > 1024 * 1024 * 1024) {
            Log.e(TAG, "delete");
            List<MediaData> videoData = MediaFileLoader.Holder.INSTANCE.loadVideos();
            // With two or fewer videos nothing is deleted and the folder may stay above the limit;
            // otherwise the last entry of the loaded list is removed and the method calls itself,
            // which measures the folder size again.
            if (videoData.size() > 2) {
                String deleteUri = videoData.get(videoData.size() - 1).getUri();
                File deleteVideo = new File(deleteUri);
                deleteVideo.delete();
                trimMediaCache();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MMKV.initialize(this);
        // The loader's context and lists are assigned here, before trimMediaCache below calls
        // loadVideos on the same instance.
        MediaFileLoader mediaFileLoader = MediaFileLoader.Holder.INSTANCE;
        mediaFileLoader.context = this;
        mediaFileLoader.videos = new ArrayList<>();
        mediaFileLoader.pictures = new ArrayList<>();
        mediaFileLoader.selected = new ArrayList<>();
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "C eye");
        trimMediaCache();//清理缓存
        HttpReqManager.getInstance().initAPkUpdateRetrofit();//初始化APk更新用的
        CameraSettings cameraSettings = CameraSettings.getInstance();
        Objects.requireNonNull(cameraSettings);
        OpenCvLoaderCallback loaderCallback = new OpenCvLoaderCallback(cameraSettings , getApplicationContext());
        //OpenCV 加载成功则返回true
        if (!OpenCVLoader.initDebug()) {
            //通过OpenCV Manager 服务加载OpenCV库
            Log.d("wch" , "Internal OpenCV library not found. Using OpenCV Manager for initialization");
            OpenCVLoader.initAsync("3.0.0" , this, loaderCallback);
        } else {
            //使用包内的OpenCV库
            Log.d("wch" , "OpenCV library found inside package. Using it!");
            // Calling the callback directly with SUCCESS sends the bundled-library case through
            // the same callback object that the asynchronous load uses.
            loaderCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
        }
    }
}
