/*
 * Base activity that takes network results from the default EventBus and routes each one to
 * onRequestSuccess or onRequestFailure from NetResponseListener. It registers on the bus in
 * onCreate and unregisters in onDestroy, so results reach it only between those calls. Calls
 * passed to trackCall are collected in a CallTracker, which onDestroy hands to cancelAll.
 */
package com.evderen.framework.ac;

import android.os.Bundle;

import com.evderen.framework.event.NetResponseEvent;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CallTracker;
import unnamed.NetEventFilter;
import unnamed.NetResponseListener;
import unnamed.ResponseStatus;

public abstract class FrameBaseNetActivity
        extends FrameBaseActivity implements NetResponseListener {

    protected CallTracker requestTracker; // 请求追踪器
    public NetEventFilter eventFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestTracker = new CallTracker();
        eventFilter = new NetEventFilter(appContext);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregistering comes before teardown so no result is dispatched to an activity being
        // destroyed; without it the default bus keeps a reference to this activity.
        EventBus.getDefault().unregister(this);
        requestTracker.cancelAll(this);
        super.onDestroy();
    }

    /**
     * 结果通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetResponseEvent event) {
        // A true result from accept drops the event; only events it rejects reach the callbacks.
        if (!eventFilter.accept(this.getClass(), event)) {
            dispatchNetResponse(event);
        }
    }

    public void dispatchNetResponse(NetResponseEvent event) {
        // Both SUCCESS and SUCCESS_LOCAL count as success; every other status, including null,
        // goes to onRequestFailure.
        if (event.status == ResponseStatus.SUCCESS
                || event.status == ResponseStatus.SUCCESS_LOCAL) {
            onRequestSuccess(event.requestUrl, event.status, event.desc, event.result, event.tag);
        } else {
            onRequestFailure(event.requestUrl, event.status, event.desc, event.result, event.tag);
        }
    }

    public void trackCall(Call call) {
        if (call != null) {
            requestTracker.add(call);
        }
    }

}
