/*
 * Post-processes network response events. It takes the message from the parsed BaseResult, caches
 * successful results when a cache file name is set, and turns the raw status into SUCCESS,
 * SUCCESS_LOCAL or FAIL from the result's code.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.evderen.framework.event.NetResponseEvent;
import com.cyderen.model.BaseResult;

public class NetResponseHandler implements EventHandler {

    private Context context;
    private CacheStore cacheStore;

    public NetResponseHandler(Context context) {
        this.context = context;
        cacheStore = new CacheStore(context);
    }

    @Override
    public void handleResponse(NetResponseEvent event) {
        // Only the two raw success statuses are handled, and events with any other status pass
        // through unchanged.
        if (ResponseStatus.SUCCESS_REQUEST == event.status || ResponseStatus.SUCCESS_LOCAL == event.status) {
            // The parsed result must be a BaseResult or subclass, or this cast throws.
            BaseResult result = (BaseResult) event.result;
            event.desc = result.msg;
            // A code of 0 means success. Any other code, for example 1, sets FAIL even though the
            // transport succeeded.
            if (result.code == 0) {
                // Results from both a request and a local load are saved when a file name is
                // present.
                if (!TextUtils.isEmpty(event.cacheFileName)) {
                    cacheStore.save(event.result, event.cacheFileName);
                }
                if (ResponseStatus.SUCCESS_REQUEST == event.status) {
                    event.status = ResponseStatus.SUCCESS;
                } else {
                    event.status = ResponseStatus.SUCCESS_LOCAL;
                }
            } else {
                event.status = ResponseStatus.FAIL;
            }
        }
    }

}
