/*
 * Collects a six-field sign-up form and puts an inline error on each field that fails its check.
 * Only when all checks pass does it post the values and the device identifier as a URL-encoded
 * form to a remote script. The request runs on a new background thread, and the response goes back
 * to the UI thread through the clicked view. There, an HTTP 200 status shows a toast and clears
 * the form. The view reads MainActivity.device_id and the shared static Model_ResideMenu views
 * when it is created.
 */
package com.belrovan.girishmahajan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ellenor.model.Model_ResideMenu;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class JoinPartyFragment extends Fragment
{
	/**
	 * Form inputs, looked up from the inflated layout in onCreateView and read again on every
	 * submit click.
	 */
	EditText Name,Email,Mobile,Age,City,State;
    Button sendButton;
	/**
	 * Copied from MainActivity.device_id each time the view is created and sent as the imei form
	 * field.
	 */
	String IMEI;
public void send(View v)
	{
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		  setHasOptionsMenu(true);
		View rootView = inflater.inflate(R.layout.fragment_joinparty, container, false);
		IMEI=MainActivity.device_id;
		
	      Name=(EditText)rootView.findViewById(R.id.editText1);
          Email=(EditText)rootView.findViewById(R.id.editText2);
          Mobile=(EditText)rootView.findViewById(R.id.editText3);          
          Age=(EditText)rootView.findViewById(R.id.editText4);
          City=(EditText)rootView.findViewById(R.id.editText5);
          State=(EditText)rootView.findViewById(R.id.editText6);
          
          sendButton=(Button)rootView.findViewById(R.id.btnSubmitParty);
          
        // The shared reside-menu sign view is hidden while this form shows.
        if( Model_ResideMenu.sign.isShown())
         	Model_ResideMenu.sign.setVisibility(View.INVISIBLE);
        
	    sendButton.setOnClickListener(new View.OnClickListener() 
	    {
			
			@Override
			public void onClick(final View v)
			{
				String name=Name.getText().toString();
				String email=Email.getText().toString();
				String mob=Mobile.getText().toString();
				String age=Age.getText().toString();
				String city=City.getText().toString();
				String state=State.getText().toString();
				
				// Each field is checked on its own, so one click marks every failing field instead
				// of stopping at the first.
				if(!isValidText(name))							
					Name.setError("Please Enter Name");
				// An empty address gets the "enter" message, and a non-empty one that fails the
				// pattern gets "Invalid".
				if(!isValidEmail(email) && email.length()!=0)
					Email.setError("Invalid Email");
				else if(email.length()==0)
					Email.setError("Please Enter Email-Id");
				// Fewer than ten characters marks the number invalid; only length is checked, not
				// whether the characters are digits.
				if(mob.length()<10 && mob.length()!=0)
					Mobile.setError("Invalid Mobile Number");
				else if(mob.length()==0)
					Mobile.setError("Please Enter Mobile Number");
				if(age.length()==0)
					Age.setError("Please Enter Age");
				if(!isValidText(city))
					City.setError("Please Enter City Name");
				if(!isValidText(state))
					State.setError("Please Enter State Name");
				
				// Repeats the checks as one condition, with the mobile number required to be
				// exactly ten characters; if any part fails, nothing is posted.
				if(isValidText(name) && isValidEmail(email) && mob.length()==10 && age.length()!=0 && isValidText(city) && isValidText(state))
				{
					// A fresh client and request are built on the UI thread for each valid click
					// and then used only by the worker thread below.
					HttpClient httpclient = new DefaultHttpClient();
				    HttpPost httppost = new HttpPost("http://leader-portal.example/app/JoinBJP.php");
				new Thread(new Runnable() { // posts off the UI thread, so a slow network doesn't freeze the screen
				@Override
				public void run() {
				try {
				    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);        
				nameValuePairs.add(new BasicNameValuePair("name", name));
				nameValuePairs.add(new BasicNameValuePair("email",email));
				nameValuePairs.add(new BasicNameValuePair("mob",mob));
				nameValuePairs.add(new BasicNameValuePair("age",age));
				nameValuePairs.add(new BasicNameValuePair("city",city));
				nameValuePairs.add(new BasicNameValuePair("state",state));
				nameValuePairs.add(new BasicNameValuePair("imei",IMEI));
				
				// Encodes the seven pairs as an application/x-www-form-urlencoded request body.
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				
				final HttpResponse response = httpclient.execute(httppost);
				v.post(new Runnable() { // the answer is shown on the UI thread
				@Override
				public void run() {
				// Only status 200 counts as success; any other status shows nothing and leaves the
				// fields filled.
				if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
				{
				Toast.makeText(getActivity(), "Sent", Toast.LENGTH_SHORT).show();
				Name.setText("");
				Email.setText("");
				Mobile.setText("");
				Age.setText("");
				City.setText("");
				State.setText("");
				}
				}
				});
				
			    } catch (ClientProtocolException e) 
				{
					// Protocol and network failures are only logged, so the user sees no message
					// and the form keeps its values.
					e.printStackTrace();
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
				finally
				{
					// Runs after success or failure and releases the client's connections; the
					// posted UI runnable only reads the status already received.
					httpclient.getConnectionManager().shutdown();
				}
				}
				}).start();
			    }
			}
		});
	    
	    // Retitles the shared menu title view for this screen.
	    Model_ResideMenu.title.setText(R.string.JoinBJpTitle);
		return rootView;
	}
	//validation's
	private boolean isValidEmail(String email) 
	{
		String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    	Pattern pattern = Pattern.compile(EMAIL_PATTERN);
    	Matcher matcher = pattern.matcher(email);
    	return matcher.matches();
    }
	private boolean isValidText(String text)
	{
		// Only emptiness is tested, so a single space counts as valid text.
		if(text.length()!=0)
		{
			text.replace("<!--", "<!-");
			return true;
		}
		else
		    return false;
	}
	
}
