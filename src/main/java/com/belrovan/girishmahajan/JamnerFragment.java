/*
 * A PageFragment whose header shows the jamnerbjpTitle string resource.
 */
package com.belrovan.girishmahajan;

public class JamnerFragment extends PageFragment
{
	public JamnerFragment()
	{
		super(R.string.jamnerbjpTitle);
	}
}
