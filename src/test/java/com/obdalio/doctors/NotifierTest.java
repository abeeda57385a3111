/*
 * Calls Notifier.createNotificationSimple directly and reads back what the shadow
 * NotificationManager recorded: the texts, the ongoing flag, the channel name and each
 * notification's pending intent.
 */
package com.obdalio.doctors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotifierTest {
	@Test
	public void postsTheNotificationOnItsChannel() {
		Application app = RuntimeEnvironment.getApplication();
		// As the assertions bear out, true gives the ongoing flag, checkups is the channel id, the
		// first text is both content text and channel name, the second the subtext, and 7 the
		// notification id.
		Notifier.createNotificationSimple(app, new Intent(app, MenuActivity.class), R.drawable.appicon, true, "checkups", "Yearly check-up", "Book a visit", 7);
		NotificationManager manager = app.getSystemService(NotificationManager.class);
		Notification notification = shadowOf(manager).getNotification(7);
		assertEquals("Yearly check-up", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("Book a visit", notification.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
		assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertEquals("Yearly check-up", manager.getNotificationChannel("checkups").getName().toString());
	}

	@Test
	public void eachNotificationOpensWithItsOwnExtras() {
		Application app = RuntimeEnvironment.getApplication();
		// Two notifications with different extras; each pending intent must keep its own extras
		// rather than the later call's.
		Notifier.createNotificationSimple(app, new Intent(app, MenuActivity.class).putExtra("visit", "first"), R.drawable.appicon, false, "checkups", "First", "", 1);
		Notifier.createNotificationSimple(app, new Intent(app, MenuActivity.class).putExtra("visit", "second"), R.drawable.appicon, false, "checkups", "Second", "", 2);
		ShadowNotificationManager manager = shadowOf(app.getSystemService(NotificationManager.class));
		assertEquals("first", shadowOf(manager.getNotification(1).contentIntent).getSavedIntent().getStringExtra("visit"));
		assertEquals("second", shadowOf(manager.getNotification(2).contentIntent).getSavedIntent().getStringExtra("visit"));
	}
}
