/*
 * Fetches update information from an update server and hands the entry for one project to a
 * caller. A single shared instance is created on the first getInstance call. initAPkUpdateRetrofit
 * builds the shared Retrofit with 10-second connect and read timeouts and a logging interceptor;
 * it needs to run before requests, because otherwise each request builds a plain Retrofit without
 * that client. Callbacks run on the main thread through a Handler-backed executor, so the cached
 * updateBean is written there. Failed, empty or unmatched responses end without calling the
 * caller's callback, and only a log line marks a parse or read error.
 */
package com.quavidex.baselibrary.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.quavidex.baselibrary.http.bean.QuaviDexUpdateApkMessage;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpReqManager {
    private static final String TAG = "HttpReqManager";
    /**
     * 更新服务器地址（以 / 结尾），系统属性 ceye.update.url 可改指他处；建 Retrofit 时读取
     */
    public static String UPDATE_URL = "http://203.0.113.10/upgrade/";

    /**
     * Created lazily on the first getInstance call and then reused.
     */
    private static HttpReqManager mIntance;
    /**
     * Null until initAPkUpdateRetrofit runs; createAPKUpdateService checks it to choose which
     * Retrofit builds the service.
     */
    private static Retrofit apkUpdateRetrofit;
    /**
     * Last entry matched by getQuaviDexUpdateMessage; stays null until a response names the
     * requested project.
     */
    private QuaviDexUpdateApkMessage.UpdatesBean updateBean;

    public static HttpReqManager getInstance() {
        if (mIntance == null) {
            mIntance = new HttpReqManager();
        }
        return mIntance;
    }

    public void initAPkUpdateRetrofit() {
        /*** 处理http请求依赖的配置 **/
        CLoggingInterceptor interceptor = new CLoggingInterceptor();
        interceptor.setLevel(CLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS) /* 连接超时时间 */
                .readTimeout(10, TimeUnit.SECONDS) /* 读操作超时时间 */
                .addInterceptor(interceptor)
                .build();

        /**** 创建Retrofit对象 */
        UPDATE_URL = System.getProperty("ceye.update.url", "http://203.0.113.10/upgrade/");
        // The base URL comes from a system property when that is set, else from the built-in
        // default, and is read here once; Retrofit requires it to end with '/'. Posting callbacks
        // to a main-looper Handler lets callers update views directly.
        apkUpdateRetrofit = new Retrofit.Builder()
                .baseUrl(UPDATE_URL)
                .client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();
    }

    private RequestServices createAPKUpdateService() {
        // Without initialization a new Retrofit is built for every call, using Retrofit's own
        // default client instead of the configured timeouts and interceptor.
        return null == apkUpdateRetrofit ? new Retrofit.Builder()
                .baseUrl(UPDATE_URL)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build()
                .create(RequestServices.class) :
                apkUpdateRetrofit.create(RequestServices.class);
    }

    /**
     * 获取APK更新信息
     */
    public void getQuaviDexUpdateMessage(String project, GainApkMessage mGainApkMessage) {
        createAPKUpdateService().getApkUpdateMessage()
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // A non-2xx response, a null body or empty body text all return without
                        // notifying the caller.
                        if (response.isSuccessful()) {
                            ResponseBody responseBody = response.body();
                            if (responseBody == null) {
                                return;
                            }
                            try {
                                // string() reads the whole body and closes it; a read failure
                                // lands in the outer catch and is only logged.
                                String reqResult = responseBody.string();
                                if (TextUtils.isEmpty(reqResult)) {
                                    return;
                                }
                                QuaviDexUpdateApkMessage updateApkMessage = null;
                                // Malformed JSON is caught and logged here, which leaves
                                // updateApkMessage null so the next check returns.
                                try {
                                    updateApkMessage = new Gson().fromJson(reqResult, QuaviDexUpdateApkMessage.class);
                                } catch (Exception e) {
                                    Log.e(TAG, "fromJson error: " + e.getMessage());
                                }
                                if (null == updateApkMessage) {
                                    return;
                                }
                                List<QuaviDexUpdateApkMessage.UpdatesBean> updates = updateApkMessage.getUpdates();
                                if (null == updates || updates.size() == 0) {
                                    return;
                                }
                                // The first entry whose project equals the requested one wins:
                                // with entries for A, B, A and project A, the first A is cached
                                // and passed on, and the loop stops.
                                for (int i = 0; i < updates.size(); i++) {
                                    QuaviDexUpdateApkMessage.UpdatesBean updateBean = updates.get(i);
                                    // project must not be null, since equals is called on it for
                                    // each entry inside the callback.
                                    if (project.equals(updateBean.getProject())) {
                                        // Qualified with HttpReqManager.this because the local
                                        // updateBean shadows the field; the field is set even when
                                        // no callback is given, so getUpdateBean still sees the
                                        // result.
                                        HttpReqManager.this.updateBean = updateBean;
                                        if (mGainApkMessage != null) {
                                            mGainApkMessage.gainApkMessage(updateBean);
                                        }
                                        break;
                                    }
                                }
                            } catch (IOException e) {
                                Log.e(TAG, "IOException: " + e.getMessage());
                            }
                        }
                    }

                    // Network failures are ignored: the callback is never called, so the caller
                    // gets no answer at all.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
    }

    /**
     * Returns null until a request has matched a project; a later match replaces the earlier one.
     */
    public QuaviDexUpdateApkMessage.UpdatesBean getUpdateBean() {
        return updateBean;
    }

    public interface GainApkMessage {
        void gainApkMessage(QuaviDexUpdateApkMessage.UpdatesBean updateBean);
    }
}
