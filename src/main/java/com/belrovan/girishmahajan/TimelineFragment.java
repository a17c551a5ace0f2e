package com.belrovan.girishmahajan;

public class TimelineFragment extends PageFragment
{
	/**
	 * Public and argument-free so the system can recreate the fragment; only the title differs.
	 */
	public TimelineFragment()
	{
		super(R.string.TimeLineTitle);
	}
}
