/*
 * Checks the More screen, which lists other apps: online it fetches them from an app service,
 * offline it falls back to rows stored in AppDatabase. Before each test the service URL system
 * property points at a free port with nothing listening, so only tests that start AppService or
 * their own HttpServer get answers, and those are stopped afterwards. Connectivity is set through
 * the shadow ConnectivityManager, and await() advances real and looper time together so network
 * replies and the screen's timed work can arrive.
 */
package com.obdalio.doctors;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import appdata.AppDatabase;
import appdata.Apppojo;
import appservice.AppService;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {
	/**
	 * The app name is appended to make each stored link, so store("notes") gives a link ending in
	 * id=com.example.notes.
	 */
	static final String STORE = "https://play.google.com/store/apps/details?id=com.example.";
	AppService service;

	/** Points SyncAppdata at a port with nothing behind it, until a test starts a service. */
	@Before
	public void noService() throws Exception {
		// Port 0 lets the system pick a free port; closing the socket at once leaves nothing
		// listening there.
		try (ServerSocket free = new ServerSocket(0)) {
			System.setProperty("appservice.url", "http://127.0.0.1:" + free.getLocalPort() + AppService.PATH);
		}
	}

	@After
	public void stopService() {
		if (service != null) {
			service.stop();
		}
	}

	static void online(boolean online) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means offline; otherwise a connected Wi-Fi network is reported.
		shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	static void store(String... apps) {
		AppDatabase database = new AppDatabase(RuntimeEnvironment.getApplication()).open();
		for (int i = 0; i < apps.length; i++) {
			// Row numbers are the indexes as strings, starting at "0".
			database.insert("" + i, apps[i], STORE + apps[i], "http://127.0.0.1/" + apps[i] + ".png");
		}
		database.close();
	}

	/** Opens More from the side menu, as the app does. */
	static More openMore() {
		MenuActivity activity = MenuActivityTest.start();
		MenuActivityTest.menu(activity, MenuActivityTest.MORE);
		// More is built from the intent the menu started, so it opens as it does in the app.
		return Robolectric.buildActivity(More.class, shadowOf(activity).getNextStartedActivity()).setup().get();
	}

	/** Lets Volley and Picasso deliver, More polling once a second, until done or 30 rounds. */
	static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
		// Each round sleeps 100 ms of real time for network threads, then moves the looper clock a
		// second; at most 30 rounds, so a condition that never holds costs about 3 s.
		for (int i = 0; i < 30 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
	}

	static List<String> names(More more) {
		ListView list = (ListView) more.findViewById(R.id.listView1);
		List<String> names = new ArrayList<>();
		// A null adapter, meaning nothing listed yet, gives an empty list.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			names.add(((Apppojo) list.getAdapter().getItem(i)).name);
		}
		return names;
	}

	@Test
	public void onlineListsTheServiceAppsButItselfWithTheirImages() throws Exception {
		service = new AppService(0, new File("stubs/appservice/apps.json"));
		System.setProperty("appservice.url", service.url());
		online(true);
		// This stored row must not appear once the service list arrives, as the names asserted
		// below show.
		store("old");
		More more = openMore();
		final ListView list = (ListView) more.findViewById(R.id.listView1);
		await(() -> list.getAdapter() != null);
		// Only the two catalogue names come back; answerApps drops any entry whose LINK ends in
		// the asking package.
		assertEquals(Arrays.asList("Example Notes", "Example Weather"), names(more));
		final ImageView image = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.imageView1);
		await(() -> image.getDrawable() != null);
		assertNotNull(image.getDrawable());
		// Loaded: the poll has stopped.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		// A zero next task time means the main looper has nothing left queued.
		assertEquals(Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void closingWhileLoadingStopsThePoll() {
		online(true);
		// Started without the menu and destroyed right after setup, while the first load is still
		// pending.
		Robolectric.buildActivity(More.class).setup().destroy();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void aBodyThatIsNotTheAppListLeavesTheStoredRows() throws Exception {
		// A server that answers every path with HTML and status 200.
		HttpServer busy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		final List<String> asked = new ArrayList<>();
		busy.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws java.io.IOException {
				byte[] body = "<html>Busy</html>".getBytes();
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
				// The path is recorded only after the exchange closes, so a non-empty list means
				// the whole reply has gone out.
				asked.add(exchange.getRequestURI().getPath());
			}
		});
		busy.start();
		System.setProperty("appservice.url", "http://127.0.0.1:" + busy.getAddress().getPort() + AppService.PATH);
		online(true);
		store("notes", "weather");
		More more = openMore();
		await(() -> !asked.isEmpty());
		// The answer has been sent: let Volley deliver it.
		await(() -> false);
		busy.stop(0);
		AppDatabase database = new AppDatabase(more).open();
		// Both stored rows survive the unusable body, and the list stays empty.
		assertEquals(2, database.getall().getCount());
		database.close();
		assertTrue(names(more).isEmpty());
	}

	@Test
	public void offlineListsTheStoredRowsOrCloses() {
		online(false);
		// Offline with an empty database, More toasts No Connection and finishes.
		More empty = openMore();
		assertEquals("No Connection", ShadowToast.getTextOfLatestToast());
		assertTrue(empty.isFinishing());

		store("notes", "weather");
		More more = openMore();
		assertFalse(more.isFinishing());
		assertEquals(Arrays.asList("notes", "weather"), names(more));
	}

	@Test
	public void tapOpensTheStorePageOrElseTheLink() {
		online(false);
		store("notes");
		More more = openMore();
		ListView list = (ListView) more.findViewById(R.id.listView1);
		list.performItemClick(null, 0, 0);
		// The first tap opens a market URI built from the package in the stored link.
		assertEquals("market://details?id=com.example.notes", shadowOf(more).getNextStartedActivity().getDataString());

		// With activity checks on, starting an intent nothing resolves fails, so the market intent
		// fails and More falls back to the web link, which the fake browser below resolves.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(more.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE + "notes")), browser);
		list.performItemClick(null, 0, 0);
		assertEquals(STORE + "notes", shadowOf(more).getNextStartedActivity().getDataString());
	}
}
