/*
 * Public-field holder for one network result; FrameBaseNetActivity reads its status, desc, result,
 * requestUrl and tag when dispatching it.
 */
package com.evderen.framework.event;

import okhttp3.Call;

import unnamed.ResponseStatus;

public class NetResponseEvent {

    public Call call;
    public ResponseStatus status; // 请求结果类型
    public String desc; // 相关描述
    public Object result;
    public String requestUrl;
    public Object tag;

    public String cacheFileName;
    public String fromId;
}
