/*
 * An RxJava error consumer that first posts NetErrorEvent so loading views close, then passes the
 * throwable to the subclass's handleException.
 */
package com.game.sdk.net;

import com.game.sdk.api.event.NetErrorEvent;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

/**
 * 请求出错：通知关闭加载框，再交给子类处理
 */
public abstract class BooException implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) {
        // Posted before handling, so the loading view closes even if handleException throws.
        EventBus.getDefault().post(new NetErrorEvent());
        handleException(throwable);
    }

    protected abstract void handleException(Throwable e);
}
