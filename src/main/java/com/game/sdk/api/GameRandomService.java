/*
 * Builds a Retrofit proxy for the random-name and role-report endpoints through
 * GameSDKService.create, so the calls share that class's HTTP client and its query-parameter
 * interceptor.
 */
package com.game.sdk.api;

import com.game.sdk.api.bean.GameUploadRoleBean;
import com.game.sdk.login.RamdomNameBean;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 随机用户名与角色上报接口，与 GameSDKService 同一服务器与公共参数
 */
public class GameRandomService {
    /**
     * Built once in the constructor; Constants.SDK_URL is read at that moment, so a new instance
     * is needed to pick up a changed URL.
     */
    private final RamdomSdkApi ramdomSdkApi;

    public GameRandomService() {
        ramdomSdkApi = GameSDKService.create(RamdomSdkApi.class);
    }

    public RamdomSdkApi getRamdomSdkApi() {
        return ramdomSdkApi;
    }

    public interface RamdomSdkApi {
        @GET("user/random_name")
        Observable<RamdomNameBean> getRandomName();

        @POST("role/set")
        Observable<String> gameSetRole(@Body GameUploadRoleBean gameUploadRoleBean);
    }
}
