/*
 * Checks MainActivity's language buttons. English records "en" and the fixed device id, creates an
 * empty Notify.xml and a count.xml holding 0, and starts Model_ResideMenu, whose Home header is
 * then checked. Marathi records "mr" and leaves a count.xml written beforehand unchanged. After
 * each test any running timer task is awaited.
 */
package com.belrovan.girishmahajan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.ellenor.model.Model_ResideMenu;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@After
	public void waitForTimer() throws InterruptedException {
		AppFlow.awaitTimerTask();
	}

	@Test
	public void englishOpensTheMenuWithItsFilesInPlace() throws Exception {
		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId("356938035643809");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btnEnglish).performClick();

		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(Model_ResideMenu.class.getName(), started.getComponent().getClassName());
		assertEquals("en", MainActivity.currentLanguage);
		assertEquals("356938035643809", MainActivity.device_id);
		// The read throws if the file is missing, so this shows that the file exists and was
		// created empty.
		assertEquals("", AppFlow.read("Notify.xml"));
		assertTrue(AppFlow.read("count.xml").contains("<countno id=\"0\"/>"));

		Model_ResideMenu menu = Robolectric.buildActivity(Model_ResideMenu.class, started).setup().get();
		// Idling the main looper lets posted work run before the header is read.
		AppFlow.idle();
		assertEquals("Home", ((TextView) menu.findViewById(R.id.HeaderText)).getText().toString());
	}

	@Test
	public void existingCountIsKept() throws Exception {
		// Writing the count first makes the existence check skip the default write.
		AppFlow.write("count.xml", "<count><countno id=\"7\"/></count>");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btnMarathi).performClick();

		assertEquals("mr", MainActivity.currentLanguage);
		assertEquals("<count><countno id=\"7\"/></count>", AppFlow.read("count.xml"));
	}
}
