package com.belrovan.girishmahajan;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellenor.model.Model_ResideMenu;

import example.StandInServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The app as a user reaches it: the launcher's MainActivity, a language tapped, then the side menu. */
public final class AppFlow {
	private AppFlow() {
	}

	public static Model_ResideMenu open(int languageButton) {
		// setup() runs create, start and resume, so MainActivity's listeners exist before the
		// click.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(languageButton).performClick();
		// The click only records the intent; the menu activity is then built by hand from it.
		Intent started = shadowOf(main).getNextStartedActivity();
		Model_ResideMenu menu = Robolectric.buildActivity(Model_ResideMenu.class, started).setup().get();
		idle();
		return menu;
	}

	public static void idle() {
		// Queued main-looper work, such as fragment changes, runs only when this is called.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the view with the given id, as a user would, and lets what it posted run. */
	public static void tap(Model_ResideMenu menu, int id) {
		menu.findViewById(id).performClick();
		idle();
	}

	/** Waits for the toast that a form shows once its post, sent off the UI thread, is answered. */
	public static void awaitToast(String text) throws InterruptedException {
		// It tries up to 200 times, 50 ms apart (about 10 s). It returns without failing, so
		// callers assert the toast afterwards.
		for (int i = 0; i < 200 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(50);
			idle();
		}
	}

	/** Taps the menu item whose title is the given text. */
	public static void tapMenuItem(Model_ResideMenu menu, String title) {
		((View) findText(menu.getResideMenu(), title).getParent()).performClick();
		idle();
	}

	/**
	 * The search is depth-first and returns the first TextView whose whole text matches, or null.
	 */
	private static TextView findText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return (TextView) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = findText(((ViewGroup) view).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	private static File gm(String name) {
		return new File(Environment.getExternalStorageDirectory(), "GM/" + name);
	}

	public static void write(String name, String text) throws IOException {
		gm(name).getParentFile().mkdirs();
		// writeString writes UTF-8, matching read below.
		Files.writeString(gm(name).toPath(), text);
	}

	public static String read(String name) throws IOException {
		return new String(Files.readAllBytes(gm(name).toPath()), StandardCharsets.UTF_8);
	}

	/** Waits out the 5-minute check's first run, started when the menu opened, so it touches no later step's files. */
	public static void awaitTimerTask() throws InterruptedException {
		// It polls every thread's stack and returns once no frame of a class ending in
		// $MyTimerTask remains.
		while (Thread.getAllStackTraces().values().stream().anyMatch(stack -> Arrays.stream(stack)
				.anyMatch(frame -> frame.getClassName().endsWith("$MyTimerTask"))))
			Thread.sleep(50);
	}

	/** Ends a test that opened the menu: waits out the timer's run, then stops the server stand-in if one was started. */
	public static void finish(StandInServer server) throws InterruptedException {
		awaitTimerTask();
		if (server != null)
			server.stop();
	}
}
