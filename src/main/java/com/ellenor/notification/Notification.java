/*
 * Parses GM/Notify.xml on external storage with the DOM parser and turns each item element into a
 * map from the four KEYS to the text of the first element of that name inside it. It shows the
 * maps through CustomSimpleAdapter, which pairs the KEYS with the four row view ids by position. A
 * file that fails to parse leaves the list empty.
 */
package com.ellenor.notification;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ListView;

import com.belrovan.girishmahajan.R;
import com.ellenor.adapter.CustomSimpleAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/*Lists the items of the feed last downloaded into GM/Notify.xml*/
public class Notification extends Activity
{
	static final String KEY_ITEM = "item";
	/**
	 * Order matters: each key is paired with the view id at the same index in the array passed to
	 * the adapter.
	 */
	static final String[] KEYS = {"title", "description", "link", "category"};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification);

		ArrayList<HashMap<String, String>> itemList = new ArrayList<HashMap<String, String>>();
		// This is the same file that MainActivity creates empty, so on a first run the list has no
		// rows.
		File xmlFile = new File(Environment.getExternalStorageDirectory(), "GM/Notify.xml");
		try {
			NodeList items = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xmlFile).getElementsByTagName(KEY_ITEM);
			for (int i = 0; i < items.getLength(); i++)
			{
				Element item = (Element) items.item(i);
				HashMap<String, String> map = new HashMap<String, String>();
				for (String key : KEYS)
					map.put(key, item.getElementsByTagName(key).item(0).getTextContent());
				itemList.add(map);
			}
		} catch (ParserConfigurationException | SAXException | IOException e) {
			e.printStackTrace(); // an empty feed lists nothing
		}

		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(new CustomSimpleAdapter(this, itemList, R.layout.list_item, KEYS,
				new int[] {R.id.title, R.id.desciption, R.id.link, R.id.category}));
	}
}
