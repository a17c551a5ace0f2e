/*
 * Shows a mobile-number subscription form plus four shortcut buttons. Each shortcut sets the
 * shared title and the static Blog_formFragment.BlogURL, then swaps a new Blog_formFragment into
 * the main container. Submitting a number of exactly ten characters posts it with the device
 * identifier to a remote script on a background thread. The response is handed back to the UI
 * thread through the clicked view, where status 200 shows a toast and clears the field.
 */
package com.belrovan.girishmahajan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.ellenor.model.Model_ResideMenu;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class SubscribeFragment extends Fragment
{
	EditText Mobile;
    Button Subscribe;
    String IMEI;
    /**
     * Shortcut buttons; each opens a Blog_formFragment in the main container with its own title
     * and address.
     */
    ImageButton fb,twitter,gplus,Website;
    /**
     * Holds the fragment most recently created by a shortcut click; each click overwrites it.
     */
    Fragment newFragment=null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		 setHasOptionsMenu(true);
		View rootView = inflater.inflate(R.layout.fragment_subscribe, container, false);
		IMEI=MainActivity.device_id;
		
		Mobile=(EditText)rootView.findViewById(R.id.editText1);
		Subscribe=(Button)rootView.findViewById(R.id.button1);
		 fb=(ImageButton)rootView.findViewById(R.id.IB_facebook);
		 twitter=(ImageButton)rootView.findViewById(R.id.IB_twitter);
		 gplus=(ImageButton)rootView.findViewById(R.id.IB_gplus);
		 Website=(ImageButton)rootView.findViewById(R.id.IB_Website);
		
		if(Model_ResideMenu.sign.isShown())
     		Model_ResideMenu.sign.setVisibility(View.INVISIBLE);
		
		// The static URL is assigned before the new fragment is created and committed, and the
		// same order is repeated in all four shortcut handlers.
		fb.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				Model_ResideMenu.title.setText("Facebook");
				Blog_formFragment.BlogURL="https://www.facebook.com/exampleleader";
				newFragment = new Blog_formFragment();

				// replace removes whatever fragment sits in main_fragment, including this one, and
				// no back-stack entry is added for the swap.
				getFragmentManager().beginTransaction()
						.replace(R.id.main_fragment, newFragment, "fragment")
						.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
				

					
			}
		});
		
		twitter.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				Model_ResideMenu.title.setText("Twitter");
				Blog_formFragment.BlogURL="https://twitter.com/exampleleader";
				
				newFragment = new Blog_formFragment();

				getFragmentManager().beginTransaction()
						.replace(R.id.main_fragment, newFragment, "fragment")
						.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
			}
		});
		
		gplus.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				Model_ResideMenu.title.setText("You Tube");
				Blog_formFragment.BlogURL="https://www.youtube.com/channel/UCexamplechannel";
				newFragment = new Blog_formFragment();

				getFragmentManager().beginTransaction()
						.replace(R.id.main_fragment, newFragment, "fragment")
						.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
				
			}
		});
		
		Website.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				Model_ResideMenu.title.setText("Website");
				Blog_formFragment.BlogURL="http://leader-portal.example/wordpress_a";				
				newFragment = new Blog_formFragment();

				getFragmentManager().beginTransaction()
						.replace(R.id.main_fragment, newFragment, "fragment")
						.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
				
			}
		});
		
		Model_ResideMenu.sign.setVisibility(View.INVISIBLE);
		
		Subscribe.setOnClickListener(new View.OnClickListener() 
	    {
			
			@Override
			public void onClick(final View v)
			{
				
				
				
				String mob=Mobile.getText().toString();
				
				
				
				// Only length is checked: exactly ten characters sends, and any other length,
				// empty included, shows the error in the else branch.
				if(mob.length()==10)
				{
					// A fresh client for each click; its connection manager is shut down in the
					// finally block once the request ends.
					HttpClient httpclient = new DefaultHttpClient();
				    HttpPost httppost = new HttpPost("http://leader-portal.example/app/Subscribe.php");
				new Thread(new Runnable() { // posts off the UI thread, so a slow network doesn't freeze the screen
				@Override
				public void run() {
				try {
				    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);        
				// The posted fields are mobno and imei, and IMEI was copied from
				// MainActivity.device_id when the view was created.
				nameValuePairs.add(new BasicNameValuePair("mobno", mob));
				nameValuePairs.add(new BasicNameValuePair("imei",IMEI));
				
				
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				
				final HttpResponse response = httpclient.execute(httppost);
				v.post(new Runnable() { // the answer is shown on the UI thread
				@Override
				public void run() {
				// Success means only status 200, which shows a toast and clears the number; other
				// statuses leave the field as typed.
				if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
				{
				Toast.makeText(getActivity(), "Sent", Toast.LENGTH_SHORT).show();
				Mobile.setText("");
				}
				}
				});
				
			    } catch (ClientProtocolException e) 
				{
					// Failures are only logged, and nothing is shown to the user.
					e.printStackTrace();
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
				finally
				{
					httpclient.getConnectionManager().shutdown();
				}
				}
				}).start();
			    }
				else
					Mobile.setError("Mobile Number Required...");
			}
		});
		// Retitles the shared menu title view for this screen.
		Model_ResideMenu.title.setText(R.string.SubscribeBtn);
		return rootView;
	}
}
