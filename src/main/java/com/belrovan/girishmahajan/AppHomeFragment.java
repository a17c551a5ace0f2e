/*
 * Builds the home page. It inflates fragment_home, makes the shared sign view visible and sets the
 * shared header title. Its btnVision button asks the hosting Model_ResideMenu activity to show a
 * VisionFragment through OpenFragment, so any other host activity would fail the cast on tap.
 */
package com.belrovan.girishmahajan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellenor.model.Model_ResideMenu;

public class AppHomeFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		setHasOptionsMenu(true);
		View rootView = inflater.inflate(R.layout.fragment_home, container, false);

		//the sign shows on Home only
		Model_ResideMenu.sign.setVisibility(View.VISIBLE);

		rootView.findViewById(R.id.btnVision).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				((Model_ResideMenu) getActivity()).OpenFragment(new VisionFragment());
			}
		});
		Model_ResideMenu.title.setText(R.string.HomeTitle);
		return rootView;
	}
}
