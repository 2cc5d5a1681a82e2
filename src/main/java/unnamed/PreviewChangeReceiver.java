/*
 * Broadcast receiver bound to one preview fragment that calls its static refreshList.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyderen.fragment.AuctionPreviewFragment;

/**
 * Receives "com.cyderen.fragment.ChangPreview", which the main screen sends after the region
 * changes, and reloads the preview for the new region.
 */
public class PreviewChangeReceiver extends BroadcastReceiver {
    final AuctionPreviewFragment fragment;

    public PreviewChangeReceiver(AuctionPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's contents are not read; every broadcast triggers one reload.
        AuctionPreviewFragment.refreshList(fragment);
    }
}
