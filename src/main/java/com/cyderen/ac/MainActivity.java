/*
 * Hosts every screen in one container with two layers: one section (home or a tab fragment) and a
 * stack of fragments shown over it. showSection swaps sections by hide and show and removes the
 * whole stack, showOver pushes onto the stack, and goBack pops it or returns to home. Requests to
 * navigate come from tab clicks, region buttons and MainActivityEvent posts. Each path hides the
 * region buttons and records which fragment receives the back key. The home menu request started
 * in onCreate decides which region buttons may appear and sets the cached login state.
 */
package com.cyderen.ac;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.evderen.viewlibs.ImageSelectGroup;
import com.cyderen.R;
import com.cyderen.event.MainActivityEvent;
import com.cyderen.fragment.AuctionPreviewFragment;
import com.cyderen.fragment.AuctionResultFragment;
import com.cyderen.fragment.ContactUsFragment;
import com.cyderen.fragment.HomeFragment;
import com.cyderen.fragment.NoticeDetailFragment;
import com.cyderen.fragment.NoticeFragment;
import com.cyderen.model.HomeMenuResult;
import com.cyderen.model.NoticeListResult;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiRequests;
import unnamed.BackHandlingFragment;
import unnamed.LocalCache;
import unnamed.MainChooseButtonsRunnable;
import unnamed.ResponseStatus;
import unnamed.ResultCallback;

/**
 * Holds the sections: home, shown first and reached from every logo, and the tabs auction
 * preview, auction results, notices and contact. Tabs are switched by hide and show. Other screens
 * come as MainActivityEvent and are shown over the current one.
 */
public class MainActivity extends BaseNetActivity implements ResultCallback {

    public ImageSelectGroup tabBottomNev;
    /**
     * In this class their visibility is set only by showChooseButtons.
     */
    public TextView main_choos_hongkong, main_choos_china;

    /**
     * Shown at start, on a "home" event and by goBack from a tab. It is created once, so its state
     * survives hide and show.
     */
    private HomeFragment homeFragment = new HomeFragment();
    // Tab 0 only opens the region buttons; the preview is shown once a region is chosen.
    private Fragment[] tabFragments = {new AuctionPreviewFragment(), new AuctionResultFragment(),
            new NoticeFragment(), new ContactUsFragment()};
    /**
     * Null until the first showSection in onCreate; pushed fragments sit above it.
     */
    private Fragment currentSection;
    /**
     * Fragments shown over the section, in push order. The last one is visible and all others are
     * hidden.
     */
    private List<Fragment> pushedFragments = new ArrayList<>();
    /**
     * Asked first when back is pressed. Null when the visible fragment is not a
     * BackHandlingFragment.
     */
    private BackHandlingFragment backHandlingFragment;
    /**
     * The region flags stay true until the home menu reply says otherwise. chooseShown remembers
     * the last requested button state, so a reselect can toggle it.
     */
    private boolean hasHongkong = true, hasChina = true, chooseShown;

    /**
     * Static accessor for the number of tabs: four, matching the icons given to setTabs.
     */
    public static int getTabCount(MainActivity activity) {
        return activity.tabFragments.length;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabBottomNev = (ImageSelectGroup) findViewById(R.id.tabBottomNev);
        main_choos_hongkong = (TextView) findViewById(R.id.main_choos_hongkong);
        main_choos_china = (TextView) findViewById(R.id.main_choos_china);
        // The icon order matches tabFragments, so a tab position is used directly as an index into
        // that array.
        tabBottomNev.setTabs(new int[]{R.drawable.tab_preview, R.drawable.tab_result,
                R.drawable.tab_notice, R.drawable.tab_contact}, -1);
        tabBottomNev.setOnImageItemSelectListener(new TabSelectListener());
        // Posted so that the tab bar has its height when the buttons are sized.
        tabBottomNev.post(new MainChooseButtonsRunnable(this));
        // currentSection is still null here, so nothing is hidden and home is added.
        showSection(homeFragment);
        // The reply is handled in onRequestSuccess.
        trackCall(ApiRequests.getHomeMenu(appContext, MainActivity.class));
        // When launched from an ad, the activity opens the link at once over the home section.
        if (getIntent().getBooleanExtra("isAd", false)) {
            openAdLink(getIntent().getStringExtra("adLink"));
        }
    }

    private void openAdLink(String adLink) {
        NoticeDetailFragment detailFragment = new NoticeDetailFragment();
        Bundle b = new Bundle();
        // NoticeListBean is an inner class, so an enclosing NoticeListResult is created only to
        // build it. Only url is set.
        NoticeListResult.NoticeListBean bean = new NoticeListResult().new NoticeListBean();
        bean.url = adLink;
        b.putSerializable("bean", bean);
        detailFragment.setArguments(b);
        showOver(detailFragment);
    }

    /**
     * Runs on the main thread, where the fragment transactions below are made.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MainActivityEvent event) {
        // A fragment wins over the action. For example, new MainActivityEvent("home") shows home,
        // and new MainActivityEvent() goes back one level.
        if (event.fragment != null) {
            showOver(event.fragment);
        } else if ("home".equals(event.action)) {
            showSection(homeFragment);
            tabBottomNev.setViewDiselected(0);
        } else {
            goBack();
        }
    }

    /**
     * Shows a section and drops the screens shown over the one before.
     */
    private void showSection(Fragment section) {
        // Every navigation hides the region buttons.
        showChooseButtons(false);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The stack is removed in the same transaction that swaps sections, so one commit applies
        // both.
        for (Fragment f : pushedFragments) {
            ft.remove(f);
        }
        pushedFragments.clear();
        // Showing the section that is already current skips the hide. For example, home to home
        // only clears the stack.
        if (currentSection != null && currentSection != section) {
            ft.hide(currentSection);
        }
        // A section is added on its first visit and only shown afterwards, so it keeps its views
        // and state.
        if (section.isAdded()) {
            ft.show(section);
        } else {
            ft.add(R.id.main_container, section);
        }
        ft.commit();
        currentSection = section;
        setBackHandler(section);
    }

    private void showOver(Fragment fragment) {
        showChooseButtons(false);
        // getShownFragment is read before the push below, so it returns the previous top, which
        // gets hidden.
        getSupportFragmentManager().beginTransaction()
                .hide(getShownFragment())
                .add(R.id.main_container, fragment)
                .commit();
        pushedFragments.add(fragment);
        setBackHandler(fragment);
    }

    /**
     * One level back: the screen below the top one, or from a tab the home section.
     */
    private void goBack() {
        // With an empty stack a tab goes back to home; on home nothing happens.
        if (pushedFragments.isEmpty()) {
            if (currentSection != homeFragment) {
                showSection(homeFragment);
                tabBottomNev.setViewDiselected(0);
            }
            return;
        }
        // Popping first makes getShownFragment return the new top, or the section when the stack
        // is now empty.
        Fragment top = pushedFragments.remove(pushedFragments.size() - 1);
        Fragment below = getShownFragment();
        getSupportFragmentManager().beginTransaction().remove(top).show(below).commit();
        setBackHandler(below);
    }

    private Fragment getShownFragment() {
        return pushedFragments.isEmpty() ? currentSection : pushedFragments.get(pushedFragments.size() - 1);
    }

    // Shown again by show(), a fragment gets no onStart, so the handler is set here too.
    private void setBackHandler(Fragment fragment) {
        backHandlingFragment = fragment instanceof BackHandlingFragment ? (BackHandlingFragment) fragment : null;
    }

    @Override
    public void onResult(BackHandlingFragment fragment) {
        // Hidden fragments start again with the activity; only the shown one handles back.
        if (!fragment.isHidden()) {
            backHandlingFragment = fragment;
        }
    }

    @Override
    public void onBackPressed() {
        // A true result from handleBack consumes the key. Otherwise the key goes to the
        // superclass; pushed screens are not on the fragment back stack.
        if (backHandlingFragment != null && backHandlingFragment.handleBack()) {
            return;
        }
        super.onBackPressed();
    }

    private void showChooseButtons(boolean show) {
        chooseShown = show;
        // A region the menu turned off stays gone even when shown. For example, hasChina false
        // with show true leaves only main_choos_hongkong visible.
        main_choos_hongkong.setVisibility(show && hasHongkong ? View.VISIBLE : View.GONE);
        main_choos_china.setVisibility(show && hasChina ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRequestSuccess(String url, ResponseStatus status, String desc, Object result, Object tag) {
        // Only the home menu reply is handled; replies for other URLs are ignored.
        if ("http://api.auction.example/app/home/menu".equals(url)) {
            HomeMenuResult menu = (HomeMenuResult) result;
            // The flags take effect the next time the buttons are shown; buttons already visible
            // are not updated.
            hasHongkong = menu.isxgjd == 1;
            hasChina = menu.iscnjd == 1;
            // The login flag is a string compared with "1", unlike the two integer flags.
            LocalCache.getInstance(appContext).setLoggedIn("1".equals(menu.isLogin));
        }
    }

    @Override
    public void onRequestFailure(String url, ResponseStatus status, String desc, Object result, Object tag) {
    }

    class TabSelectListener implements ImageSelectGroup.OnImageItemSelectListener {

        @Override
        public void onItemSelected(View imageView, int position) {
            // position indexes tabFragments directly, in the order set up with the icons in
            // onCreate.
            showSection(tabFragments[position]);
        }

        /**
         * Only tab 0 comes here: it opens or closes the region buttons.
         */
        @Override
        public void onItemReselected(View imageView, int position) {
            // chooseShown flips each time, so repeated reselects alternate between showing and
            // hiding.
            showChooseButtons(!chooseShown);
        }
    }

    /**
     * Chooses the preview region: 1 Hong Kong, 0 the mainland.
     */
    public class ChooseClickListener implements View.OnClickListener {
        /**
         * Region code, written to AuctionPreviewFragment.defaultType as a string.
         */
        private final int type;

        public ChooseClickListener(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            // Set before the broadcast and before the preview is shown, so both paths read the new
            // region. For example, type 1 becomes "1".
            AuctionPreviewFragment.defaultType = String.valueOf(type);
            // A preview already made reloads on this broadcast; a new one loads the region itself.
            if (tabFragments[0].isAdded()) {
                LocalBroadcastManager.getInstance(MainActivity.this)
                        .sendBroadcast(new Intent("com.cyderen.fragment.ChangPreview"));
            }
            showSection(tabFragments[0]);
            // Marks tab 0 selected, because this click, not a tab selection, showed the preview.
            tabBottomNev.setViewSelected(0);
        }
    }
}
