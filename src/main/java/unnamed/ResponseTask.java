/*
 * Runs on NetworkClient's thread pool for one request. It fills the NetResponseEvent either from
 * the local cache or from a blocking execution of the call, then posts the event on EventBus. The
 * posted event always has a status set, because every path through run assigns one.
 */
package unnamed;

import com.evderen.framework.event.NetResponseEvent;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;

import okhttp3.Call;

class ResponseTask implements Runnable {
    final NetworkClient client;
    final boolean fromCache;
    final String cacheFileName;
    final NetResponseEvent event;
    final Call call;
    final Type responseType;

    ResponseTask(NetworkClient client, boolean fromCache, String fileName, NetResponseEvent event, Call call, Type responseType) {
        this.client = client;
        this.fromCache = fromCache;
        this.cacheFileName = fileName;
        this.event = event;
        this.call = call;
        this.responseType = responseType;
    }

    @Override
    public void run() {
        try {
            // With fromCache set, the call is never executed; a null cache entry gives FAIL_LOCAL.
            if (fromCache) {
                Object result = client.localCache.load(this.cacheFileName);
                if (result != null) {
                    event.status = ResponseStatus.SUCCESS_LOCAL;
                    event.result = result;
                } else {
                    event.status = ResponseStatus.FAIL_LOCAL;
                    event.desc = client.networkErrorMessage;
                }
            } else {
                this.client.parseResponse(call, responseType, event);
            }
        } catch (Exception e) {
            e.printStackTrace();
            event.status = ResponseStatus.FAIL_UNKNOWN;
            event.desc = client.networkErrorMessage;
        }
        // Posted outside the try, so subscribers are notified on both success and failure.
        EventBus.getDefault().post(event);
    }
}
