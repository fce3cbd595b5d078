package com.quavidex.baselibrary.http;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;

public interface RequestServices {

    /**
     * 更新列表，即更新服务器地址本身（HttpReqManager.UPDATE_URL）
     */
    @GET(".")
    Call<ResponseBody> getApkUpdateMessage();
}
