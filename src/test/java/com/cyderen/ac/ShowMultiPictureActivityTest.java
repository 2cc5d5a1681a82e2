/*
 * Tests the full-screen picture viewer given a list of image urls. It checks the "current - total"
 * counter, that the zoomable view requests the first picture, that double taps toggle zoom between
 * 1.5 and 1, and that a single tap closes the screen. tap sends a down and an up 50 ms apart at
 * one point with chosen event times, so the gesture handling sees taps spaced exactly as the test
 * intends.
 */
package com.cyderen.ac;

import static com.cyderen.testutil.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.TextView;

import com.cyderen.R;
import com.cyderen.extradrawee.ZoomableDraweeView;
import com.cyderen.testutil.Screens;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowMultiPictureActivityTest {

    @Rule
    public Screens screens = new Screens();

    @Test
    public void countsPagesZoomsOnDoubleTapAndClosesOnTap() {
        Intent intent = new Intent().putStringArrayListExtra("imageUrlArray", new ArrayList<>(Arrays.asList(
                "http://api.auction.example/img/art.png", "http://api.auction.example/img/session.png")));
        ShowMultiPictureActivity viewer = screens.open(ShowMultiPictureActivity.class, intent);
        TextView pageNum = viewer.findViewById(R.id.tvPageNum);
        // The counter numbers pages from 1, so the first of two pictures reads "1 - 2".
        assertEquals("1 - 2", pageNum.getText().toString());
        ZoomableDraweeView image = viewer.findViewById(R.id.ivImage);
        waitUntil(() -> image.getController() != null);
        // The host can't decode through Fresco; the view's request is the page's picture.
        assertTrue(image.getController().isSameImageRequest(
                Fresco.newDraweeControllerBuilder().setUri("http://api.auction.example/img/art.png").build()));

        // Two taps 100 ms apart count as a double tap and zoom in to 1.5. The next pair starts 900
        // ms after the first pair ends, so it is not joined to it, and zooms back to 1.
        tap(image, 0);
        tap(image, 100);
        assertEquals(1.5f, image.getZoomableController().getScaleFactor(), 0.001f);
        tap(image, 1000);
        tap(image, 1100);
        assertEquals(1f, image.getZoomableController().getScaleFactor(), 0.001f);

        ((ViewPager) viewer.findViewById(R.id.vpImages)).setCurrentItem(1);
        assertEquals("2 - 2", pageNum.getText().toString());
        assertFalse(viewer.isFinishing());
        // A single tap closes the viewer only after the wait for a second tap has passed, so the
        // main looper is advanced 500 ms before the check.
        tap(image, 2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(viewer.isFinishing());
    }

    private static void tap(ZoomableDraweeView view, long at) {
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state. Both events
        // share the down time, and the up comes 50 ms after it.
        view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 100, 100, 0));
    }
}
