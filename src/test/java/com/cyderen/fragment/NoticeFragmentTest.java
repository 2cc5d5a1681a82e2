/*
 * Drives the notices tab of MainActivity end to end under Robolectric: it opens the list, waits
 * for its three rows and clicks one into NoticeDetailFragment. One test follows a loaded page
 * through an image long press, the save dialog and the back key. The other feeds the page's
 * WebViewClient a load error and checks the no-data view. Both find the visible fragment through
 * Screens.shown, which idles the main looper first, so each step sees the result of the click
 * before it.
 */
package com.cyderen.fragment;

import static com.cyderen.testutil.Screens.shown;
import static com.cyderen.testutil.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.cyderen.R;
import com.cyderen.ac.LaunchScreens;
import com.cyderen.ac.MainActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import unnamed.HeaderFooterAdapter;

@RunWith(RobolectricTestRunner.class)
public class NoticeFragmentTest {

    @Rule
    public LaunchScreens screens = new LaunchScreens();

    /**
     * The host's part: the JVM has no Fresco native code, so the pipeline keeps its memory in Java
     * buffers, and the host's bitmaps ignore the reused bitmap Fresco's own decoder insists on.
     */
    private static void frescoOnTheJvm() {
        // Shutting Fresco down first drops the pipeline the application built at start, so
        // initialize makes a new one from this config. The decoder wraps whatever BitmapFactory
        // returns for the whole stream, ignoring the length and options it is given, with rotation
        // 0.
        Context app = RuntimeEnvironment.getApplication();
        Fresco.shutDown();
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageDecoder((image, length, quality, options) -> new CloseableStaticBitmap(
                        BitmapFactory.decodeStream(image.getInputStream()), SimpleBitmapReleaser.getInstance(), quality, 0))
                .experiment().setNativeCodeDisabled(true)
                .build());
    }

    @Test
    public void noticeOpensItsPageWhoseImageCanBeSavedAndBackReturnsToTheList() {
        // Built before the main screen opens, so any Fresco use on these screens goes through this
        // pipeline.
        frescoOnTheJvm();
        MainActivity main = screens.main();
        // Child 2 of the bottom navigation is the notices tab; if another fragment shows, the cast
        // fails the test.
        main.tabBottomNev.getChildAt(2).performClick();
        NoticeFragment notices = (NoticeFragment) shown(main);
        RecyclerView rows = notices.plvDataList.recyclerView;
        // The adapter is set and filled only after the reply, so the wait checks both.
        // getDataCount counts data rows only, without the footer.
        waitUntil(() -> rows.getAdapter() != null && ((HeaderFooterAdapter) rows.getAdapter()).getDataCount() == 3);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, which would
        // end the test with a NullPointerException.
        View second = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("预展时间调整公告", ((TextView) second.findViewById(R.id.notice_title)).getText().toString());

        second.performClick();
        NoticeDetailFragment detail = (NoticeDetailFragment) shown(main);
        WebView page = detail.getView().findViewById(R.id.mWebview);
        // The shadow records the URL the fragment loaded without fetching it.
        assertEquals("http://api.auction.example/page/notice2.html", shadowOf(page).getLastLoadedUrl());

        // A long press on an image offers to save it; "确定" saves it to the pictures folder.
        shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE,
                "http://api.auction.example/img/news.png"));
        // Calls the registered long-click listener as a long press would; the listener reads the
        // image hit test result set just above.
        shadowOf(page).getOnLongClickListener().onLongClick(page);
        // The dialog shows asynchronously, so the wait polls the latest dialog until it is
        // showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("保存此图片?", ((TextView) dialog.findViewById(com.evderen.viewlibs.R.id.tv_title)).getText().toString());
        // The button with id btn_no carries the text 确定 and is the one that saves, so the test
        // checks it by its text.
        Button save = dialog.findViewById(com.evderen.viewlibs.R.id.btn_no);
        assertEquals("确定", save.getText().toString());
        save.performClick();
        // The save reports success through a toast with the share_save_sucess string.
        assertEquals(main.getString(R.string.share_save_sucess), ShadowToast.getTextOfLatestToast());
        // listFiles gives null if the folder was never created, and the next line then fails with
        // a NullPointerException rather than an assertion.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith("artapp_"));

        // assertSame requires the very NoticeFragment shown before, not a rebuilt one.
        main.onBackPressed();
        assertSame(notices, shown(main));
    }

    @Test
    public void aNoticePageThatFailsToLoadShowsNoData() {
        MainActivity main = screens.main();
        main.tabBottomNev.getChildAt(2).performClick();
        NoticeFragment notices = (NoticeFragment) shown(main);
        RecyclerView rows = notices.plvDataList.recyclerView;
        waitUntil(() -> rows.getAdapter() != null && ((HeaderFooterAdapter) rows.getAdapter()).getDataCount() == 3);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        NoticeDetailFragment detail = (NoticeDetailFragment) shown(main);
        WebView page = detail.getView().findViewById(R.id.mWebview);

        // With no network the device's web view reports the error, then the page's finish.
        String url = shadowOf(page).getLastLoadedUrl();
        // The error comes first and the finish second, as a web view reports them; the asserts
        // then show that the later onPageFinished does not undo what the error set.
        WebViewClient client = shadowOf(page).getWebViewClient();
        client.onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_INTERNET_DISCONNECTED", url);
        client.onPageFinished(page, url);
        // On failure the fragment shows noDataWarn with the nodata string and hides the web view.
        assertEquals(View.VISIBLE, detail.noDataWarn.getVisibility());
        assertEquals(main.getString(R.string.nodata), detail.noDataWarn.getText().toString());
        assertEquals(View.GONE, page.getVisibility());
    }
}
