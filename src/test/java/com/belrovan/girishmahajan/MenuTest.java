/*
 * Tests the side menu that Model_ResideMenu builds. The App_logo and title_bar_right_menu buttons
 * each toggle it open and shut, and a menu item swaps the page and closes the menu. The home sign
 * starts MainActivity, and the Home and Join us buttons open their pages with matching headers.
 * The field initializer gives each test a freshly opened English menu, since JUnit creates a new
 * instance for each test method.
 */
package com.belrovan.girishmahajan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.ellenor.model.Model_ResideMenu;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private final Model_ResideMenu menu = AppFlow.open(R.id.btnEnglish);

	@After
	public void waitForTimer() throws InterruptedException {
		AppFlow.awaitTimerTask();
	}

	/**
	 * The fragment now in main_fragment, the container the pages are shown in.
	 */
	private Object page() {
		return menu.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
	}

	private String title() {
		return ((TextView) menu.findViewById(R.id.HeaderText)).getText().toString();
	}

	@Test
	public void logoAndMenuButtonOpenAndCloseTheMenu() {
		View sideMenu = menu.getResideMenu();
		for (int button : new int[] {R.id.App_logo, R.id.title_bar_right_menu}) {
			AppFlow.tap(menu, button);
			// isShown needs the view and all its ancestors visible, so it proves the menu is
			// attached and open; the close is checked against GONE directly.
			assertTrue(sideMenu.isShown());
			AppFlow.tap(menu, button);
			assertEquals(View.GONE, sideMenu.getVisibility());
		}
	}

	@Test
	public void menuItemShowsItsPageAndClosesTheMenu() {
		AppFlow.tap(menu, R.id.App_logo);
		AppFlow.tapMenuItem(menu, "Timeline");
		assertTrue(page() instanceof TimelineFragment);
		assertEquals("Timeline", title());
		// The item tap also closes the menu, and the next logo tap must open it again rather than
		// close it.
		assertEquals(View.GONE, menu.getResideMenu().getVisibility());

		AppFlow.tap(menu, R.id.App_logo);
		assertTrue(menu.getResideMenu().isShown());
	}

	@Test
	public void signOnHomeOpensMainActivity() {
		assertTrue(page() instanceof AppHomeFragment);
		assertTrue(Model_ResideMenu.sign.isShown());
		AppFlow.tap(menu, R.id.img_sign);
		assertEquals(MainActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void homeAndJoinUsButtonsOpenTheirPages() {
		AppFlow.tap(menu, R.id.btnVision);
		assertTrue(page() instanceof VisionFragment);
		// Leaving Home hides the shared sign.
		assertEquals(View.INVISIBLE, Model_ResideMenu.sign.getVisibility());

		AppFlow.tapMenuItem(menu, "Join us");
		assertEquals("Join us", title());
		AppFlow.tap(menu, R.id.btnJoinParty);
		assertTrue(page() instanceof JoinPartyFragment);
		assertEquals("Join Party", title());

		// Join us is reopened from the menu, because the first button replaced that page.
		AppFlow.tapMenuItem(menu, "Join us");
		AppFlow.tap(menu, R.id.btnSubscribe);
		assertTrue(page() instanceof SubscribeFragment);
		assertEquals("Subscribe", title());
	}
}
