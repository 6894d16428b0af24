/*
 * Declares the account server's HTTP endpoints and builds Retrofit proxies for them. create() puts
 * together a Retrofit instance over Constants.SDK_URL, with an RxJava2 call adapter, a scalars
 * converter for String payloads and a Jackson converter for beans, on top of one lazily built
 * OkHttpClient. That client's interceptor reads PreferenceManager and the captcha values in
 * Constants each time a request is sent, so changes to them apply to later calls without
 * rebuilding anything. Constants.SDK_URL, by contrast, is read only when a proxy is created.
 */
package com.game.sdk.api;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.game.sdk.api.bean.AddXhBean;
import com.game.sdk.api.bean.AddXhSucessBean;
import com.game.sdk.api.bean.AgreenPricyBean;
import com.game.sdk.api.bean.AppLoginBean;
import com.game.sdk.api.bean.AuthMemberBean;
import com.game.sdk.api.bean.BindMobileSucess;
import com.game.sdk.api.bean.GameActivityStatus;
import com.game.sdk.api.bean.GameIsChangeBean;
import com.game.sdk.api.bean.GameUserBean;
import com.game.sdk.api.bean.LoginAccountBean;
import com.game.sdk.api.bean.LoginConfigBean;
import com.game.sdk.api.bean.LoginMobileBean;
import com.game.sdk.api.bean.SuspensionBean;
import com.game.sdk.api.bean.UpdatePasswordBean;
import com.game.sdk.api.bean.UpdatePsSucessBean;
import com.game.sdk.api.bean.XhListBean;
import com.game.sdk.dialog.Constants;
import com.game.sdk.login.LoginBean;
import com.game.sdk.utils.PreferenceManager;

import java.io.IOException;

import io.reactivex.Observable;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 账号服务器接口（路径见 api 约定），每次 new 时按当前 Constants.SDK_URL 建立
 */
public class GameSDKService {
    /**
     * Shared by every proxy; extra JSON fields that a bean does not declare are skipped instead of
     * failing the parse.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    /**
     * Created on first use and then shared by every proxy from this class and from
     * GameRandomService; only the synchronized getClient touches it.
     */
    private static OkHttpClient okHttpClient;

    private final GameSdkApi gameSdkApi;

    public GameSDKService() {
        gameSdkApi = create(GameSdkApi.class);
    }

    public GameSdkApi getGameSdkApi() {
        return gameSdkApi;
    }

    /**
     * 建立账号服务器的接口，GameRandomService 共用
     */
    static <T> T create(Class<T> api) {
        // Retrofit asks the converter factories in the order they were added, so String bodies and
        // responses go through the scalars converter and every other type falls through to
        // Jackson. Retrofit also rejects a base URL whose path does not end in a slash, so
        // Constants.SDK_URL has to end in one.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.SDK_URL)
                .client(getClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(JacksonConverterFactory.create(MAPPER))
                .build();
        // Each call returns a new proxy, but all of them send through the same client from
        // getClient.
        return retrofit.create(api);
    }

    /**
     * The synchronized getter keeps concurrent first calls from creating two clients.
     */
    private static synchronized OkHttpClient getClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new CommonParamsInterceptor())
                    .build();
        }
        return okHttpClient;
    }

    /**
     * 每个请求都带上公共参数（appid、游戏、渠道、用户）以及验证码结果
     */
    private static class CommonParamsInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            PreferenceManager preference = PreferenceManager.getInstance();
            // The six parameters are appended, not replaced, so a request that already carries one
            // of these names ends up with two values. A null preference value still adds the bare
            // name.
            HttpUrl.Builder urlBuilder = request.url().newBuilder()
                    .addQueryParameter("appid", preference.getGameAppid())
                    .addQueryParameter("game_id", preference.getGameId())
                    .addQueryParameter("channel", preference.getGameChannel())
                    .addQueryParameter("token", preference.getAccessToken())
                    .addQueryParameter("username", preference.getUserName())
                    .addQueryParameter("xh_username", preference.getXHUserName());
            // Unlike the six above, the captcha values are added only when non-empty; a null or
            // empty string leaves the name out entirely.
            if (!TextUtils.isEmpty(Constants.captchaticket)) {
                urlBuilder.addQueryParameter("ticket", Constants.captchaticket);
            }
            if (!TextUtils.isEmpty(Constants.captcharandstr)) {
                urlBuilder.addQueryParameter("randstr", Constants.captcharandstr);
            }
            // newBuilder keeps the method, headers and body; only the URL is swapped for the one
            // carrying the extra parameters.
            return chain.proceed(request.newBuilder().url(urlBuilder.build()).build());
        }
    }

    public interface GameSdkApi {
        @POST("sms/send")
        Observable<String> getSmsCode(@Body LoginBean loginBean);

        @GET("sdk/info")
        Observable<String> getSdkInfo();

        @GET("login/config")
        Observable<LoginConfigBean> getLoginConfig();

        @GET("agreement/config")
        Observable<AgreenPricyBean> getAgreementConfig(@Query("type") String type);

        @POST("login/mobile")
        Observable<String> mobileLogin(@Body LoginMobileBean loginMobileBean);

        @POST("login/account")
        Observable<String> accountLogin(@Body LoginAccountBean loginAccountBean);

        @POST("register")
        Observable<String> signRegister(@Body LoginAccountBean loginAccountBean);

        @GET("xh/list")
        Observable<XhListBean> getXhList();

        @POST("xh/add")
        Observable<AddXhSucessBean> getAddXh(@Body AddXhBean addXhBean);

        @POST("user/password")
        Observable<UpdatePsSucessBean> updatePassword(@Body UpdatePasswordBean updatePasswordBean);

        @POST("user/auth")
        Observable<UpdatePsSucessBean> authentication(@Body AuthMemberBean authMemberBean);

        @POST("user/bind_mobile")
        Observable<BindMobileSucess> isBindMobile(@Body GameUserBean gameUserBean);

        @GET("game/suspension")
        Observable<SuspensionBean> getSuspension();

        @GET("game/activity_status")
        Observable<GameActivityStatus> getActivityStatus();

        @GET("game/is_change")
        Observable<GameIsChangeBean> isChangeSpeedv();

        /**
         * The only form-encoded call. Its two values travel in the body as form fields, while the
         * interceptor still adds xh_username from the preferences to the query string.
         */
        @FormUrlEncoded
        @POST("xh/login")
        Observable<String> loginXh(@Field("xh_username") String xh_username, @Field("is_default") String is_default);

        @GET("game/update")
        Observable<String> getDetectionUpdate();

        @POST("login/app")
        Observable<String> getAppLogin(@Body AppLoginBean appLoginBean);
    }
}
