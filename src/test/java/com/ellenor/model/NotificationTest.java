/*
 * Tests the notification badge, the periodic feed check and the feed list. Files in GM are written
 * through AppFlow before the menu opens, since the tests expect the menu to read them when it
 * opens. The check is driven by calling MyTimerTask.run directly against a StandInServer, after
 * the timer's own first run has been awaited. The After method waits for any running timer task
 * and stops the server, which is null in tests that start none.
 */
package com.ellenor.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrovan.girishmahajan.AppFlow;
import com.belrovan.girishmahajan.MainActivity;
import com.belrovan.girishmahajan.R;
import com.ellenor.notification.Notification;

import example.StandInServer;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
	/**
	 * Two items with all four keys and a count of 2; used both as the served feed and as file
	 * contents.
	 */
	static final String FEED = "<notify count=\"2\">"
			+ "<item><title>Rally</title><description>At the square</description><link>http://newsfeed.example/r</link><category>Video</category></item>"
			+ "<item><title>Water</title><description>New tank</description><link>http://newsfeed.example/w</link><category>News</category></item>"
			+ "</notify>";
	private StandInServer server;

	@After
	public void stop() throws InterruptedException {
		AppFlow.finish(server);
	}

	private static TextView badge(Model_ResideMenu menu) {
		return (TextView) menu.findViewById(R.id.txtNotify_no);
	}

	@Test
	public void badgeAddsTheNewCountOrHidesWhenNothingIsNew() throws Exception {
		// Trace: Notify.xml counts 3 and the stored count is 9, so count.xml becomes 12 (9 + 3), a
		// total of 12 shows as "10+", and Notify.xml is replaced by Notify_new.xml's content.
		AppFlow.write("Notify.xml", "<notify count=\"3\"/>");
		AppFlow.write("Notify_new.xml", "<notify count=\"1\"/>");
		AppFlow.write("count.xml", "<count><countno id=\"9\"/></count>");
		Model_ResideMenu menu = AppFlow.open(R.id.btnEnglish);
		assertEquals("10+", badge(menu).getText().toString());
		assertEquals(View.VISIBLE, badge(menu).getVisibility());
		assertTrue(AppFlow.read("count.xml").contains("id=\"12\""));
		assertEquals(AppFlow.read("Notify.xml"), AppFlow.read("Notify_new.xml"));
		// Awaited so the timer run cannot change the files before the second open; with both files
		// now equal, that open hides the badge and keeps 12.
		AppFlow.awaitTimerTask();

		menu = AppFlow.open(R.id.btnEnglish);
		assertEquals(View.INVISIBLE, badge(menu).getVisibility());
		assertTrue(AppFlow.read("count.xml").contains("id=\"12\""));
	}

	@Test
	public void badgeCountsFromZeroWhenCountXmlIsUnreadable() throws Exception {
		AppFlow.write("Notify.xml", "<notify count=\"3\"/>");
		// An empty count.xml cannot be parsed, so the stored count is taken as 0 and the badge
		// shows 0 + 3.
		AppFlow.write("count.xml", "");
		Model_ResideMenu menu = AppFlow.open(R.id.btnEnglish);
		assertEquals("3", badge(menu).getText().toString());
	}

	@Test
	public void fiveMinuteCheckDownloadsTheFeedAndNotifiesOnceWhenItIsNew() throws Exception {
		Model_ResideMenu menu = AppFlow.open(R.id.btnEnglish);
		AppFlow.awaitTimerTask();
		NotificationManager manager = (NotificationManager) menu.getSystemService(Context.NOTIFICATION_SERVICE);
		// An inner MyTimerTask built on this menu lets the test run the check synchronously, as
		// often as needed, instead of waiting five minutes.
		Model_ResideMenu.MyTimerTask check = menu.new MyTimerTask();
		server = new StandInServer(null); // no feed to serve: a 404 keeps the last download
		// Both files are set equal first, so any change to Notify.xml after the run could only
		// come from a download.
		AppFlow.write("Notify.xml", "<notify count=\"1\"/>");
		AppFlow.write("Notify_new.xml", "<notify count=\"1\"/>");
		check.run();
		assertEquals("<notify count=\"1\"/>", AppFlow.read("Notify.xml"));
		server.stop();
		server = new StandInServer(FEED);

		// Notify_new.xml already equals the served FEED, so the run saves FEED as Notify.xml but
		// posts nothing.
		AppFlow.write("Notify_new.xml", FEED);
		check.run();
		assertEquals(FEED, AppFlow.read("Notify.xml"));
		assertEquals(0, shadowOf(manager).size());

		// Notify_new.xml now differs from the served feed, so the run posts notification id 1
		// saying 2 new notifications, matching the feed, with a content intent that opens
		// MainActivity.
		AppFlow.write("Notify_new.xml", "<notify count=\"0\"/>");
		check.run();
		android.app.Notification posted = shadowOf(manager).getNotification(1);
		assertEquals("2 new notifications available", posted.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString());
		assertEquals(MainActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
		// After cancelAll, another run with the same files posts nothing, so one feed notifies
		// only once.
		manager.cancelAll();
		check.run();
		assertEquals(0, shadowOf(manager).size());

		AppFlow.write("Notify_new.xml", FEED); // the app has shown the feed; a newer one notifies again
		check.run();
		// This write again differs from the FEED just saved, so the run posts a single
		// notification.
		AppFlow.write("Notify_new.xml", "<notify count=\"0\"/>");
		check.run();
		assertEquals(1, shadowOf(manager).size());
	}

	/**
	 * java.util.Timer names its thread "Timer-" followed by a number, which is how the check's
	 * thread is found.
	 */
	private static List<Thread> timers() {
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).collect(Collectors.toList());
	}

	@Test
	public void fiveMinuteCheckEndsWithTheMenu() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btnEnglish).performClick();
		// The snapshot taken before setup lets the thread that the menu starts be told apart from
		// timers that already exist.
		List<Thread> before = timers();
		ActivityController<Model_ResideMenu> menu = Robolectric.buildActivity(Model_ResideMenu.class, shadowOf(main).getNextStartedActivity()).setup();
		Thread timer = timers().stream().filter(t -> !before.contains(t)).findFirst().get();
		menu.destroy();
		// Waits up to ten seconds; destroying the activity must end the timer thread.
		timer.join(10000);
		assertFalse(timer.isAlive());
	}

	@Test
	public void tappingTheIconResetsTheCountAndListsTheFeed() throws Exception {
		AppFlow.write("Notify.xml", FEED);
		Model_ResideMenu menu = AppFlow.open(R.id.btnEnglish);
		assertEquals("2", badge(menu).getText().toString());

		// Tapping BJPImage hides the badge, resets count.xml to 0 and starts the Notification
		// list.
		menu.findViewById(R.id.BJPImage).performClick();
		assertEquals(View.INVISIBLE, badge(menu).getVisibility());
		assertTrue(AppFlow.read("count.xml").contains("id=\"0\""));

		// The list activity is built from the intent the tap started, and it reads the same
		// Notify.xml.
		Notification list = Robolectric.buildActivity(Notification.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		ListView listView = (ListView) list.findViewById(R.id.list);
		ListAdapter adapter = listView.getAdapter();
		assertEquals(2, adapter.getCount());
		// Position 1 is the second item of FEED, "Water", whose News category must show the
		// ic_news icon.
		ViewGroup row = (ViewGroup) adapter.getView(1, null, listView);
		assertEquals("Water", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals("New tank", ((TextView) row.findViewById(R.id.desciption)).getText().toString());
		assertEquals("News", ((TextView) row.findViewById(R.id.category)).getText().toString());
		ImageView icon = (ImageView) row.findViewById(R.id.Noti_icon);
		assertEquals(R.drawable.ic_news, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}
}
