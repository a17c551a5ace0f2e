/*
 * Shows the Join us page and sets the header to the VolunteerTitle string. Both buttons share one
 * listener, which picks the next page by the tapped id and passes it to the hosting
 * Model_ResideMenu's OpenFragment.
 */
package com.belrovan.girishmahajan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellenor.model.Model_ResideMenu;

public class JoinUsFragment extends Fragment implements View.OnClickListener
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		setHasOptionsMenu(true);
		View rootView = inflater.inflate(R.layout.fragment_joinus, container, false);
		rootView.findViewById(R.id.btnJoinParty).setOnClickListener(this);
		rootView.findViewById(R.id.btnSubscribe).setOnClickListener(this);
		Model_ResideMenu.title.setText(R.string.VolunteerTitle);
		return rootView;
	}

	@Override
	public void onClick(View v)
	{
		// Any id other than btnJoinParty opens SubscribeFragment, so a new button registered with
		// this listener would open Subscribe unless this test is extended.
		Fragment page = v.getId() == R.id.btnJoinParty ? new JoinPartyFragment() : new SubscribeFragment();
		((Model_ResideMenu) getActivity()).OpenFragment(page);
	}
}
