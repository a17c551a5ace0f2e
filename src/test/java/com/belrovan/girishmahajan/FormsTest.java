/*
 * Robolectric tests of the two Join us forms, of the IB_facebook button and of the vision page in
 * each language. Each form test opens the app through AppFlow with a fixed device id and reaches
 * the form. It then waits out the menu's first timer run, and only after that starts a
 * StandInServer, whose forms() list records each post with its path and fields. The After method
 * awaits the timer and stops that server, which stays null in the vision tests.
 */
package com.belrovan.girishmahajan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ellenor.model.Model_ResideMenu;

import example.StandInServer;

import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FormsTest {
	private Model_ResideMenu menu;
	/**
	 * Null unless openJoinUsPage ran; AppFlow.finish then skips stopping it.
	 */
	private StandInServer server;

	@After
	public void stop() throws InterruptedException {
		AppFlow.finish(server);
	}

	/** Opens the app, then Join us and the given page's button, with the server stand-in up. */
	private void openJoinUsPage(int button) throws Exception {
		// The id must be set before MainActivity is built, since its onCreate reads it once; the
		// forms are expected to post it as imei.
		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId("356938035643809");
		menu = AppFlow.open(R.id.btnEnglish);
		AppFlow.tapMenuItem(menu, "Join us");
		AppFlow.tap(menu, button);
		// Letting the timer's first run end before the server starts keeps that run apart from the
		// requests this test checks.
		AppFlow.awaitTimerTask();
		// null gives the server no feed to serve.
		server = new StandInServer(null);
	}

	private EditText field(int id) {
		return (EditText) menu.findViewById(id);
	}

	/**
	 * Sets the first texts.length fields in order; fill("98765") touches only editText1 and leaves
	 * the rest as they were.
	 */
	private void fill(String... texts) {
		int[] ids = {R.id.editText1, R.id.editText2, R.id.editText3, R.id.editText4, R.id.editText5, R.id.editText6};
		for (int i = 0; i < texts.length; i++)
			field(ids[i]).setText(texts[i]);
	}

	@Test
	public void joinFormChecksItsFieldsThenPostsAndClears() throws Exception {
		openJoinUsPage(R.id.btnJoinParty);
		// First pass: an empty name and a nine-digit mobile. Errors are expected on those two
		// fields only, and nothing is posted.
		fill("", "asha@mail.example", "987654321", "34", "Jamner", "Maharashtra");
		menu.findViewById(R.id.btnSubmitParty).performClick();
		assertEquals("Please Enter Name", field(R.id.editText1).getError().toString());
		assertEquals("Invalid Mobile Number", field(R.id.editText3).getError().toString());
		assertNull(field(R.id.editText2).getError());
		assertTrue(server.forms().isEmpty());

		fill("Asha", "asha@mail.example", "9876543210", "34", "Jamner", "Maharashtra");
		menu.findViewById(R.id.btnSubmitParty).performClick();
		// Right after the click the fields still hold their text. The post runs off the UI thread,
		// and they clear only once it is answered.
		assertEquals("Asha", field(R.id.editText1).getText().toString());
		AppFlow.awaitToast("Sent");
		// The post carries every field plus the device id as imei, in one request to the join
		// path.
		assertEquals(Map.of("path", "/app/JoinBJP.php", "name", "Asha", "email", "asha@mail.example", "mob", "9876543210",
				"age", "34", "city", "Jamner", "state", "Maharashtra", "imei", "356938035643809"), server.forms().get(0));
		assertEquals("Sent", ShadowToast.getTextOfLatestToast());
		// Checking the first and the last field shows that all six were cleared.
		assertEquals("", field(R.id.editText1).getText().toString());
		assertEquals("", field(R.id.editText6).getText().toString());
	}

	@Test
	public void subscribeNeedsTenDigits() throws Exception {
		openJoinUsPage(R.id.btnSubscribe);
		// Five digits draw the required-number error and no post; ten digits pass.
		fill("98765");
		menu.findViewById(R.id.button1).performClick();
		assertEquals("Mobile Number Required...", field(R.id.editText1).getError().toString());
		assertTrue(server.forms().isEmpty());

		fill("9876543210");
		menu.findViewById(R.id.button1).performClick();
		assertEquals("9876543210", field(R.id.editText1).getText().toString());
		AppFlow.awaitToast("Sent");
		assertEquals(Map.of("path", "/app/Subscribe.php", "mobno", "9876543210", "imei", "356938035643809"), server.forms().get(0));
		assertEquals("", field(R.id.editText1).getText().toString());
	}

	@Test
	public void facebookOpensTheBlogPage() throws Exception {
		openJoinUsPage(R.id.btnSubscribe);
		AppFlow.tap(menu, R.id.IB_facebook);
		// The button swaps the page in main_fragment for Blog_formFragment, sets the header and
		// loads the page's address into webBlog.
		assertTrue(menu.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof Blog_formFragment);
		assertEquals("Facebook", Model_ResideMenu.title.getText().toString());
		WebView web = (WebView) menu.findViewById(R.id.webBlog);
		assertEquals("https://www.facebook.com/exampleleader", shadowOf(web).getLastLoadedUrl());
	}

	/**
	 * Opens the app in the given language, taps btnVision on Home and returns the vision text
	 * view.
	 */
	private TextView openVision(int languageButton) {
		menu = AppFlow.open(languageButton);
		AppFlow.tap(menu, R.id.btnVision);
		return (TextView) menu.findViewById(R.id.txtVision);
	}

	@Test
	public void visionInEnglish() {
		TextView vision = openVision(R.id.btnEnglish);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Vision), vision.getText().toString());
		// English keeps the sans-serif typeface; the Marathi test expects a different one.
		assertEquals(Typeface.SANS_SERIF, vision.getTypeface());
	}

	@Test
	public void visionInMarathi() {
		// The expected text is read through a context with the "mr" locale, so it is the Marathi
		// resource whatever the test runtime's default locale is.
		Configuration marathi = new Configuration();
		marathi.setLocale(new Locale("mr"));
		String expected = RuntimeEnvironment.getApplication().createConfigurationContext(marathi).getString(R.string.Vision);

		TextView vision = openVision(R.id.btnMarathi);
		// Guards that the expected text really is the Marathi version and not a fallback to the
		// default string.
		assertTrue(expected.startsWith("प्रत्येक"));
		assertEquals(expected, vision.getText().toString());
		assertNotEquals(Typeface.SANS_SERIF, vision.getTypeface());
		assertEquals("दृष्टी", Model_ResideMenu.title.getText().toString());
	}
}
