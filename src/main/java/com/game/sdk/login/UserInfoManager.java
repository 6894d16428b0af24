/*
 * Wraps the SDK's login, registration, captcha, configuration and game-status requests behind one
 * lazily created shared instance. Each method builds a fresh GameSDKService or GameRandomService,
 * runs the call on the RxJava io scheduler and delivers the result on the Android main thread.
 * Each subscription is added to one CompositeDisposable, which stop() clears. Results flow out in
 * four ways: writes to PreferenceManager, EventBus posts, resets of the captcha fields in
 * Constants, and calls to the single registered ActionCallBlack. A primary login (mobile, account
 * or box app) stores the token, username, authentication flag and password, then either hands a
 * LoginXhBean to the callback or starts getGameXhLogin itself. That Xh login reads those stored
 * values back to build and save a SaveAccountBean. Raw-string responses are branched on their
 * "code" field: "0" is treated as success, and "-5" carries a captchaUrl that starts a verify
 * step.
 */
package com.game.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.game.sdk.api.GameRandomService;
import com.game.sdk.api.GameSDKService;
import com.game.sdk.api.bean.AddXhBean;
import com.game.sdk.api.bean.AddXhSucessBean;
import com.game.sdk.api.bean.AgreenPricyBean;
import com.game.sdk.api.bean.AppLoginBean;
import com.game.sdk.api.bean.AppLoginSucessBean;
import com.game.sdk.api.bean.AuthMemberBean;
import com.game.sdk.api.bean.BindMobileSucess;
import com.game.sdk.api.bean.GameActivityStatus;
import com.game.sdk.api.bean.GameIsChangeBean;
import com.game.sdk.api.bean.GameSDKBean;
import com.game.sdk.api.bean.GameUpdateBean;
import com.game.sdk.api.bean.GameUploadRoleBean;
import com.game.sdk.api.bean.GameUserBean;
import com.game.sdk.api.bean.LoginAccountBean;
import com.game.sdk.api.bean.LoginConfigBean;
import com.game.sdk.api.bean.LoginMobileBean;
import com.game.sdk.api.bean.LoginMobileSucessBean;
import com.game.sdk.api.bean.LoginXhBean;
import com.game.sdk.api.bean.RegisterSucessBean;
import com.game.sdk.api.bean.SaveAccountBean;
import com.game.sdk.api.bean.SuspensionBean;
import com.game.sdk.api.bean.UpdatePasswordBean;
import com.game.sdk.api.bean.UpdatePsSucessBean;
import com.game.sdk.api.bean.XhListBean;
import com.game.sdk.api.event.BindPhoneEvent;
import com.game.sdk.api.event.GameActivityEvent;
import com.game.sdk.api.event.GameBoxXhEvent;
import com.game.sdk.api.event.GameUpdateEvent;
import com.game.sdk.api.event.GameVerifyEvent;
import com.game.sdk.api.event.LoginSucessEvent;
import com.game.sdk.api.event.LoginXhEvent;
import com.game.sdk.api.event.RandomNameEvent;
import com.game.sdk.api.event.RemoveEvent;
import com.game.sdk.api.event.SuspensionEvent;
import com.game.sdk.api.event.UpdatePasswordEvent;
import com.game.sdk.dialog.Constants;
import com.game.sdk.net.BooException;
import com.game.sdk.net.web.service.WebSocketService;
import com.game.sdk.utils.JSONUtils;
import com.game.sdk.utils.LogUtil;
import com.game.sdk.utils.MaiySDKManager;
import com.game.sdk.utils.PreferenceManager;
import com.game.sdk.utils.file.GameFileUtils;
import com.game.sdk.view.RoundView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UserInfoManager {
    private static final String TAG = "UserInfoManager";
    /**
     * Holds the shared instance handed out by getInstance; it is created on the first call and
     * reused afterwards, so every caller shares the same disposables and callback.
     */
    private static UserInfoManager mUserInfoManager;
    /**
     * Collects every request subscription made by this manager so that stop() can cancel them
     * together; a cleared subscription delivers neither its result nor its error to the consumers
     * below.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * The one result listener, replaced wholesale by setActionCallBlack; every use is
     * null-checked, so with no listener set the callback steps are skipped while the preference
     * writes and EventBus posts still happen.
     */
    private ActionCallBlack callBlack;

    /**
     * Returns the shared manager, constructing it the first time any caller asks.
     */
    public static UserInfoManager getInstance() {
        if (mUserInfoManager == null) {
            mUserInfoManager = new UserInfoManager();
        }
        return mUserInfoManager;
    }

    /**
     * 获取验证码
     *
     * @param loginBean
     */
    public void getSmsCode(LoginBean loginBean) {
        // The service is created per call; only the subscription outlives this method, held by
        // compositeDisposable until it completes or stop() clears it.
        GameSDKService gameSdkService = new GameSDKService();
        LogUtil.d(TAG + "-== loginBean  " + loginBean.getMobile());
        // The request runs on an io thread and the consumer runs on the main thread, so the
        // EventBus posts and Constants writes below happen on the UI thread.
        compositeDisposable.add(gameSdkService.getGameSdkApi().getSmsCode(loginBean).subscribeOn(Schedulers.io())//请求在新的线程中执行
                //指定Subscriber的回调发生在主线程
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // A malformed body or a missing "code" key makes JSONObject throw here;
                        // RxJava catches exceptions thrown from accept and routes them to the
                        // BooException handler below, where they are only logged.
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.getString("code");
                        LogUtil.d(TAG + "-== code   " + code);
                        // Code "-5" means the server wants a captcha; the URL is forwarded with a
                        // kind number that differs per caller: 0 here for "login", 4 for
                        // "find_password", 1 in loginMobile, 2 in getAccountLogin, and 3 in
                        // getRegister.
                        if (code.equals("-5")) {
                            // getType() must be non-null, since equals is called on it; a type
                            // other than "login" or "find_password" posts nothing, even when a
                            // captcha is required.
                            if (loginBean.getType().equals("login")) {
                                String captchaUrl = jsonObject.getString("captchaUrl");
                                EventBus.getDefault().post(new GameVerifyEvent(captchaUrl, 0));
                            } else if (loginBean.getType().equals("find_password")) {
                                String captchaUrl = jsonObject.getString("captchaUrl");
                                EventBus.getDefault().post(new GameVerifyEvent(captchaUrl, 4));
                            }

                        } else {
                            // Any answer other than "-5", including error codes, empties the
                            // shared captcha fields and sets isVerifyFalse to false, so the next
                            // request starts from that state.
                            Constants.captcharandstr = "";
                            Constants.captchaticket = "";
                            Constants.isVerifyFalse = false;
                        }
                    }
                },new BooException(){
                    @Override
                    protected void handleException(Throwable e) {
                        // Network and parsing failures reach only the log; no event is posted and
                        // the caller is not told.
                        LogUtil.d(TAG + "-== throwable   " + e.getMessage());
                    }
                }));

    }

    /**
     * 获取随机用户名成功
     * flag 为1时发送随机用户名事件
     */
    public void getRamdomName(int flag) {
        // Uses the separate GameRandomService API rather than GameSDKService.
        GameRandomService gameRandomService = new GameRandomService();
        compositeDisposable.add(gameRandomService.getRamdomSdkApi().getRandomName().subscribeOn(Schedulers.io())//请求在新的线程中执行
                //指定Subscriber的回调发生在主线程
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RamdomNameBean>() {
                    @Override
                    public void accept(RamdomNameBean ramdomNameBean) throws Exception {
                        // The username is read before the code check, so a response without data
                        // throws here and ends in the error handler instead of being silently
                        // ignored.
                        LogUtil.d(TAG + "-== 随机用户名  " + ramdomNameBean.getData().getUsername());
                        if (ramdomNameBean.getCode().equals("0")) {
                            // On success the name is kept in preferences whatever the flag is; the
                            // flag only decides whether listeners are notified.
                            PreferenceManager.getInstance().setUser_RandName(ramdomNameBean.getData().getUsername());
                            // Only flag 1 posts RandomNameEvent; getRegister passes 0, so after
                            // registration the name is refreshed quietly.
                            if (flag==1){
                                EventBus.getDefault().post(new RandomNameEvent());
                            }

                        }
                    }
                },new BooException(){
                    @Override
                    protected void handleException(Throwable e) {
                        LogUtil.d(TAG + "-== throwable   " + e.getMessage());
                    }
                }));
    }

    /**
     * 获取游戏app信息
     */
    public void getSdkAppInfo() {
        LogUtil.d("query11111" + "-== getSdkAppInfo   00000");
        // Loads the app profile, login switches and agreement links in one request and caches them
        // all in PreferenceManager.
        GameSDKService gameSdkService = new GameSDKService();
        compositeDisposable.add(gameSdkService.getGameSdkApi().getSdkInfo().subscribeOn(Schedulers.io())//请求在新的线程中执行
                //指定Subscriber的回调发生在主线程
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.getString("code");
                        LogUtil.d("getSdkAppInfo" + "-== code   " + code);
                        // Any code but "0" leaves all cached values untouched, so the previous
                        // profile stays in effect.
                        if (code.equals("0")) {
                            GameSDKBean gameSDKBean = JSONUtils.fromJson(s, GameSDKBean.class);
                            // Each getter chain assumes data, appinfo, loginConfig and the
                            // agreement entries are present; a missing object throws and the
                            // remaining writes after it are skipped.
                            PreferenceManager.getInstance().setGame_app_icon(gameSDKBean.getData().getAppinfo().getIcon());
                            PreferenceManager.getInstance().setGame_app_logo(gameSDKBean.getData().getAppinfo().getLogo());
                            PreferenceManager.getInstance().setGame_app_name(gameSDKBean.getData().getAppinfo().getName());
                            PreferenceManager.getInstance().setGame_app_qqkefu(gameSDKBean.getData().getAppinfo().getQqkefu());

                            PreferenceManager.getInstance().setAccount_login(gameSDKBean.getData().getLoginConfig().getAccount_login());
                            PreferenceManager.getInstance().setApp_login(gameSDKBean.getData().getLoginConfig().getApp_login());
                            PreferenceManager.getInstance().setMobile_login(gameSDKBean.getData().getLoginConfig().getMobile_login());

                            // These two keys are also written by getAppPricy, so whichever
                            // response arrives later decides the stored login agreement title and
                            // URL.
                            PreferenceManager.getInstance().setGame_agreementConfig_title(gameSDKBean.getData().getAgreementList().getLogin().getTitle());
                            PreferenceManager.getInstance().setGame_agreementConfigPricy(gameSDKBean.getData().getAgreementList().getLogin().getUrl());

                            PreferenceManager.getInstance().setGamePrivacytitle(gameSDKBean.getData().getAgreementList().getPrivacy().getTitle());
                            PreferenceManager.getInstance().setGamePrivacyUrl(gameSDKBean.getData().getAgreementList().getPrivacy().getUrl());

                            // Only the exact string "1" enables the flag; any other value stores
                            // false. getGameIsChange writes the same preference, so the later
                            // response wins.
                            if (gameSDKBean.getData().getIsChangeSpeedv().equals("1")) {
                                PreferenceManager.getInstance().setIsChangeSpeedv(true);
                            } else {
                                PreferenceManager.getInstance().setIsChangeSpeedv(false);
                            }
                            LogUtil.d("query11111" + "-== getSdkAppInfo   " + gameSDKBean.getData().getAppinfo().getLogo());
                        }
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        LogUtil.d(TAG + "-== throwable   " + e.getMessage());
                    }
                }));
    }

    public void getLoginConfig() {
        GameSDKService gameSdkService = new GameSDKService();
        // Fetches the login configuration over the same io-to-main-thread pipeline; failures are
        // only logged.
        compositeDisposable.add(gameSdkService.getGameSdkApi().getLoginConfig().subscribeOn(Schedulers.io())//请求在新的线程中执行
                //指定Subscriber的回调发生在主线程
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LoginConfigBean>() {
                    @Override
                    public void accept(LoginConfigBean loginConfigBean) throws Exception {
                        if (loginConfigBean.getCode().equals("0")) {
                        }
                    }
                },new BooException(){
                    @Override
                    protected void handleException(Throwable e) {
                        LogUtil.d(TAG + "-== throwable   " + e.getMessage());
                    }
                }));
    }


    /**
     * 获取协议数据
     */
    public void getAppPricy() {
        GameSDKService gameSdkService = new GameSDKService();
        // Requests the agreement config for the "login" key and caches the title and URL of its
        // first entry.
        compositeDisposable.add(gameSdkService.getGameSdkApi().getAgreementConfig("login").subscribeOn(Schedulers.io())//请求在新的线程中执行
                //指定Subscriber的回调发生在主线程
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AgreenPricyBean>() {
                    @Override
                    public void accept(AgreenPricyBean agreenPricyBean) throws Exception {
                        if (agreenPricyBean.getCode().equals("0")) {
                            // An empty data list makes get(0) throw, which ends in the error
                            // handler; in that case the stored title and URL keep their earlier
                            // values.
                            PreferenceManager.getInstance().setGame_agreementConfig_title(agreenPricyBean.getData().get(0).getTitle());
                            PreferenceManager.getInstance().setGame_agreementConfigPricy(agreenPricyBean.getData().get(0).getUrl());
                        }
                    }
                },new BooException(){
                    @Override
                    protected void handleException(Throwable e) {
                        LogUtil.d(TAG + "-== throwable   " + e.getMessage());
                    }
                }));
    }

    /**
     * 手机号登录
     */
    public void loginMobile(LoginMobileBean loginMobileBean) {
        GameSDKService gameSdkService = new GameSDKService();
        // Phone-number login; the body is parsed by hand so that the "-5" captcha answer can be
        // told apart from success before it is mapped to a bean.
        compositeDisposable.add(gameSdkService.getGameSdkApi().mobileLogin(loginMobileBean).subscribeOn(Schedulers.io())//请求在新的线程中执行
                //指定Subscriber的回调发生在主线程
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.getString("code");
                        LogUtil.d(TAG + "-== code   " + code);
                        if (code.equals("-5")) {
                            String captchaUrl = jsonObject.getString("captchaUrl");
                            // Kind 1 tells the verify listener that a mobile login asked for the
                            // captcha.
                            EventBus.getDefault().post(new GameVerifyEvent(captchaUrl, 1));
                        } else if (code.equals("0")) {
                            //登录成功
                            LoginMobileSucessBean loginMobileSucessBean = JSONUtils.fromJson(s, LoginMobileSucessBean.class);
                            LoginSucessEvent loginSucessEvent = new LoginSucessEvent();
                            loginSucessEvent.setIs_authentication(loginMobileSucessBean.getData().getIs_authentication());
                            loginSucessEvent.setToken(loginMobileSucessBean.getData().getToken());
                            loginSucessEvent.setUsername(loginMobileSucessBean.getData().getUsername());

                            // Token, username and authentication flag are stored first, because
                            // getXhLogin and getGameXhLogin later read them back from preferences
                            // to build the saved account record.
                            PreferenceManager.getInstance().setAccessToken(loginMobileSucessBean.getData().getToken());
                            PreferenceManager.getInstance().setUserName(loginMobileSucessBean.getData().getUsername());
                            PreferenceManager.getInstance().setAuthentication(loginMobileSucessBean.getData().getIs_authentication());

                            //存储小号密码
                            PreferenceManager.getInstance().setAccountPass(loginMobileSucessBean.getData().getPassword());


                            //调用小号登录
                            LoginXhBean loginXhBean = new LoginXhBean();
                            // The Xh username comes from the response's alt username; the
                            // is_default flag becomes "1" when the server marks auto login and "0"
                            // otherwise.
                            loginXhBean.setXh_username(loginMobileSucessBean.getData().getAltUsername());
                            if (loginMobileSucessBean.getData().getAutoLogin()) {
                                loginXhBean.setIs_default("1");
                            } else {
                                loginXhBean.setIs_default("0");
                            }

                            // This method does not start the Xh login itself; it hands the
                            // prepared bean to the listener, and with no listener set the flow
                            // stops after the preference writes.
                            if (callBlack != null) {
                                callBlack.mobilesucesss(loginXhBean);
                            }

                            // Both the success and the error branch reset the captcha fields; only
                            // the "-5" branch keeps them.
                            Constants.captcharandstr = "";
                            Constants.captchaticket = "";
                            Constants.isVerifyFalse = false;
                        } else {
                            Constants.captcharandstr = "";
                            Constants.captchaticket = "";
                            Constants.isVerifyFalse = false;
                        }
                    }
                },new BooException(){
                    @Override
                    protected void handleException(Throwable e) {
                        LogUtil.d(TAG + "-== throwable   " + e.getMessage());
                    }
                }));
    }

    /**
     * 账户登录
     *
     */
    public void getAccountLogin(LoginAccountBean loginBean, int type, Activity activity) {
        // The type argument picks the follow-up after a successful login: 1 hands the result to
        // the callback; any other value lets this method continue the Xh login or open the Xh list
        // itself.
        Log.e("relAccountLogin","账号登录==开始请求==0  ");
        GameSDKService gameSdkService = new GameSDKService();
        compositeDisposable.add(gameSdkService.getGameSdkApi().accountLogin(loginBean).subscribeOn(Schedulers.io())//请求在新的线程中执行
                //指定Subscriber的回调发生在主线程
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Log.e("relAccountLogin","账号登录==GameSDKService==0 请求成功  ");
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.getString("code");
                        LogUtil.d(TAG + "-== code   " + code);
                        if (code.equals("-5")) {
                            String captchaUrl = jsonObject.getString("captchaUrl");
                            // Kind 2 marks an account-login captcha request.
                            EventBus.getDefault().post(new GameVerifyEvent(captchaUrl, 2));
                        } else if (code.equals("0")) {
                            //登录成功(只存储不存在自动小号登录，再次连续走)
                            LoginMobileSucessBean loginMobileSucessBean = JSONUtils.fromJson(s, LoginMobileSucessBean.class);
                            LoginSucessEvent loginSucessEvent = new LoginSucessEvent();
                            loginSucessEvent.setIs_authentication(loginMobileSucessBean.getData().getIs_authentication());
                            loginSucessEvent.setToken(loginMobileSucessBean.getData().getToken());
                            loginSucessEvent.setUsername(loginMobileSucessBean.getData().getUsername());

                            //存储账号信息
                            PreferenceManager.getInstance().setAccountPass(loginBean.getPassword());
                            PreferenceManager.getInstance().setAccessToken(loginMobileSucessBean.getData().getToken());

                            PreferenceManager.getInstance().setUserName(loginMobileSucessBean.getData().getUsername());
                            PreferenceManager.getInstance().setAuthentication(loginMobileSucessBean.getData().getIs_authentication());

                            LogUtil.d(TAG + "-== throwable 登录成功  ");

                            //1证明是自己点击登录，走回调
                            if (type == 1) {
                                if (callBlack != null) {
                                    LoginXhBean loginXhBean = new LoginXhBean();
                                    loginXhBean.setXh_username(loginMobileSucessBean.getData().getAltUsername());
                                    if (loginMobileSucessBean.getData().getAutoLogin()) {
                                        loginXhBean.setIs_default("1");
                                    } else {
                                        loginXhBean.setIs_default("0");
                                    }
                                    callBlack.mobilesucesss(loginXhBean);
                                }

                            } else {
                                //存在 不为null 并且不为空，走自动登录接口
                                if (loginMobileSucessBean.getData().getAltUsername() != null && !TextUtils.isEmpty(loginMobileSucessBean.getData().getAltUsername())) {
                                    //走自动登录  关闭账号密码窗口

                                    EventBus.getDefault().post(new GameBoxXhEvent());

                                    // Builds the Xh login with is_default forced to "1", shows the
                                    // loading UI with argument 0, then starts the request.
                                    LoginXhBean loginXhBean = new LoginXhBean();
                                    loginXhBean.setXh_username(loginMobileSucessBean.getData().getAltUsername());
                                    loginXhBean.setIs_default("1");
                                    MaiySDKManager.getInstance().loginLoading(activity,0);
                                    getGameXhLogin(loginXhBean,activity);
                                    // Runs after getGameXhLogin has only subscribed. Its response
                                    // is delivered through the main-thread scheduler after this
                                    // callback returns, so getXhAuto already reads true when that
                                    // response builds the saved account.
                                    PreferenceManager.getInstance().setXhAuto(true);

                                } else {
                                    //不存在，自己打开小号列表框
                                    MaiySDKManager.getInstance().openLoginXhDialog(activity);
                                    // Without an alt username, the user picks an Xh account from
                                    // the dialog; auto mode is cleared and RemoveEvent is posted
                                    // for listeners.
                                    PreferenceManager.getInstance().setXhAuto(false);
                                    EventBus.getDefault().post(new RemoveEvent());
                                }
                            }
                            Constants.captcharandstr = "";
                            Constants.captchaticket = "";
                            Constants.isVerifyFalse = false;
                        } else {
                            if (callBlack != null) {
                                // optString gives an empty string when the response has no "msg",
                                // so the listener always gets a non-null message.
                                callBlack.mobileFail(jsonObject.optString("msg"));
                            }
                            Constants.captcharandstr = "";
                            Constants.captchaticket = "";
                            Constants.isVerifyFalse = false;
                        }
                    }
                },new BooException(){
                    @Override
                    protected void handleException(Throwable e) {
                        LogUtil.d(TAG + "-== throwable   " + e.getMessage());
                    }
                }));
    }

    /**
     * 注册
     */
    public void getRegister(LoginAccountBean loginBean) {
        // Registers a new account; the "-5", "0" and error branches mirror getAccountLogin, with
        // captcha kind 3.
        GameSDKService gameSdkService = new GameSDKService();
        LogUtil.d(TAG + "-== loginBean  " + loginBean.getUsername());
        compositeDisposable.add(gameSdkService.getGameSdkApi().signRegister(loginBean).subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.getString("code");
                        LogUtil.d(TAG + "-== code   " + code);
                        if (code.equals("-5")) {
                            String captchaUrl = jsonObject.getString("captchaUrl");
                            EventBus.getDefault().post(new GameVerifyEvent(captchaUrl, 3));
                        } else if (code.equals("0")) {
                            //注册成功
                            RegisterSucessBean sucessBean=JSONUtils.fromJson(s,RegisterSucessBean.class);
                            LoginSucessEvent loginSucessEvent = new LoginSucessEvent();
                            loginSucessEvent.setToken(sucessBean.getData().getToken());
                            loginSucessEvent.setUsername(sucessBean.getData().getUsername());
                            // The registration response carries no authentication flag, so "0" is
                            // stored; getXhLogin then records isAuth 0 for this account.
                            PreferenceManager.getInstance().setAccessToken(sucessBean.getData().getToken());
                            PreferenceManager.getInstance().setUserName(sucessBean.getData().getUsername());
                            PreferenceManager.getInstance().setAuthentication("0");

                            //存储小号密码
                            PreferenceManager.getInstance().setAccountPass(loginBean.getPassword());


                            LogUtil.d(TAG + "-== throwable 注册成功  ");
                            //获取随机用户名
                            getRamdomName(0);

                            if (callBlack != null) {
                                // The bean handed to the listener is empty: it has no Xh username
                                // and no is_default, so the listener has to choose the Xh account
                                // itself.
                                LoginXhBean loginXhBean = new LoginXhBean();
                                callBlack.mobilesucesss(loginXhBean);
                            }
                            Constants.captcharandstr = "";
                            Constants.captchaticket = "";
                            Constants.isVerifyFalse = false;
                        } else {
                            if (callBlack != null) {
                                callBlack.mobileFail(jsonObject.optString("msg"));
                            }
                            Constants.captcharandstr = "";
                            Constants.captchaticket = "";
                            Constants.isVerifyFalse = false;
                        }
                    }
                },new BooException(){
                    @Override
                    protected void handleException(Throwable e) {
                        LogUtil.d(TAG + "-== getRegister   " + e.getMessage());
                    }
                }));
    }


    /**
     * 获取小号列表
     */
    public void getXhList() {
        GameSDKService gameSdkService = new GameSDKService();
        compositeDisposable.add(gameSdkService.getGameSdkApi().getXhList().subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<XhListBean>() {
                    @Override
                    public void accept(XhListBean xhListBean) throws Exception {
                        if (xhListBean.getCode().equals("0")) {
                        }
                    }
                },new BooException(){
                    @Override
                    protected void handleException(Throwable e) {
                        LogUtil.d(TAG + "-== throwable   " + e.getMessage());
                    }
                }));
    }

    /**
     * 添加小号
     */
    public void addXiaoHao(AddXhBean bean) {
        GameSDKService gameSdkService = new GameSDKService();
        LogUtil.d(TAG + "-== loginBean  " + bean.getXh_name());
        compositeDisposable.add(gameSdkService.getGameSdkApi().getAddXh(bean).subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AddXhSucessBean>() {
                    @Override
                    public void accept(AddXhSucessBean addXhSucessBean) throws Exception {
                        if (addXhSucessBean.getCode().equals("0")) {
                        }
                    }
                },new BooException(){
                    @Override
                    protected void handleException(Throwable e) {
                        LogUtil.d(TAG + "-== throwable   " + e.getMessage());
                    }
                }));
    }

    /**
     * 修改密码(忘记密码)
     */
    public void updatePassword(UpdatePasswordBean bean) {
        GameSDKService gameSdkService = new GameSDKService();
        // Only code "0" posts UpdatePasswordEvent; other codes and errors post nothing, so a
        // screen waiting for that event gets no failure signal.
        compositeDisposable.add(gameSdkService.getGameSdkApi().updatePassword(bean).subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UpdatePsSucessBean>() {
                    @Override
                    public void accept(UpdatePsSucessBean updatePsSucessBean) throws Exception {
                        if (updatePsSucessBean.getCode().equals("0")) {
                            //修改密码成功
                            LogUtil.d(TAG + "-== updatePassword   密码修改成功");
                            EventBus.getDefault().post(new UpdatePasswordEvent());
                        }
                    }
                },new BooException(){
                    @Override
                    protected void handleException(Throwable e) {
                        LogUtil.d(TAG + "-== throwable   " + e.getMessage());
                    }
                }));
    }

    /**
     * 实名认证
     *
     */
    public void authMember(AuthMemberBean bean) {
        GameSDKService gameSdkService = new GameSDKService();
        // Sends the real-name data and reuses UpdatePsSucessBean as the response type; success is
        // only logged and no state or event changes.
        compositeDisposable.add(gameSdkService.getGameSdkApi().authentication(bean).subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UpdatePsSucessBean>() {
                    @Override
                    public void accept(UpdatePsSucessBean updatePsSucessBean) throws Exception {
                        if (updatePsSucessBean.getCode().equals("0")) {
                            //实名认证成功
                            LogUtil.d(TAG + "-== updatePassword   实名认证");
                        }
                    }
                },new BooException(){
                    @Override
                    protected void handleException(Throwable e) {
                        LogUtil.d(TAG + "-== throwable   " + e.getMessage());
                    }
                }));
    }


    /**
     * Asks whether the given user has a bound phone number and forwards the answer to EventBus
     * listeners.
     */
    public void isBindPhone(GameUserBean bean) {
        Log.d(TAG, "UserInfoManager" + "-== GameUserBean" + bean.getUsername());
        GameSDKService gameSdkService = new GameSDKService();
        compositeDisposable.add(gameSdkService.getGameSdkApi().isBindMobile(bean).subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BindMobileSucess>() {
                    @Override
                    public void accept(BindMobileSucess bindMobileSucess) throws Exception {
                        if (bindMobileSucess.getCode().equals("0")) {
                            Log.d(TAG, "UserInfoManager" + "-== 忘记密码");
                            BindPhoneEvent bindPhoneEvent = new BindPhoneEvent();
                            // The event carries the server's is_bind value and mobile number
                            // unchanged; a non-"0" code posts no event.
                            bindPhoneEvent.setIs_bind(bindMobileSucess.getData().getIs_bind());
                            bindPhoneEvent.setMobile(bindMobileSucess.getData().getMobile());
                            EventBus.getDefault().post(bindPhoneEvent);
                        }
                    }
                },new BooException(){
                    @Override
                    protected void handleException(Throwable e) {
                        LogUtil.d(TAG + "-== throwable   " + e.getMessage());
                    }
                }));
    }

    /**
     * 获取游戏上下架方法
     */
    public void getSuspension() {
        LogUtil.e(TAG + "-== updatePassword   getSuspension"+Constants.isClickActivity);
        // Once a suspension notice has been shown, the flag set below makes every later call
        // return here without a request, including the calls made after each Xh login.
        if (Constants.isClickActivity) return;
        GameSDKService gameSdkService = new GameSDKService();
        compositeDisposable.add(gameSdkService.getGameSdkApi().getSuspension().subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SuspensionBean>() {
                    @Override
                    public void accept(SuspensionBean suspensionBean) throws Exception {
                        if (suspensionBean.getCode().equals("0")) {
                            SuspensionEvent suspensionEvent = new SuspensionEvent();
                            suspensionEvent.setMsg(suspensionBean.getData().getMsg());
                            suspensionEvent.setUrl(suspensionBean.getData().getUrl());
                            // A notice is shown only when msg is non-null and url is non-null and
                            // non-empty; otherwise the flag stays false and the next call asks
                            // again.
                            if (suspensionBean.getData().getMsg() != null && suspensionBean.getData().getUrl() != null && !suspensionBean.getData().getUrl().equals("")) {
                                EventBus.getDefault().post(suspensionEvent);
                                // The flag is set between the EventBus post and the RoundView
                                // display, so any call made after this point is skipped.
                                Constants.isClickActivity=true;
                                RoundView.getInstance().showRoundMsg(suspensionEvent);
                            }
                        }
                    }
                },new BooException(){
                    @Override
                    protected void handleException(Throwable e) {
                        LogUtil.d(TAG + "-== throwable   " + e.getMessage());
                    }
                }));
    }

    /**
     * 游戏创建角色库
     */
    public void setRoleMsg(GameUploadRoleBean bean) {
        GameRandomService gameRandomService = new GameRandomService();
        // Uploads role data through GameRandomService; the response body is ignored, and only
        // failures are logged.
        compositeDisposable.add(gameRandomService.getRamdomSdkApi().gameSetRole(bean).subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String aString) throws Exception {

                    }
                },new BooException(){
                    @Override
                    protected void handleException(Throwable e) {
                        LogUtil.d(TAG + "-== throwable   " + e.getMessage());
                    }
                }));
    }

    //获取游戏状态
    public void getActivityStatus() {
        LogUtil.e("UserInfoManager"+"   gameActivityStatus  00000");
        GameSDKService gameSdkService = new GameSDKService();
        compositeDisposable.add(gameSdkService.getGameSdkApi().getActivityStatus().subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<GameActivityStatus>() {
                    @Override
                    public void accept(GameActivityStatus gameActivityStatus) throws Exception {
                        // Non-"0" codes leave the stored status and post no event.
                        if (gameActivityStatus.getCode().equals("0")) {
                            LogUtil.e("UserInfoManager"+"   gameActivityStatus  "+gameActivityStatus.getData().getIs_show());
                            // is_show "1" stores false, and any other value stores true; the event
                            // is posted only after the write, so listeners read the new value.
                            if (gameActivityStatus.getData().getIs_show().equals("1")) {
                                LogUtil.e("UserInfoManager"+"   gameActivityStatus  33333");
                                PreferenceManager.getInstance().setActivityStatus(false);
                            } else {
                                PreferenceManager.getInstance().setActivityStatus(true);
                            }
                            EventBus.getDefault().post(new GameActivityEvent());
                        }
                    }
                },new BooException(){
                    @Override
                    protected void handleException(Throwable e) {
                        LogUtil.d(TAG + "-== throwable   " + e.getMessage());
                    }
                }));

    }

    /**
     * 开始请求心跳包（仅在已登录时）
     */
    public void startHeartbeat(Context context){
        // Without a logged-in status in preferences no service is started, so calling this before
        // login has no effect.
        if (!PreferenceManager.getInstance().getGameLoginStatus()) return;
        WebSocketService.startService(context);
    }

    /**
     * 获取是否变速设置（通过服务器）
     */
    public void getGameIsChange() {
        GameSDKService gameSdkService = new GameSDKService();
        compositeDisposable.add(gameSdkService.getGameSdkApi().isChangeSpeedv().subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<GameIsChangeBean>() {
                    @Override
                    public void accept(GameIsChangeBean gameIsChangeBean) throws Exception {
                        // Writes the same preference as the isChangeSpeedv step in getSdkAppInfo;
                        // only "1" enables it, and a non-"0" code leaves the stored value
                        // unchanged.
                        if (gameIsChangeBean.getCode().equals("0")){
                            if (gameIsChangeBean.getData().getIs_change().equals("1")) {
                                PreferenceManager.getInstance().setIsChangeSpeedv(true);
                            } else {
                                PreferenceManager.getInstance().setIsChangeSpeedv(false);
                            }
                        }

                    }
                },new BooException(){
                    @Override
                    protected void handleException(Throwable e) {
                        LogUtil.d(TAG + "-== throwable   " + e.getMessage());
                    }
                }));
    }

    /**
     * 小号登录
     *
     */
    public void getXhLogin(LoginXhBean loginXhBean,Context context) {
        // Only an is_default of exactly "0" turns auto mode off; a null bean, a null flag or any
        // other value stores true.
        if (loginXhBean != null && loginXhBean.getIs_default() != null && loginXhBean.getIs_default().equals("0")) {
            //不自动登录
            PreferenceManager.getInstance().setXhAuto(false);
        } else {
            PreferenceManager.getInstance().setXhAuto(true);
        }
        // A pending switch name in preferences overrides the bean's username; loginXhBean must be
        // non-null here and below, since it is dereferenced.
        if (!TextUtils.isEmpty(PreferenceManager.getInstance().getSwitchXh())){
            loginXhBean.setXh_username(PreferenceManager.getInstance().getSwitchXh());
        }

        Log.e("query11111","query11111" + "-== loginXhBean   " + loginXhBean.getXh_username());

        GameSDKService gameSdkService = new GameSDKService();
        // The username and is_default are sent as separate arguments, so the override above
        // applies to the request as well as to the name stored on success.
        compositeDisposable.add(gameSdkService.getGameSdkApi().loginXh(loginXhBean.getXh_username(), loginXhBean.getIs_default()).subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.getString("code");
                        LogUtil.d(TAG + "-== code   " + code);
                        // Only code "0" has an effect: other codes neither call the listener nor
                        // post an event.
                        if (code.equals("0")) {
                            //存储小号名字
                            PreferenceManager.getInstance().setSwitchXh("");//请求完毕    将切换小号变为空
                            PreferenceManager.getInstance().setXHUserName(loginXhBean.getXh_username());

                            // Builds the saved account record from preferences that the primary
                            // login just wrote; the stored username fills both the phone and the
                            // username fields.
                            SaveAccountBean saveAccountBean=new SaveAccountBean();
                            saveAccountBean.setPhone(PreferenceManager.getInstance().getUserName());
                            saveAccountBean.setXh_name(PreferenceManager.getInstance().getXHUserName());
                            saveAccountBean.setUsername(PreferenceManager.getInstance().getUserName());
                            saveAccountBean.setToken(PreferenceManager.getInstance().getAccessToken());
                            saveAccountBean.setAutoXh(PreferenceManager.getInstance().getXhAuto());
                            LogUtil.e("query11111"+"-== getXhAuto   "+PreferenceManager.getInstance().getXhAuto());
                            saveAccountBean.setPassword(PreferenceManager.getInstance().getAccountPass());
                            // Only the string "0" maps to isAuth 0; "1", or any other stored
                            // value, maps to 1.
                            if (PreferenceManager.getInstance().getAuthentication().equals("0")) {
                                saveAccountBean.setIsAuth(0);
                            } else {
                                saveAccountBean.setIsAuth(1);
                            }

                            // The package name and current time in milliseconds tag the record
                            // before GameFileUtils saves it for this context.
                            saveAccountBean.setPackage_name(context.getPackageName());
                            saveAccountBean.setUpdateDate(System.currentTimeMillis());
                            GameFileUtils.newInstance(context).saveServerInfo(saveAccountBean);
                            LogUtil.e("query11111" + " getGameLoginStatus:   00000 ===GameFileUtils.newI  ");

                            LogUtil.e("query11111" + "-== getSdkAppInfo   登录成功");
                            //小号登录成功
                            EventBus.getDefault().post(new LoginXhEvent());
                            getSuspension();
                            getActivityStatus();//更新游戏状态
                        }
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        LogUtil.d(TAG + "-== throwable   " + e.getMessage());
                        // Only transport or parsing errors reach the listener's mobileFail; a
                        // non-"0" code in a well-formed response is not reported.
                        if (callBlack != null) {
                            callBlack.mobileFail(e.getMessage());
                        }
                    }
                }));
    }

    /**
     * 检测是否更新
     *
     */
    public void getIsUpdateGame(Activity activity) {
        // Checks for a game update and, when one is flagged, opens the update UI on the given
        // activity.
        LogUtil.d("getIsUpdateGame" + "-== updatePassword   更新001");
        GameSDKService gameSdkService = new GameSDKService();
        compositeDisposable.add(gameSdkService.getGameSdkApi().getDetectionUpdate().subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.getString("code");
                        LogUtil.d("getIsUpdateGame" + "-== updatePassword   游戏是否存在更新" + code);
                        if (code.equals("0")) {
                            //获取更新信息
                            GameUpdateBean gameUpdateBean = JSONUtils.fromJson(s, GameUpdateBean.class);
                            LogUtil.d("getIsUpdateGame" + "-== updatePassword   获取悬浮窗" );
                            // Only status 1 opens the update dialog; any other status with code
                            // "0" does nothing.
                            if (gameUpdateBean.getData().getStatus()==1){
                                MaiySDKManager.getInstance().openUpdateGame(activity, gameUpdateBean);
                            }
                        } else if (code.equals("-10")) {
                            // Code "-10" posts a GameUpdateEvent wrapping a newly constructed,
                            // unfilled GameUpdateBean; other codes are ignored.
                            EventBus.getDefault().post(new GameUpdateEvent(new GameUpdateBean()));
                        }
                    }
                },new BooException(){
                    @Override
                    protected void handleException(Throwable e) {
                        LogUtil.d(TAG + "-== throwable   " + e.getMessage());
                    }
                }));
    }


    public void stop() {
        // clear() disposes every pending request so their consumers do not run, and keeps the
        // container usable, so this manager can still issue new requests afterwards.
        compositeDisposable.clear();
    }

    //结果回调
    public interface ActionCallBlack {
        /**
         * Called by loginMobile, by getAccountLogin with type 1, and by getRegister, each passing
         * the bean for the Xh login step.
         */
        void mobilesucesss(LoginXhBean loginXhBean);

        /**
         * Receives the server's "msg" from the account and register paths, or an exception message
         * from the two Xh login methods.
         */
        void mobileFail(String message);

        /**
         * Called only by getGameXhLogin after a successful Xh login.
         */
        void xhLoginSucess(LoginXhBean loginXhBean);
    }

    /**
     * Replaces any earlier listener; passing null turns off every callback step.
     */
    public void setActionCallBlack(ActionCallBlack actionCallBlack) {
        callBlack = actionCallBlack;
    }

    /**
     * 获取盒子登录
     *
     */
    public void getGameBoxInfo(Activity activity, AppLoginBean bean) {

        LogUtil.e("query11111" + "-== getBoxLoginInfo   00000");
        GameSDKService gameSdkService = new GameSDKService();
        // Box-app login. Unlike the other login methods, a "-5" answer opens the verify UI
        // directly through MaiySDKManager instead of posting GameVerifyEvent.
        compositeDisposable.add(gameSdkService.getGameSdkApi().getAppLogin(bean).subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.getString("code");
                        LogUtil.e(TAG + "-== code   " + code);
                        if (code.equals("-5")) {
                            String captchaUrl = jsonObject.getString("captchaUrl");
                            MaiySDKManager.getInstance().openkeVerify(activity, captchaUrl);
                        } else if (code.equals("0")) {
                            AppLoginSucessBean loginSucessBean = JSONUtils.fromJson(s, AppLoginSucessBean.class);
                            LogUtil.e(TAG + "-== code   ");
                            //登录成功

                            PreferenceManager.getInstance().setAccessToken(loginSucessBean.getData().getToken());
                            PreferenceManager.getInstance().setUserName(loginSucessBean.getData().getUsername());
                            // The authentication value is turned into a string by concatenation,
                            // e.g. 1 becomes "1", so the "0" comparison in the Xh login methods
                            // still works.
                            PreferenceManager.getInstance().setAuthentication(loginSucessBean.getData().getIs_authentication()+"");
                            PreferenceManager.getInstance().setAccountPass(loginSucessBean.getData().getPassword());//密码

                            // Suspension and activity-status requests start here, before the Xh
                            // login, whereas getAccountLogin leaves them to getXhLogin.
                            getSuspension();//获取游戏的下架
                            getActivityStatus();//获取游戏的状态

                            //不为null 并且 自动登录
                            if (loginSucessBean.getData().getAltUsername() != null && loginSucessBean.getData().isAutoLogin()) {

                                LogUtil.e("query11111" + "-== 盒子过来的直接登录   00000");
                                //自动登录，关闭当前窗口
                                EventBus.getDefault().post(new GameBoxXhEvent());

                                LoginXhBean loginXhBean = new LoginXhBean();
                                loginXhBean.setXh_username(loginSucessBean.getData().getAltUsername());
                                loginXhBean.setIs_default("1");
                                // Loading UI, then the Xh request, then auto mode set to true; the
                                // preference write finishes before the main-thread response reads
                                // it in getGameXhLogin.
                                MaiySDKManager.getInstance().loginLoading(activity, 0);
                                getGameXhLogin(loginXhBean,activity);
                                PreferenceManager.getInstance().setXhAuto(true);
                            } else {
                                // Without auto login, the Xh list dialog opens and auto mode is
                                // stored as false.
                                MaiySDKManager.getInstance().openLoginXhDialog(activity);
                                PreferenceManager.getInstance().setXhAuto(false);
                            }
                            Constants.captcharandstr = "";
                            Constants.captchaticket = "";
                            Constants.isVerifyFalse = false;
                        } else {
                            Constants.captcharandstr = "";
                            Constants.captchaticket = "";
                            Constants.isVerifyFalse = false;
                        }
                    }
                },new BooException(){
                    @Override
                    protected void handleException(Throwable e) {
                        LogUtil.d(TAG + "-== throwable   " + e.getMessage());
                    }
                }));
    }


    public void getGameXhLogin(LoginXhBean loginXhBean,Context context) {

        LogUtil.e("query11111" + "-== getSdkAppInfo   getXhLogin");
        GameSDKService gameSdkService = new GameSDKService();
        // Sends the bean's username and is_default as given; unlike getXhLogin it neither applies
        // nor clears the pending switch name and does not change auto mode before the request.
        compositeDisposable.add(gameSdkService.getGameSdkApi().loginXh(loginXhBean.getXh_username(), loginXhBean.getIs_default()).subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.getString("code");
                        LogUtil.d(TAG + "-== code   " + code);
                        if (code.equals("0")) {
                            //存储小号名字
                            PreferenceManager.getInstance().setXHUserName(loginXhBean.getXh_username());
                            SaveAccountBean saveAccountBean = new SaveAccountBean();
                            saveAccountBean.setPhone(PreferenceManager.getInstance().getUserName());
                            saveAccountBean.setXh_name(PreferenceManager.getInstance().getXHUserName());
                            saveAccountBean.setUsername(PreferenceManager.getInstance().getUserName());
                            saveAccountBean.setToken(PreferenceManager.getInstance().getAccessToken());
                            saveAccountBean.setPassword(PreferenceManager.getInstance().getAccountPass());
                            if (PreferenceManager.getInstance().getAuthentication().equals("0")) {
                                saveAccountBean.setIsAuth(0);
                            } else {
                                saveAccountBean.setIsAuth(1);
                            }

                            saveAccountBean.setPackage_name(context.getPackageName());
                            saveAccountBean.setUpdateDate(System.currentTimeMillis());
                            // Reads the auto mode that the caller stored right after subscribing,
                            // e.g. true on the automatic paths of getAccountLogin and
                            // getGameBoxInfo.
                            saveAccountBean.setAutoXh(PreferenceManager.getInstance().getXhAuto());
                            LogUtil.e(  "query11111" + " getGameLoginStatus:   00000 ===newInstance.newI  ");
                            GameFileUtils.newInstance(context).saveServerInfo(saveAccountBean);
                            LogUtil.e("query11111" + "-== getSdkAppInfo   登录成功");
                            //小号登录成功
                            EventBus.getDefault().post(new LoginXhEvent());

                            // After LoginXhEvent, the listener is called. Unlike getXhLogin, no
                            // suspension or activity-status request is started here.
                            if (callBlack != null) {
                                LoginXhBean xhBean = new LoginXhBean();
                                // The bean passed to xhLoginSucess carries the primary username
                                // from preferences, not the Xh name that was just stored.
                                xhBean.setXh_username(PreferenceManager.getInstance().getUserName());
                                callBlack.xhLoginSucess(xhBean);
                            }
                        }
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        LogUtil.d(TAG + "-== throwable   " + e.getMessage());
                        if (callBlack != null) {
                            // As in getXhLogin, only errors reach mobileFail; a non-"0" code ends
                            // the flow without any callback.
                            callBlack.mobileFail(e.getMessage());
                        }
                    }
                }));
    }

}
