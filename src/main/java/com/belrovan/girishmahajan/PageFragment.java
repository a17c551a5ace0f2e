/*
 * Base for the plain menu pages. Each subclass passes a string resource id to the constructor, and
 * onCreateView inflates the shared fragment_page layout and puts that string into the static
 * header view Model_ResideMenu.title.
 */
package com.belrovan.girishmahajan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellenor.model.Model_ResideMenu;

/*A plain menu page: its title and the shared page layout*/
public class PageFragment extends Fragment
{
	private final int titleId;

	protected PageFragment(int titleId)
	{
		this.titleId = titleId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		setHasOptionsMenu(true);
		View rootView = inflater.inflate(R.layout.fragment_page, container, false);
		Model_ResideMenu.title.setText(titleId);
		return rootView;
	}
}
