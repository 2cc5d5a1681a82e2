/*
 * Timer task that, on each run on the Timer's thread, sends an empty Message to the preview
 * fragment's handler, so AuctionPreviewHandler performs the countdown update on the handler's own
 * thread.
 */
package unnamed;

import android.os.Message;

import com.cyderen.fragment.AuctionPreviewFragment;

import java.util.TimerTask;

public class AuctionPreviewRefreshTask extends TimerTask {
    final AuctionPreviewFragment fragment;

    public AuctionPreviewRefreshTask(AuctionPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Message message = new Message();
        fragment.handler.sendMessage(message);
    }
}
