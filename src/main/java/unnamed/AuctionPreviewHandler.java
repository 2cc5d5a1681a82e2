/*
 * Runs the preview fragment's countdown update for every message it receives, whatever the message
 * holds, on the thread whose Looper was current when the handler was built.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cyderen.fragment.AuctionPreviewFragment;

public class AuctionPreviewHandler extends Handler {
    final AuctionPreviewFragment fragment;

    public AuctionPreviewHandler(AuctionPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        fragment.updateCountdown();
    }
}
