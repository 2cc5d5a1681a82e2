/*
 * Base for fragments whose host activity must implement ResultCallback. onCreate checks the host
 * and keeps it as backHandler. Each onStart hands the fragment itself to backHandler.onResult, so
 * the host hears of every start. Subclasses supply handleBack and inherit empty request callbacks.
 */
package unnamed;

import android.os.Bundle;

import com.cyderen.fragment.BaseJiaDeFragment;

public abstract class BackHandlingFragment extends BaseJiaDeFragment {

    protected ResultCallback backHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // check if the containing activity has implemented BackHandledInterface
        if (!(activity instanceof ResultCallback)) {
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        } else {
            this.backHandler = (ResultCallback) activity;
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // backHandler is always set by this point, because onCreate runs before onStart and throws
        // rather than leave it unset.
        this.backHandler.onResult(this);

    }

    /**
     * Is there any interception of the return event
     */
    public abstract boolean handleBack();

    @Override
    public void onRequestSuccess(String url, ResponseStatus status, String desc, Object result, Object tag) {

    }

    @Override
    public void onRequestFailure(String url, ResponseStatus status, String desc, Object result, Object tag) {

    }

}
