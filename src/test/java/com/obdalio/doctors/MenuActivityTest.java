/*
 * Drives the home screen under Robolectric through taps and Back presses, checking what each step
 * shows or starts. Helpers build the activity, open the side menu from its title bar and pick an
 * item by position, then idle the main looper so posted work finishes before asserting. State kept
 * in statics, the search flag and the chosen type, is reset before each test so one test's choices
 * never shape the next. Several tests depend on the menu order fixed by the constants below.
 */
package com.obdalio.doctors;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.obdalio.doctors.extra.SharedPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
	/**
	 * Positions of the side-menu rows, in the order sideMenuListsItsItemsAndSwitchesScreens
	 * asserts; menu() uses them as child indexes of the panel.
	 */
	static final int HOME = 0, SEARCH = 1, LANGUAGE = 2, MORE = 3, SHARE = 4, ABOUT = 5;

	/**
	 * MenuActivity.isSearchMenuOpen and the Doctors type are static, so without this a test that
	 * opens search or picks a specialty would change the next test's starting point.
	 */
	@Before
	public void reset() {
		MenuActivity.isSearchMenuOpen = false;
		Doctors.setType("Doctors");
	}

	static MenuActivity start() {
		// setup() runs the activity through create, start and resume and makes it visible, so
		// views are laid out and can take clicks.
		return Robolectric.buildActivity(MenuActivity.class).setup().get();
	}

	/** Opens the side menu from the title bar; its panel holds the items in order. */
	static ViewGroup openMenu(MenuActivity activity) {
		activity.findViewById(R.id.title_bar_left_menu).performClick();
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, "About Us", View.FIND_VIEWS_WITH_TEXT);
		// found.get(0) is the About Us label; its parent is that row and the row's parent is the
		// panel, hence two getParent steps.
		return (ViewGroup) found.get(0).getParent().getParent();
	}

	static void menu(MenuActivity activity, int item) {
		openMenu(activity).getChildAt(item).performClick();
		// Idling lets fragment transactions and other posted work run, so the caller sees the
		// finished screen.
		shadowOf(getMainLooper()).idle();
	}

	static String title(MenuActivity activity) {
		return ((TextView) activity.findViewById(R.id.title)).getText().toString();
	}

	static Fragment shown(MenuActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
	}

	static String tile(MenuActivity activity, int id) {
		// Each tile is a group whose first child is its label.
		return ((TextView) ((ViewGroup) activity.findViewById(id)).getChildAt(0)).getText().toString();
	}

	@Test
	public void startShowsTitleBarAndTheTwentyEightTiles() {
		MenuActivity activity = start();
		assertEquals("Home", title(activity));
		assertEquals("Menu", ((TextView) activity.findViewById(R.id.title_bar_left_menu)).getText().toString());
		assertTrue(shown(activity) instanceof HomeFragment);
		// The home fragment's root holds one group whose children are the tiles, 28 of them.
		assertEquals(28, ((ViewGroup) ((ViewGroup) shown(activity).getView()).getChildAt(0)).getChildCount());
		assertEquals("Allergist", tile(activity, R.id.rel_allergist));
		assertEquals("Urologist", tile(activity, R.id.rel_urologist));
	}

	@Test
	public void tileExplainsItsSpecialtyAndBackOnlyCloses() {
		MenuActivity activity = start();
		activity.findViewById(R.id.rel_cardiologist).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Cardiologist", shadowOf(dialog).getTitle().toString());
		assertEquals(activity.getString(R.string.cardiologist_d), shadowOf(dialog).getMessage().toString());
		assertEquals("Search", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// The negative button only closes the dialog: the type keeps Doctors from reset() and Home
		// stays shown.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals("Doctors", Doctors.getType());
		assertEquals("Home", title(activity));
		assertTrue(shown(activity) instanceof HomeFragment);
	}

	@Test
	public void aRecreatedScreenShowsItsDialogsOnItself() {
		// recreate() destroys and rebuilds the activity, so the dialog's context must wrap the new
		// instance rather than the destroyed one.
		ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup().recreate();
		controller.get().findViewById(R.id.rel_audiologist).performClick();
		assertSame(controller.get(), ((ContextWrapper) ShadowAlertDialog.getLatestAlertDialog().getContext()).getBaseContext());
	}

	@Test
	public void searchInTheDialogSearchesForThatSpecialty() {
		MenuActivity activity = start();
		activity.findViewById(R.id.rel_audiologist).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		// Search stores the tile's specialty as the type; the search fragment then loads the maps
		// search URL for it, here Audiologist with nothing to encode.
		assertEquals("Audiologist", Doctors.getType());
		assertEquals("Search", title(activity));
		WebView web = (WebView) shown(activity).getView().findViewById(R.id.webview);
		assertEquals("https://www.google.com/maps/search/Audiologist", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void sideMenuListsItsItemsAndSwitchesScreens() {
		MenuActivity activity = start();
		ViewGroup panel = openMenu(activity);
		// Clicking the title bar button opens the menu at once, with no looper idling needed.
		assertTrue(activity.getResideMenu().isOpened());
		List<String> items = new ArrayList<>();
		for (int i = 0; i < panel.getChildCount(); i++) {
			// Child 1 of each row holds its label.
			items.add(((TextView) ((ViewGroup) panel.getChildAt(i)).getChildAt(1)).getText().toString());
		}
		assertEquals(Arrays.asList("Home", "Search", "Language", "More", "Share", "About Us"), items);

		menu(activity, SEARCH);
		assertFalse(activity.getResideMenu().isOpened());
		assertEquals("Search", title(activity));
		assertTrue(MenuActivity.isSearchMenuOpen);
		// The type is still Doctors from reset(), so the loaded URL ends in it; here the search
		// fragment's root is the WebView itself.
		assertEquals("https://www.google.com/maps/search/Doctors", shadowOf((WebView) shown(activity).getView()).getLastLoadedUrl());

		menu(activity, HOME);
		assertFalse(activity.getResideMenu().isOpened());
		assertEquals("Home", title(activity));
		assertFalse(MenuActivity.isSearchMenuOpen);
		assertTrue(shown(activity) instanceof HomeFragment);

		menu(activity, MORE);
		// More is a separate activity, so the shadow only records the started intent instead of
		// running it.
		assertEquals(More.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void languageIsSavedAppliedAndRestoredAtTheNextStart() {
		MenuActivity activity = start();
		menu(activity, LANGUAGE);
		// The language choices open in a popup whose content view lists them, English at 0 and
		// Hindi at 1.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ViewGroup choices = (ViewGroup) popup.getContentView();
		assertEquals("Hindi", ((TextView) choices.getChildAt(1)).getText().toString());
		choices.getChildAt(1).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(popup.isShowing());
		// Choosing Hindi saves hi and relabels the tiles at once, without a restart.
		assertEquals("hi", SharedPrefs.getString(activity));
		assertEquals("हृदय रोग विशेषज्ञ", tile(activity, R.id.rel_cardiologist));

		// Saving gu directly and then starting a fresh activity checks that the saved code is
		// applied at startup.
		SharedPrefs.setString(activity, "gu");
		MenuActivity next = start();
		assertEquals("હૃદય રોગ નિષ્ણાત", tile(next, R.id.rel_cardiologist));
		menu(next, LANGUAGE);
		((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
		shadowOf(getMainLooper()).idle();
		// Choosing item 0 saves en and brings back the English labels.
		assertEquals("en", SharedPrefs.getString(next));
		assertEquals("Cardiologist", tile(next, R.id.rel_cardiologist));
	}

	@Test
	public void shareSendsTheStoreLinkThroughAChooser() {
		MenuActivity activity = start();
		menu(activity, SHARE);
		// Share starts a chooser that wraps a plain-text send intent; only the link's ending is
		// checked, not its host.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/store/apps/details?id=com.obdalio.doctors"));
	}

	@Test
	public void aboutUsOpensTheAboutScreen() {
		MenuActivity activity = start();
		menu(activity, ABOUT);
		// The About activity is built from the intent the menu started; its layout's first child
		// shows the about string.
		Developer_About about = Robolectric.buildActivity(Developer_About.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		ViewGroup content = (ViewGroup) about.findViewById(android.R.id.content);
		assertEquals(about.getString(R.string.about), ((TextView) content.getChildAt(0)).getText().toString());
	}

	@Test
	public void backClosesTheMenuThenLeavesSearchThenAsksBeforeLeaving() {
		MenuActivity activity = start();
		final List<String> shownAds = new ArrayList<>();
		// Replacing the interstitial listener records each display, so the test can tell which
		// Back press shows the ad.
		activity.interstitialAdfb.setAdListener(new InterstitialAdListener() {
			public void onInterstitialDisplayed(Ad ad) { shownAds.add("interstitial"); }
			public void onInterstitialDismissed(Ad ad) { }
			public void onError(Ad ad, AdError adError) { }
			public void onAdLoaded(Ad ad) { }
			public void onAdClicked(Ad ad) { }
			public void onLoggingImpression(Ad ad) { }
		});
		menu(activity, SEARCH);
		openMenu(activity);

		// First Back only closes the open menu: search stays shown and no ad appears.
		activity.onBackPressed();
		shadowOf(getMainLooper()).idle();
		assertFalse(activity.getResideMenu().isOpened());
		assertTrue(shown(activity) instanceof SearchFragment);
		assertTrue(shownAds.isEmpty());

		// Second Back leaves search for Home, clears the flag and shows the interstitial exactly
		// once.
		activity.onBackPressed();
		shadowOf(getMainLooper()).idle();
		assertTrue(shown(activity) instanceof HomeFragment);
		assertFalse(MenuActivity.isSearchMenuOpen);
		assertEquals(Arrays.asList("interstitial"), shownAds);

		// Third Back at Home shows the exit dialog titled with the app name, as PAds builds it.
		activity.onBackPressed();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing());
		assertEquals("Doctors", shadowOf(exit).getTitle().toString());
		// Cancel dismisses the dialog and the activity keeps running.
		exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(exit.isShowing());
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		// Exit on a fresh exit dialog finishes the activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backAtHomeLeavesWhenNoExitDialogIsReady() {
		MenuActivity activity = start();
		// With the flag cleared, Back at Home has no dialog to show and finishes the activity
		// straight away.
		PAds.isDialogReady = false;
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void bannerFillsItsContainerAndALoadedInterstitialWelcomes() {
		MenuActivity activity = start();
		View banner = ((ViewGroup) activity.findViewById(R.id.adview)).getChildAt(0);
		assertTrue(banner instanceof AdView);
		// The banner is 50 dp tall, turned into pixels by the display density; at density 2.0 that
		// would be 100 px.
		assertEquals((int) (50 * activity.getResources().getDisplayMetrics().density), banner.getHeight());
		assertTrue(activity.interstitialAdfb.isAdLoaded());
		// The assertions show the interstitial loaded and a Welcome toast shown during startup.
		assertEquals("Welcome", ShadowToast.getTextOfLatestToast());
	}
}
