/*
 * Fragment base that receives NetResponseEvent posts from EventBus on the main thread while
 * attached, and routes each one to a success or failure callback. onAttach creates a CallTracker
 * and a NetEventFilter, then registers with EventBus. onDetach unregisters first and then cancels
 * the tracked calls, so deliveries stop before the calls are cancelled.
 */
package unnamed;

import android.app.Activity;

import com.evderen.framework.event.NetResponseEvent;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class NetworkFragment extends VisibilityAwareFragment implements NetResponseListener {

    protected CallTracker callTracker;

    public NetEventFilter responseDispatcher;

    @Override
    public void onAttach(Activity act) {
        super.onAttach(act);
        callTracker = new CallTracker();
        responseDispatcher = new NetEventFilter(appContext);
        // Registration comes after responseDispatcher is created, because events can arrive as
        // soon as the fragment registers and onEventMainThread uses the dispatcher.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        callTracker.cancelAll(activity);
        super.onDetach();
    }

    /**
     * 标识网络请求
     *
     * @param call 要跟踪的请求
     */
    public void trackCall(Call call) {
        // Null is skipped; executeRequest returns null when the network is unavailable and the
        // cache is not used.
        if (call != null) {
            this.callTracker.add(call);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetResponseEvent event) {
        // Only events that the filter does not accept reach onNetResponse.
        if (!responseDispatcher.accept(getClass(), event)) {
            onNetResponse(event);
        }
    }

    public void onNetResponse(NetResponseEvent event) {
        // Only SUCCESS and SUCCESS_LOCAL go to onRequestSuccess. Every other status goes to
        // onRequestFailure.
        if (event.status == ResponseStatus.SUCCESS || event.status == ResponseStatus.SUCCESS_LOCAL) {
            onRequestSuccess(event.requestUrl, event.status, event.desc, event.result, event.tag);
        } else {
            onRequestFailure(event.requestUrl, event.status, event.desc, event.result, event.tag);
        }
    }

}
