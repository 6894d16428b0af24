/*
 * Keeps one OkHttp WebSocket open for the stored user, using WEBSOCKET_URL plus the user name and
 * token. All timers run on a main-looper Handler. A self-repeating heartbeat sends "ping" every 10
 * s, and a failure on the current socket schedules a reconnect after 3 s. Incoming text moves to
 * the main thread, where it is posted on EventBus and broadcast inside the app's package.
 * onDestroy stops both timers and closes the socket.
 */
package com.game.sdk.net.web.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.game.sdk.dialog.Constants;
import com.game.sdk.net.web.bean.WebSocketMessageBean;
import com.game.sdk.utils.JSONUtils;
import com.game.sdk.utils.LogUtil;
import com.game.sdk.utils.PreferenceManager;

import org.greenrobot.eventbus.EventBus;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 心跳：登录用户的 WebSocket 长连接，每 10 秒发送 "ping"，断开后自动重连
 */
public class WebSocketService extends Service {
    private static final String TAG = "WebSocketService";
    /**
     * In milliseconds: 10 s between pings.
     */
    private static final long HEART_BEAT_RATE = 10 * 1000;
    /**
     * In milliseconds: a 3 s wait after a failure before reconnecting.
     */
    private static final long RECONNECT_DELAY = 3 * 1000;

    private OkHttpClient mClient;
    /**
     * volatile because OkHttp's listener thread reads it in onFailure while the main thread
     * replaces it.
     */
    private volatile WebSocket mWebSocket;
    private String mUrl;
    private Handler mHandler;
    /**
     * volatile because it is read on OkHttp's thread in onFailure as well as on the main thread.
     */
    private volatile boolean isDestroyed;

    public static void startService(Context context) {
        context.startService(new Intent(context, WebSocketService.class));
    }

    /**
     * Schedules itself again each time, so it runs until onDestroy clears the Handler; while there
     * is no socket, it only waits.
     */
    private final Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (mWebSocket != null) {
                mWebSocket.send("ping");
            }
            mHandler.postDelayed(this, HEART_BEAT_RATE);
        }
    };

    private final Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isDestroyed) {
                connect(socketUrl());
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mClient = new OkHttpClient();
        mHandler = new Handler(Looper.getMainLooper());
        // The first ping goes out 10 s after creation, not at once.
        mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 每次启动按当前登录用户连接；用户没变且已连接时不重连
        String url = socketUrl();
        // Connects only when there is no socket or the user's URL changed, so repeated starts for
        // the same user keep the existing connection.
        if (mWebSocket == null || !url.equals(mUrl)) {
            connect(url);
        }
        // START_STICKY lets the system restart the service after killing it, with a null intent;
        // this code never reads the intent.
        return START_STICKY;
    }

    private String socketUrl() {
        // PreferenceManager is initialised with this context before the user name and token are
        // read.
        PreferenceManager.init(this);
        // Values are joined without encoding; for example, user "u1" and token "t" give
        // WEBSOCKET_URL + "?username=u1&token=t".
        return Constants.WEBSOCKET_URL + "?username=" + PreferenceManager.getInstance().getUserName()
                + "&token=" + PreferenceManager.getInstance().getAccessToken();
    }

    private void connect(String url) {
        // Cancels a pending reconnect so it cannot replace the socket made here.
        mHandler.removeCallbacks(reconnectRunnable);
        if (mWebSocket != null) {
            // After close, the old socket no longer equals mWebSocket, so onFailure ignores its
            // later callbacks.
            mWebSocket.close(1000, "reconnect");
        }
        mUrl = url;
        Request request = new Request.Builder().url(url).build();
        // Listener callbacks run on OkHttp's threads, not the main thread.
        mWebSocket = mClient.newWebSocket(request, new SocketListener());
    }

    private class SocketListener extends WebSocketListener {

        @Override
        public void onMessage(WebSocket webSocket, final String text) {
            LogUtil.d(TAG, "onMessage " + text);
            // Parsing, posting and broadcasting move to the main thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    WebSocketMessageBean bean = JSONUtils.fromJson(text, WebSocketMessageBean.class);
                    // If the text does not parse to a bean, the EventBus post is skipped, but the
                    // raw text is still broadcast.
                    if (bean != null) {
                        EventBus.getDefault().post(bean);
                    }
                    Intent intent = new Intent("com.game.sdk.GameWebSocket");
                    // setPackage limits delivery to receivers inside this app.
                    intent.setPackage(getPackageName());
                    intent.putExtra("webSocketMessageBean", text);
                    sendBroadcast(intent);
                }
            });
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            LogUtil.e(TAG, "onFailure " + t.getMessage());
            // 只为当前连接重连，已关闭或已替换的连接不管
            if (webSocket == mWebSocket && !isDestroyed) {
                // Clearing it makes the heartbeat skip sends, and makes the next onStartCommand
                // connect at once.
                mWebSocket = null;
                mHandler.postDelayed(reconnectRunnable, RECONNECT_DELAY);
            }
        }
    }

    @Override
    public void onDestroy() {
        isDestroyed = true;
        // A null token removes every pending callback: the heartbeat, a reconnect, and queued
        // message handlers.
        mHandler.removeCallbacksAndMessages(null);
        if (mWebSocket != null) {
            mWebSocket.close(1000, "destroy");
            mWebSocket = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only runs through startService.
        return null;
    }
}
