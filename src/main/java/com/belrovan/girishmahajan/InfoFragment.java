/*
 * A PageFragment whose header shows the infoTitle string resource.
 */
package com.belrovan.girishmahajan;

public class InfoFragment extends PageFragment
{
	public InfoFragment()
	{
		super(R.string.infoTitle);
	}
}
