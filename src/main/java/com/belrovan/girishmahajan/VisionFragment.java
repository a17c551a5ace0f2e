/*
 * Fills the vision text view according to MainActivity.currentLanguage. For "mr" it switches the
 * default locale and the base context's resource configuration to that language and applies a
 * Marathi font loaded from assets. For "en" or an empty code it does the same locale update but
 * uses the sans-serif typeface. Both branches then set the same string, pixel text size, 1.5 line
 * spacing and shared title, and any other code leaves the text view as inflated.
 */
package com.belrovan.girishmahajan;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellenor.model.Model_ResideMenu;
import com.ellenor.model.TextViewEx;

import java.util.Locale;

public class VisionFragment extends Fragment
{
	Typeface Marathiface,Englishface;
	Configuration config;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		      setHasOptionsMenu(true);
	   		  View rootView = inflater.inflate(R.layout.fragment_vision, container, false);
	   		  getResources().getString(R.string.Vision);
	   		  
	   		 
	   		  TextViewEx txtViewEx=(TextViewEx)rootView.findViewById(R.id.txtVision);
	   		  // The Marathi font is read from the app's assets fonts folder each time the view is
	   		  // created.
	   		  Marathiface = Typeface.createFromAsset(getActivity().getAssets(),"fonts/kiran.TTF");
	   		  
	   		  String lang=MainActivity.currentLanguage;
	   		  
	   		  //making sign invisible
	   		if( Model_ResideMenu.sign.isShown())
	         		Model_ResideMenu.sign.setVisibility(View.INVISIBLE);
	   		  
	   		  // The locale is set as default and pushed into the base context's resources before
	   		  // the text is set.
	   		  if(lang.equalsIgnoreCase("mr"))
	   		  {
	   			Locale locale = new Locale(MainActivity.currentLanguage);
				Locale.setDefault(locale);
				config = new Configuration();
				config.locale = locale;
				getActivity().getBaseContext().getResources().updateConfiguration(config, getActivity().getBaseContext().getResources().getDisplayMetrics());
	   			
	   			txtViewEx.setTypeface(Marathiface);
	   			txtViewEx.setText(R.string.Vision);
	   			// getDimension already returns pixels, so the size is applied in PX units to avoid
	   			// scaling it a second time.
	   			txtViewEx.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize));
	   			// Adds no extra spacing and multiplies the line height by 1.5.
	   			txtViewEx. setLineSpacing(0, 1.5f);
	   			Model_ResideMenu.title.setText(R.string.VisionTitle);
	   	  	  }
	   		  else if(lang.equalsIgnoreCase("en") || lang.equalsIgnoreCase(""))
	   		  {
	   			Locale locale = new Locale(MainActivity.currentLanguage);
				Locale.setDefault(locale);
				config = new Configuration();
				config.locale = locale;
				getActivity().getBaseContext().getResources().updateConfiguration(config, getActivity().getBaseContext().getResources().getDisplayMetrics());
	   			    
	   		    txtViewEx.setTypeface(Typeface.SANS_SERIF);
	   		    txtViewEx.setText(R.string.Vision);
	   		    txtViewEx.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize));
	   		    txtViewEx. setLineSpacing(0, 1.5f);
	            Model_ResideMenu.title.setText(R.string.VisionTitle);
	   		  }
		  return rootView;
	}
}
