/*
 * Loads a web page into the WebView of the fragment_blog layout. The address comes from the static
 * BlogURL, so it must be assigned before this fragment's view is created, and every instance shows
 * whichever value was assigned last.
 */
package com.belrovan.girishmahajan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/*Shows the page at BlogURL; the links followed there stay in this WebView*/
public class Blog_formFragment extends Fragment
{
	public static String BlogURL;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		setHasOptionsMenu(true);
		View rootView = inflater.inflate(R.layout.fragment_blog, container, false);
		WebView web = (WebView) rootView.findViewById(R.id.webBlog);
		web.setWebViewClient(new WebViewClient());
		web.loadUrl(BlogURL);
		return rootView;
	}
}
