/*
 * Hosts the app's main screen: a left-side ResideMenu whose items swap the fragment in the main
 * container, open other screens, change the UI language or share a store link. onCreate sets up
 * the banner and interstitial ads, then calls setUpMenu, then applies the saved language and shows
 * HomeFragment. setUpMenu has to run before anything that touches title, resideMenu or touch
 * dispatch. The static isSearchMenuOpen flag records whether SearchFragment is showing and drives
 * onBackPressed. Every fragment swap goes through changeFragment.
 */
package com.obdalio.doctors;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.special.ResideMenu.ResideMenu;
import com.special.ResideMenu.ResideMenuItem;
import com.obdalio.doctors.extra.SharedPrefs;

import java.util.Locale;

import obdalio.extra.PLog;
import obdalio.popover.ActionItem;
import obdalio.popover.QuickAction;
import obdalio.popup.PToast;
import obdalio.screen.PIntent;

public class MenuActivity extends FragmentActivity implements View.OnClickListener {

    AdView adView;

    private MenuActivity mContext;
    private ResideMenu resideMenu;

    /**
     * Static, so it is shared by every instance of this activity and outlives any one of them.
     * Only the search item sets it true; the home item, or back from search, sets it false.
     */
    public static boolean isSearchMenuOpen = false;

    boolean isGujg = false;

    private ResideMenuItem itemHome;
    private ResideMenuItem itemSearch;
    private ResideMenuItem itemAbout;
    private ResideMenuItem itemLanguage;
    private ResideMenuItem itemShare;
    private ResideMenuItem itemMore;
    /**
     * Created and loaded once in onCreate. onBackPressed shows it only when leaving search and
     * only if loading has already finished.
     */
    InterstitialAd interstitialAdfb;

    /**
     * Handles back in priority order. An open menu is closed first. Next, search returns to a
     * fresh HomeFragment and shows the interstitial if one is loaded. Next, the PAds dialog is
     * shown when it is ready. Only when none of these apply does the default back handling run.
     */
    public void onBackPressed() {
        PLog.print("" + isSearchMenuOpen);
        if (resideMenu.isOpened()) {
            resideMenu.closeMenu();
        } else if (isSearchMenuOpen) {
            // Cleared before the swap, so the next back press moves on to the later branches
            // instead of taking this one again.
            isSearchMenuOpen = false;
            changeFragment(new HomeFragment());
            if (interstitialAdfb != null ) {
                if (interstitialAdfb.isAdLoaded()) {
                    interstitialAdfb.show();
                }

            }

        } else if (PAds.isDialogReady) {
            PAds.showAppDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // Initialize the SDK before executing any other operations,
        AudienceNetworkAds.initialize(this);

        // Instantiate an AdView object.
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.adview);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
        PAds.loadAds(this, this, false);

        interstitialAdfb = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        // Set a listener to get notified on changes or when the user interact with the ad.
        interstitialAdfb.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                PLog.print("Error " + adError.getErrorMessage());
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                PToast.showT(MenuActivity.this, "Welcome");
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        // Loading is asynchronous, and show() in onBackPressed is gated on isAdLoaded, so a back
        // press before loading finishes shows no interstitial.
        interstitialAdfb.loadAd();

        mContext = this;
        // Must run before the title line below, because setUpMenu is what assigns title; it also
        // creates the resideMenu that changeFragment and dispatchTouchEvent use.
        setUpMenu();
        // Set on every start, a recreation from saved state too, so dialogs never use a destroyed
        // activity.
        HomeFragment.context = this;
        title.setText(getResources().getString(R.string.home));
        // The stored language code picks the locale. The hi, gu and default branches all take the
        // same steps; the default branch uses whatever code is stored, for example en as written
        // by the language menu.
        String language = SharedPrefs.getString(MenuActivity.this);
        if (language.equals("hi")) {
            Locale local = new Locale("hi");
            Locale.setDefault(local);
            Configuration config = new Configuration();
            config.locale = local;
            // Updates the resources' configuration in place, so strings read after this, including
            // those of the new HomeFragment, come from the chosen locale. The title text above was
            // read before this point.
            getResources().updateConfiguration(config,
                    getResources().getDisplayMetrics());
            changeFragment(new HomeFragment());
        } else if (language.equals("gu")) {
            Locale local = new Locale("gu");
            Locale.setDefault(local);
            Configuration config = new Configuration();
            config.locale = local;
            getResources().updateConfiguration(config,
                    getResources().getDisplayMetrics());
            changeFragment(new HomeFragment());
        } else {
            Locale local = new Locale(language);
            Locale.setDefault(local);
            Configuration config = new Configuration();
            config.locale = local;
            getResources().updateConfiguration(config,
                    getResources().getDisplayMetrics());
            changeFragment(new HomeFragment());
        }

        // Each call commits its own replace transaction, so the HomeFragment from this line is the
        // one that ends up in the container.
        changeFragment(new HomeFragment());
    }

    /**
     * Creates the side menu and attaches it to this activity. It then adds six items on the left
     * side, each routed to this activity's onClick, which matches them by reference.
     */
    private void setUpMenu() {

        resideMenu = new ResideMenu(this);
        resideMenu.setBackground(R.drawable.menu_bg);
        resideMenu.attachToActivity(this);
        resideMenu.setMenuListener(menuListener);
        resideMenu.setScaleValue(0.7f);

        // The home, search and language labels come from string resources, so they follow the
        // locale in effect at this moment; the last three labels are fixed text.
        itemHome = new ResideMenuItem(this, R.drawable.icon_home, getResources().getString(R.string.home));
        itemSearch = new ResideMenuItem(this, R.drawable.icon_search, getResources().getString(R.string.search));
        itemLanguage = new ResideMenuItem(this, R.drawable.icon_lang, getResources().getString(R.string.language));
        itemMore = new ResideMenuItem(this, R.drawable.icon_more, "More");
        itemShare = new ResideMenuItem(this, R.drawable.icon_share, "Share");
        itemAbout = new ResideMenuItem(this, R.drawable.appicon, "About Us");

        itemHome.setOnClickListener(this);
        itemSearch.setOnClickListener(this);
        itemLanguage.setOnClickListener(this);
        itemMore.setOnClickListener(this);
        itemShare.setOnClickListener(this);
        itemAbout.setOnClickListener(this);

        resideMenu.addMenuItem(itemHome, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(itemSearch, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(itemLanguage, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(itemMore, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(itemShare, ResideMenu.DIRECTION_LEFT);
        resideMenu.addMenuItem(itemAbout, ResideMenu.DIRECTION_LEFT);

        // The title bar's left button opens the menu by tap. It always opens the left side, the
        // only side that has items.
        findViewById(R.id.title_bar_left_menu).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
            }
        });

        // title is assigned here, so it stays null until setUpMenu has run.
        title = (TextView) findViewById(R.id.title);

    }

    /**
     * Every touch on this activity is handed to the menu so it can track its swipe gestures. This
     * relies on resideMenu already being created in onCreate.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return resideMenu.dispatchTouchEvent(ev);
    }

    TextView title;

    /**
     * Matches the clicked view by identity against the six menu items. A view that is none of them
     * falls through every branch and does nothing.
     */
    @Override
    public void onClick(View view) {
        if (view == itemHome) {
            // Clearing the flag stops a later back press from taking the search branch in
            // onBackPressed.
            isSearchMenuOpen = false;
            HomeFragment.context = this;
            title.setText(getResources().getString(R.string.home));
            changeFragment(new HomeFragment());
            resideMenu.closeMenu();


        } else if (view == itemAbout) {
            PIntent.goNewScreen(MenuActivity.this, Developer_About.class);

        } else if (view == itemSearch) {
            // This flag is what makes onBackPressed return to home instead of leaving the
            // activity.
            isSearchMenuOpen = true;
            title.setText(getResources().getString(R.string.search));
            // Set before the fragment is created and committed.
            SearchFragment.context = this;
            changeFragment(new SearchFragment());
            resideMenu.closeMenu();


        } else if (view == itemLanguage) {

            // A new popup is built on each click. The ids 1, 2 and 3 given to the items are what
            // onItemClick branches on.
            final QuickAction languageAction = new QuickAction(this, LinearLayout.VERTICAL);
            ActionItem english = new ActionItem(1, "English");
            ActionItem hindi = new ActionItem(2, "Hindi");
            ActionItem gujarati = new ActionItem(3, "Gujarati");
            languageAction.addActionItem(english);
            languageAction.addActionItem(hindi);
            languageAction.addActionItem(gujarati);
            languageAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                @Override
                public void onItemClick(QuickAction source, int pos, int actionId) {
                    // Each choice saves its code first, so onCreate restores it on the next start.
                    // It then applies the locale, rebuilds HomeFragment so its text reloads, and
                    // closes the menu. The title here is read before the locale changes.
                    title.setText(getResources().getString(R.string.home));
                    if (actionId == 1) {
                        SharedPrefs.setString(MenuActivity.this, "en");
                        Log.e("Clicked", "language");

                        Locale local = new Locale("en");
                        Locale.setDefault(local);
                        Configuration config = new Configuration();
                        config.locale = local;
                        getResources().updateConfiguration(config,
                                getResources().getDisplayMetrics());
                        changeFragment(new HomeFragment());
                        resideMenu.closeMenu();

                    } else if (actionId == 2) {
                        SharedPrefs.setString(MenuActivity.this, "hi");
                        Log.e("Clicked", "language");
                        Locale local = new Locale("hi");
                        Locale.setDefault(local);
                        Configuration config = new Configuration();
                        config.locale = local;
                        getResources().updateConfiguration(config,
                                getResources().getDisplayMetrics());
                        changeFragment(new HomeFragment());
                        resideMenu.closeMenu();


                    } else if (actionId == 3) {
                        SharedPrefs.setString(MenuActivity.this, "gu");
                        Log.e("Clicked", "language");
                        Locale local = new Locale("gu");
                        Locale.setDefault(local);
                        Configuration config = new Configuration();
                        config.locale = local;
                        getResources().updateConfiguration(config,
                                getResources().getDisplayMetrics());
                        changeFragment(new HomeFragment());
                        resideMenu.closeMenu();


                    }
                }
            });
            // Anchored to the tapped menu item.
            languageAction.show(view);

        } else if (view == itemMore) {
            Intent i = new Intent(this, More.class);
            startActivity(i);
        } else if (view == itemShare) {

            // Plain-text ACTION_SEND sent through a chooser, so the user picks the receiving app.
            // The body is the app name followed by its store page address.
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "Doctors  " + "https://play.google.com/store/apps/details?id=com.obdalio.doctors";
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share via"));
        }
    }

    /**
     * Replaces whatever fragment is in main_fragment, under the single tag fragment, with a fade.
     * The transaction is not added to the back stack, so back never restores the previous
     * fragment; onBackPressed does that job for search.
     */
    private void changeFragment(Fragment targetFragment) {
        // Drops the views the outgoing fragment told the menu to ignore for swipes, since those
        // views go away with the replace.
        resideMenu.clearIgnoredViewList();

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.main_fragment, targetFragment, "fragment")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit();

    }

    /**
     * Both callbacks are empty, so the listener registered in setUpMenu takes no action on open or
     * close.
     */
    private ResideMenu.OnMenuListener menuListener = new ResideMenu.OnMenuListener() {
        @Override
        public void openMenu() {

        }

        @Override
        public void closeMenu() {

        }
    };

    /**
     * Returns the menu instance created in setUpMenu; it is null until onCreate has run.
     */
    public ResideMenu getResideMenu() {
        return resideMenu;
    }



}
