/*
 * Start screen. Tapping btnMarathi or btnEnglish records the language in the static
 * currentLanguage, makes sure the GM folder on external storage holds Notify.xml and count.xml,
 * and then starts Model_ResideMenu. The device id read once in onCreate is kept in the static
 * device_id.
 */
package com.belrovan.girishmahajan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;

import com.ellenor.model.Model_ResideMenu;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/*The start screen: the user picks the language, then the side-menu app opens*/
public class MainActivity extends Activity implements View.OnClickListener
{
	public static String device_id;
	/**
	 * Empty until a language button is tapped; afterwards it holds "mr" or "en".
	 */
	public static String currentLanguage = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		TelephonyManager telephony = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		device_id = telephony.getDeviceId();

		findViewById(R.id.btnMarathi).setOnClickListener(this);
		findViewById(R.id.btnEnglish).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// Any button other than btnMarathi yields "en".
		currentLanguage = v.getId() == R.id.btnMarathi ? "mr" : "en";

		/*Model_ResideMenu reads these files (Directory GM): an empty Notify.xml counts 0, count.xml starts at 0*/
		File root = new File(Environment.getExternalStorageDirectory(), "GM");
		root.mkdirs();
		try {
			// createNewFile leaves an existing Notify.xml untouched, so a feed already downloaded
			// survives; only a missing file is created empty.
			new File(root, "Notify.xml").createNewFile();
			File countFile = new File(root, "count.xml");
			// The count is written only when the file is absent, so a stored count such as 7 is
			// kept each time a language is picked again.
			if(!countFile.exists())
			{
				FileWriter writer = new FileWriter(countFile);
				writer.write("<count><countno id=\"0\"/></count>");
				writer.close();
			}
		} catch (IOException e) {
			// On an IOException the trace is printed and the menu still starts, without the files.
			e.printStackTrace();
		}

		startActivity(new Intent(this, Model_ResideMenu.class));
	}
}
