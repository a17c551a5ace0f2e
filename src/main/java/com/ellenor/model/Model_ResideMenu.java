package com.ellenor.model;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrovan.girishmahajan.AppHomeFragment;
import com.belrovan.girishmahajan.ContactFragment;
import com.belrovan.girishmahajan.InfoFragment;
import com.belrovan.girishmahajan.JamnerFragment;
import com.belrovan.girishmahajan.JoinUsFragment;
import com.belrovan.girishmahajan.MainActivity;
import com.belrovan.girishmahajan.R;
import com.belrovan.girishmahajan.TimelineFragment;
import com.ellenor.notification.Notification;
import com.special.ResideMenu.ResideMenu;
import com.special.ResideMenu.ResideMenuItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.custommonkey.xmlunit.DetailedDiff;
import org.custommonkey.xmlunit.Diff;
import org.custommonkey.xmlunit.Difference;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Hosts the left-side ResideMenu and swaps its fragments into main_fragment. It also keeps the
 * notification badge count in files under GM on external storage.
 */
public class Model_ResideMenu  extends FragmentActivity implements View.OnClickListener{
	
	private ResideMenu resideMenu;
	private Model_ResideMenu mContext;
	private ResideMenuItem itemHome;
	private ResideMenuItem itemTimeline;
	private ResideMenuItem itemImpInfo;
	private ResideMenuItem itemContact;
	private ResideMenuItem itemJamnerBJP;
	private ResideMenuItem itemJoinus;
	public static TextView title;
	/**
	 * True while the left menu is open. The menu listener clears it on close, so the logo and
	 * title-bar toggles stay in step when the menu is closed another way.
	 */
	public boolean menuStatus;
	public static ImageView sign;
	static final String KEY_ITEM = "item";
	public static TextView notify_no;
	private Dialog dialog;
	private Timer myTimer;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reside_menu);
		mContext = this;
		setUpMenu();
		// Must be set before changeFragment below, which hides it.
		sign=(ImageView)findViewById(R.id.img_sign);
		
		changeFragment(new AppHomeFragment());
		
		ImageView img=(ImageView) findViewById(R.id.BJPImage);
		notify_no =(TextView)findViewById(R.id.txtNotify_no);
		
		/*Notification mechanism implemented below*/
		File root = Environment.getExternalStorageDirectory();
		File xmlFile = new File(root, "GM/Notify.xml"); 
		File xmlFile_New = new File(root, "GM/Notify_new.xml");  // specify the path of files which will be compared
		// Both a missing Notify_new.xml and a parse error give false, so a first run counts the
		// feed as new.
		boolean result = comparefile(xmlFile,xmlFile_New);  // comparefile compares the XML files (Notify.xml & Notify_new.xml) in Directory (GM)
		if(!result) // if files are not similar then
			{
			    try //UpdateCount adds the count from Notify.xml to the count.xml file
			    {
					try {
						// The order matters. The count is added first, then the copy marks this
						// feed as seen, and only then is the badge drawn from count.xml.
						UpdateCount(getNotification_no());
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					copyFileUsingFileStreams(xmlFile, xmlFile_New); // copies Notify.xml into Notify_new.xml
					SetNotificationNo();
				} 
			    catch (IOException e) 
			   	{
					e.printStackTrace();
				}
			    catch (TransformerException e) {
					e.printStackTrace();
				}
			}	
			else // files are similar hence no new Notification is available so hide the Notification count
			{
				 notify_no.setVisibility(View.INVISIBLE);
			}
		
		/*This timer Checks new notification after every Five minutes*/
		myTimer = new Timer();
		MyTimerTask myTimerTask =  new MyTimerTask();
		// The period is 300000 ms (5 × 60 × 1000). The first run is immediate. TimerTask.run
		// executes on the Timer's own background thread, not the main thread.
		myTimer.scheduleAtFixedRate(myTimerTask, 0, 300000); // Execute MyTimerTask now and then every 5 Minutes
		
	
		//Opens Notification window when user clicks on Notification icon 
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				notify_no.setVisibility(View.INVISIBLE);
				try {
					// A count of 0 makes UpdateCount reset the stored total to 0.
					UpdateCount(0); // Reset count as user will read newly arrived notifications
				} catch (TransformerException e) {
					e.printStackTrace();
				}
				
				Intent intent=new Intent( mContext,com.ellenor.notification.Notification.class);
				startActivity(intent);
				
			}
			
		});
		
		/*Open Menu using App Logo*/
		ImageView AppIcon = (ImageView)findViewById(R.id.App_logo);
		AppIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!menuStatus){
					resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
					menuStatus=true;
				}
				else if(menuStatus)
				{
					resideMenu.closeMenu();
					menuStatus=false;
				}
			}
		});
		
		/*Open MainActivity from the sign image*/
		ImageView AppSign = (ImageView)findViewById(R.id.img_sign);
		AppSign.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					Intent Splash = new Intent(Model_ResideMenu.this,MainActivity.class);
					startActivity(Splash);
			}
		});
		
	}

	@Override
	protected void onDestroy() {
		myTimer.cancel(); // stops the five-minute check with the activity that started it
		super.onDestroy();
	}

	private void setUpMenu() {
		
		resideMenu = new ResideMenu(this);
		resideMenu.setBackground(R.drawable.menu_background);
		resideMenu.attachToActivity(this);
		resideMenu.setMenuListener(menuListener);

		itemHome     = new ResideMenuItem(this, R.drawable.ic_home,     R.string.HomeTitle);
		itemTimeline = new ResideMenuItem(this, R.drawable.ic_timeline_hover,     R.string.TimeLineTitle);
		itemImpInfo  = new ResideMenuItem(this, R.drawable.ic_volunteer,     R.string.infoTitle);
		itemJoinus   = new ResideMenuItem(this, R.drawable.ic_volunteer,  R.string.VolunteerTitle);
		itemJamnerBJP= new ResideMenuItem(this, R.drawable.ic_jamner_bjp,  R.string.jamnerbjpTitle);
		itemContact  = new ResideMenuItem(this, R.drawable.ic_contact,     R.string.contactTitle);
		title= (TextView)findViewById(R.id.HeaderText);

		itemHome.setOnClickListener(this);
		itemTimeline.setOnClickListener(this);
		itemImpInfo.setOnClickListener(this);
		itemJoinus.setOnClickListener(this);
		itemJamnerBJP.setOnClickListener(this);
		itemContact.setOnClickListener(this);

		resideMenu.addMenuItem(itemHome, ResideMenu.DIRECTION_LEFT);
		resideMenu.addMenuItem(itemTimeline, ResideMenu.DIRECTION_LEFT);
		resideMenu.addMenuItem(itemImpInfo, ResideMenu.DIRECTION_LEFT);
		resideMenu.addMenuItem(itemJoinus, ResideMenu.DIRECTION_LEFT);
		resideMenu.addMenuItem(itemJamnerBJP, ResideMenu.DIRECTION_LEFT);
		resideMenu.addMenuItem(itemContact, ResideMenu.DIRECTION_LEFT);

		// Disable the right-hand menu
		resideMenu.setDirectionDisable(ResideMenu.DIRECTION_RIGHT);

		findViewById(R.id.title_bar_right_menu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(!menuStatus){
					resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
					menuStatus=true;
				}
				else if(menuStatus)
				{
					resideMenu.closeMenu();
					menuStatus=false;
				}
			}
		});
	}

	/**
	 * Only closing is tracked, which keeps menuStatus false after any close.
	 */
	private ResideMenu.OnMenuListener menuListener = new ResideMenu.OnMenuListener() {
		@Override
		public void openMenu() {
		}

		@Override
		public void closeMenu() {
			menuStatus=false;
		}
	};

	//After click on Side menu respective fragment are opened other window
	@Override
	public void onClick(View view) {
		// pick the fragment for the clicked menu item
		if (view == itemHome){
			changeFragment(new AppHomeFragment());
		}else if (view == itemTimeline){
			changeFragment(new TimelineFragment());
		}
		else if (view == itemJoinus){
			changeFragment(new JoinUsFragment());
		}
		else if (view == itemJamnerBJP){
			changeFragment(new JamnerFragment());
		}
		else if (view == itemContact){
			changeFragment(new ContactFragment());
		}
		else if (view == itemImpInfo){
			changeFragment(new InfoFragment());
		}
		resideMenu.closeMenu();
		
	}

	protected void OpenRightMenu() {
	}
	
	/**
	 * Every fragment is added with the same tag and replaces the previous one, so main_fragment
	 * holds one fragment at a time.
	 */
	public void changeFragment(Fragment targetFragment){
		resideMenu.clearIgnoredViewList();
		getSupportFragmentManager().beginTransaction()
		.replace(R.id.main_fragment, targetFragment, "fragment")
		.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
			.commit();
		sign.setVisibility(View.INVISIBLE);	
	}
	
	// Gives fragments access to the menu
	public ResideMenu getResideMenu(){
		return resideMenu;
	}
	
	/*OpenFragment is used to open Fragement. Fragment is same as a Activity but it's an Object of already running Activity . Fragement execute 
	under context of Activity (Model_ResideMenu)*/
	public void OpenFragment(Fragment targetFragment)
	{
		getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, targetFragment, "fragment")
				.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
			sign.setVisibility(View.INVISIBLE);
	}

	/*getNotification_no() reads the count attribute of Notify.xml which is stored in Directory (GM)*/
	public int getNotification_no() throws InterruptedException
		{
			Document doc = null;
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = null;
			try {
				builder = factory.newDocumentBuilder();
			} catch (ParserConfigurationException e1) {
				e1.printStackTrace();
			}
			
			 File root = Environment.getExternalStorageDirectory();
			 // Blocks the calling thread for one second. This includes the main thread when called
			 // from onCreate.
			 Thread.sleep(1000);
			 File xmlFile = new File(root, "GM/Notify.xml");
			 if(xmlFile.exists())
			 {
				 try {
					 FileReader fr = new FileReader(xmlFile);
					 // Reading one character detects an empty file, which returns 0 instead of
					 // reaching the parser.
					 if(fr.read() == -1)
					 {
						fr.close();
						return 0;
					 }
					 else
					 {
						 fr.close();
						 doc = builder.parse(xmlFile);
						 
						 //Taking root element
						 Element rootElement = doc.getDocumentElement();
						 // The root element must carry an integer count attribute. If it is absent
						 // or not a number, the NumberFormatException goes to the caller.
						 return Integer.parseInt(rootElement.getAttribute("count"));
					 }
					
				} catch (SAXException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			// A missing file or a parse error both give 0.
			return 0;
		}
	
	/*Comparing two XML files. Returns true if both Files are similar, otherwise false*/
	public boolean comparefile(File file_1,File file_2)		
		{
		  try {
			   FileReader fr1 = new FileReader(file_1);
			   FileReader fr2 = new FileReader(file_2);
			   // This Diff has read both readers by now, so they can be closed before the result
			   // is queried.
			   Diff diff = new Diff(fr1, fr2);
			   fr1.close();
			   fr2.close();
			   System.out.println(diff.similar());
			   System.out.println(diff.identical());
			   DetailedDiff detDiff = new DetailedDiff(diff);
			   @SuppressWarnings("rawtypes")
			   List differences = detDiff.getAllDifferences();
			   for (Object object : differences) 
			   {
				   Difference difference = (Difference) object;
				   System.out.println("***********************");
				   System.out.println(difference);
				   System.out.println("***********************");
			   }
			   // similar() passes differences that XMLUnit classes as recoverable. Only other
			   // differences count as a changed feed.
			   return diff.similar();
			  } 
		  catch (SAXException e) {
			   e.printStackTrace();
			  } 
		  catch (IOException e) {
			   e.printStackTrace();
			  }
		  // An unreadable or missing file gives false, which callers treat as "changed".
		  return false;
		}
	
	/*UpdateCount() adds the passed count to the count stored in count.xml. If the passed count is 0 the stored count is reset to 0.*/
	private void UpdateCount(int count) throws TransformerException 
	{	
		Document doc=null;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = null;
		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		File root = Environment.getExternalStorageDirectory();
		File xmlFile = new File(root, "GM/count.xml"); 
		if(xmlFile.exists())
		{
			try {
				doc = builder.parse(xmlFile);
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if(doc == null) // count.xml is missing or unreadable: count again from 0
		{
			doc = builder.newDocument();
			Element countno = doc.createElement("countno");
			countno.setAttribute("id", "0");
			doc.appendChild(doc.createElement("count")).appendChild(countno);
		}
		
		// The document must hold a countno element with an integer id attribute.
		NamedNodeMap attr = doc.getElementsByTagName("countno").item(0).getAttributes();
		Node nodeAttr = attr.getNamedItem("id");
		
		String prev_str = nodeAttr.getTextContent();
		int prevNo = Integer.parseInt(prev_str);
		if(count == 0)
		{
			prevNo = 0;	
		}
		// Stored 3, passed 4 gives 7. Passed 0 gives 0, whatever was stored.
		int sum = count + prevNo;
		nodeAttr.setTextContent(""+sum);
		
		// write the content into file
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
        DOMSource source = new DOMSource(doc);
        StreamResult result = new StreamResult(new File(root, "GM/count.xml"));
        // Overwrites count.xml in place. The GM directory must already exist.
        transformer.transform(source, result);
		
		System.out.println("Done");
	}
	
	/*SetNotificationNo() reads count.xml file into Document and sets the no. of Notifications on the Notification count view*/
	private void SetNotificationNo() {
		
		Document doc = null;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = null;
		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();
		}
		File root = Environment.getExternalStorageDirectory();
		File xmlFile = new File(root, "GM/count.xml"); 
		if(xmlFile.exists())
		{
			try {
				doc = builder.parse(xmlFile);
			} catch (SAXException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			
			Node countno = doc.getElementsByTagName("countno").item(0);
				NamedNodeMap attr = countno.getAttributes();
				Node nodeAttr = attr.getNamedItem("id");
				String count=nodeAttr.getTextContent();
				int countNo= Integer.parseInt(count);
				if(countNo != 0)
				{
					// Counts above 10 show as "10+". For example, 12 shows "10+", 10 shows "10",
					// and 0 hides the badge.
					if(countNo > 10)
					{
						notify_no.setText("10+");
					}
					else
					{
						notify_no.setText(""+count);																				
					}
					notify_no.setVisibility(View.VISIBLE);
				}
				else
				{
					notify_no.setVisibility(View.INVISIBLE);
				}
		}
	}
	
	/*copyFileUsingFileStreams() is used to copy content of one file into another. Here from Notify.xml to Notify_new.xml */
	private static void copyFileUsingFileStreams(File source, File dest) throws IOException 
	{
	    InputStream input = null;
	    OutputStream output = null;
	    try 
	    {
	        // The destination is truncated and rewritten. The loop ends when read returns -1 at
	        // end of file.
	        input = new FileInputStream(source);
	        output = new FileOutputStream(dest);
	        byte[] buf = new byte[1024];
	        int bytesRead;
	        while ((bytesRead = input.read(buf)) > 0) 
	        {
	            output.write(buf, 0, bytesRead);
	        }
	    } 
	    finally 
	    {
	        if (input != null)
	            input.close();
	        if (output != null)
	            output.close();
	    }
	}
	
	/*Timer Task is a Child class of TimerTask . It Override run function which executes every 5 minutes. It downloads
	the notification file into Notify.xml and checks whether new notifications are available */
	class MyTimerTask extends TimerTask 
	{
		URL url;
		/**
		 * Relative to the external storage root.
		 */
		String filename = "GM/Notify.xml";
		/**
		 * Set to 1 after a notification is posted, so one changed feed notifies only once. It
		 * returns to 0 when Notify.xml again matches Notify_new.xml, and onCreate makes that copy.
		 */
		int isNotified = 0;
		public void run()
		{
			if(isConnectingToInternet()){
			try {
				url = new URL( "http://newsfeed.example/MobiData/notify.xml"); // Url of file(Notify.XML) having Notification
				getFile(url,filename); // Downloads Notify.xml into Directory (GM) of External Storage.
				
				/*Shows a system notification with the number of new notifications and plays a sound when the downloaded
				 file differs from the last seen one.*/
				File root = Environment.getExternalStorageDirectory();
				File xmlFile = new File(root, "GM/Notify.xml");
				File xmlFile_New = new File(root, "GM/Notify_new.xml");
				boolean result = comparefile(xmlFile,xmlFile_New);
				// This call sleeps for one second on the timer thread.
				int nCount = getNotification_no();
				
				if(nCount > 0 && !result && isNotified == 0) // notify once for each new feed
				{
					// Get new notification no
					NotificationCompat.Builder mBuilder =
							new NotificationCompat.Builder(getApplicationContext())
							.setSmallIcon(com.special.ResideMenu.R.drawable.ic_launcher)
							.setContentTitle("New Notifications ")
							.setContentText(nCount+ " new notifications available"); 
					Intent resultIntent = new Intent(getApplicationContext(), MainActivity.class);
					
					/*This code for played sound when new notification is arrived*/
					Uri alarmSound = Uri.parse("android.resource://"+ getPackageName() + "/" + R.raw.bjp);
					mBuilder.setSound(alarmSound);

					// FLAG_UPDATE_CURRENT keeps a single PendingIntent for request code 0 and
					// updates it.
					PendingIntent resultPendingIntent = PendingIntent.getActivity(getApplicationContext(),0,resultIntent,PendingIntent.FLAG_UPDATE_CURRENT);
					
					mBuilder.setAutoCancel(true);
					mBuilder.setContentIntent(resultPendingIntent);
					// A fixed ID makes each new post replace the earlier notification rather than
					// add another.
					int mNotificationId = 1;
					NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
					mNotifyMgr.notify(mNotificationId, mBuilder.build());
					isNotified = 1;
				}
				else if(result) // the app has shown this feed: notify again when it changes
					isNotified = 0;
			} 
			catch(Exception e){
				// Catching everything keeps the Timer alive, because an uncaught exception in a
				// TimerTask ends the Timer's thread and cancels later runs.
				System.out.println("Notification Excpetion = " + e);
			}
			}
		}
			
	}
	
	/*getFile is used to download file from server*/
	public void getFile(URL file_url,String file_name)
	{
		try {
			// Lifts StrictMode limits for the calling thread, so network I/O there does not throw
			// NetworkOnMainThreadException.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

			StrictMode.setThreadPolicy(policy);
			
			HttpURLConnection urlConnection = (HttpURLConnection) file_url.openConnection();
			urlConnection.connect();
			 File SDCardRoot = Environment.getExternalStorageDirectory();

			 File file = new File(SDCardRoot,file_name);

			InputStream inputStream = urlConnection.getInputStream();
			
			FileOutputStream fileOutput = new FileOutputStream(file); // opened once the server answers, so an error keeps the last feed
			
			int totalSize = urlConnection.getContentLength();
			
			int downloadedSize = 0;
			
			byte[] buffer = new byte[1024];
			int bufferLength = 0;
			
			// Copies until read returns -1 at end of stream.
			while ( (bufferLength = inputStream.read(buffer)) > 0 ) {

				fileOutput.write(buffer, 0, bufferLength);
				downloadedSize += bufferLength;
			}
			
			inputStream.close();
			fileOutput.close();
			urlConnection.disconnect();
			
			
		} catch (MalformedURLException e2) {
			e2.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	
	}
	
	public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            // Any network in CONNECTED state counts. This does not check whether the server can be
            // reached.
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED){
                        return true;
                    }
                }
            }
        }
        return false;
    }

}//MODEL(RESIDE MENU END)
