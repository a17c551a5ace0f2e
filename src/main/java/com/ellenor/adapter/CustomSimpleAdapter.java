/*
 * Binds each map in the data list to a list_item row, filling four text views from the title,
 * description, link and category keys and picking an icon from the category value. A row is
 * inflated only when no view is passed in for reuse; its child views are looked up once and kept
 * in a ViewHolder stored as the row's tag.
 */
package com.ellenor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.belrovan.girishmahajan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomSimpleAdapter extends SimpleAdapter {

	private Context mContext;
	private ArrayList<HashMap<String, String>> itemList;
	private static final String KEY_TITLE = "title";
	private static final String KEY_DESC = "description";
	private static final String KEY_LINK = "link";
	private static final String KEY_CATE = "category";
	class ViewHolder {
		TextView Title;
		TextView Desc;
		TextView link;
		TextView category;
		ImageView Icon;

	}

	@SuppressWarnings("unchecked")
	public CustomSimpleAdapter(Context ctx,List<? extends HashMap<String, String>> data,int resource, String[] from, int[] to) {

		super(ctx, data, resource, from, to);
		// The data must be an ArrayList or this cast throws; the same list is kept, so rows read
		// its current entries.
		this.itemList = (ArrayList<HashMap<String, String>>) data;
		mContext = ctx;
	}

	@Override
	public View getView(int pos, View inView, ViewGroup parent) {
		ViewHolder holder;
		LayoutInflater inflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (inView == null) {

			inView = inflater.inflate(R.layout.list_item, null);
			holder = new ViewHolder();
			holder.Title = (TextView) inView.findViewById(R.id.title);
			holder.Desc = (TextView) inView.findViewById(R.id.desciption);
			holder.link = (TextView) inView.findViewById(R.id.link);
			holder.category=(TextView) inView.findViewById(R.id.category);
			holder.Icon = (ImageView) inView.findViewById(R.id.Noti_icon);
			
			inView.setTag(holder);

		} else {
			// A reused row already carries the holder set when it was inflated, so no lookups
			// repeat.
			holder = (ViewHolder) inView.getTag();
		}

		holder.Title.setText(itemList.get(pos).get(KEY_TITLE));
		holder.Desc.setText(itemList.get(pos).get(KEY_DESC));
		holder.link.setText(itemList.get(pos).get(KEY_LINK));
		holder.category.setText(itemList.get(pos).get(KEY_CATE));
		String category=itemList.get(pos).get(KEY_CATE);
		
		// A missing category makes equals throw; a value other than these four leaves the icon
		// unchanged.
		if(category.equals("Video"))
			holder.Icon.setImageResource(R.drawable.ic_video);
		else if(category.equals("Gallery"))
			holder.Icon.setImageResource(R.drawable.ic_photos);
		else if(category.equals("News"))
			holder.Icon.setImageResource(R.drawable.ic_news);
		else if(category.equals("Event"))
			holder.Icon.setImageResource(R.drawable.ic_event);

		return inView;
	}

}
