/*
 * A PageFragment whose header shows the contactTitle string resource.
 */
package com.belrovan.girishmahajan;

public class ContactFragment extends PageFragment
{
	public ContactFragment()
	{
		super(R.string.contactTitle);
	}
}
