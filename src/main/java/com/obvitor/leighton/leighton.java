/*
 * Swaps this activity's content among layouts picked from the options menu. Some items load a page
 * into a WebView, one starts a frame animation, and two start other activities. After any branch
 * runs, the static id-to-title map decides whether a short toast is shown and the selection is
 * consumed. Each handled item also flips otherStuffVisible.
 */
package com.obvitor.leighton;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public class leighton extends Activity {
	private boolean otherStuffVisible = false;
	private Menu theMenu = null;	
	/**
	 * Keys are menu item ids and values are toast titles; an id missing here falls through to the
	 * superclass in onOptionsItemSelected.
	 */
	private static final Map<Integer, String> MESSAGES = new HashMap<Integer, String>();
	
	static {		
		
		// map the actions to their title
		MESSAGES.put(R.id.homepage, "Home Page");
		MESSAGES.put(R.id.AboutEmma, "About Leighton");
		MESSAGES.put(R.id.wikipedia, "Wikipedia entry");
		MESSAGES.put(R.id.wid, "Widget Info");
		MESSAGES.put(R.id.savepic, "Save Pictures");
		MESSAGES.put(R.id.videos, "Videos");
		MESSAGES.put(R.id.gifs, "Animated Gifs");
		MESSAGES.put(R.id.applinks, "Other Apps");
		MESSAGES.put(R.id.disclaim, "Disclaimer");
		MESSAGES.put(R.id.EmmaRigbyGallery, "Leighton Gallery");		
		MESSAGES.put(R.id.slideshow, "Slide Show");		
		}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout that the homepage menu item restores.
        setContentView(R.layout.main);        
        
    } 
    
	  @Override
	  public boolean onCreateOptionsMenu(Menu menu) {
		  theMenu = menu;
		  // Items come from the sample menu resource and are added to the menu passed in, which is
		  // then handed back to the superclass.
		  MenuInflater menuInflater = new MenuInflater(getApplication());
		  menuInflater.inflate(R.menu.sample, menu);
		  
		  return super.onCreateOptionsMenu(menu);
	  }
	  
	  
	  @Override
      public boolean onOptionsItemSelected(MenuItem item) {
		  // Each test is separate, but resource ids are distinct, so at most one branch runs per
		  // selection.
		  if(item.getItemId() == R.id.homepage) {
			  otherStuffVisible = !otherStuffVisible;
			  setContentView(R.layout.main);
		  }
		  
		  if(item.getItemId() == R.id.AboutEmma) {
			  otherStuffVisible = !otherStuffVisible;
			  setContentView(R.layout.aboutemma);
		  }
		  
		  if(item.getItemId() == R.id.savepic) {
			  otherStuffVisible = !otherStuffVisible;
			  setContentView(R.layout.main);
			  // The main layout is set before the new activity starts, so returning shows the home
			  // screen.
			  startActivity(new Intent(this, savepics.class));
		  }
		  
		  if(item.getItemId() == R.id.wid) {
			  otherStuffVisible = !otherStuffVisible;
			  setContentView(R.layout.widgetinfo);
		  }		  

		  if(item.getItemId() == R.id.slideshow) {
			  otherStuffVisible = !otherStuffVisible;
			  setContentView(R.layout.bigpicshow);
			  
			  // The lookup must follow setContentView, because this ImageView exists only in the
			  // bigpicshow layout.
			  ImageView img = (ImageView)findViewById(R.id.image2);
			  img.setBackgroundResource(R.drawable.slideshow);
			  // The cast holds only if the slideshow drawable is an animation list; it is read
			  // back after being set as the background.
			  AnimationDrawable frameAnimation =  (AnimationDrawable)img.getBackground();
			  // Start the animation.
			  frameAnimation.start();

		  }
		  
		  if(item.getItemId() == R.id.wikipedia) {
			  otherStuffVisible = !otherStuffVisible;
			  setContentView(R.layout.webviews);
			  // The WebView is looked up again after each setContentView, since every inflation
			  // creates a new view.
			  WebView Wikipedia = (WebView)findViewById(R.id.webview1);
			  Wikipedia.loadUrl("http://mobile.wikipedia.org/transcode.php?go=Leighton Meester");			  
		  }
		  
		  if(item.getItemId() == R.id.applinks) {
			  otherStuffVisible = !otherStuffVisible;
			  setContentView(R.layout.webviews);
			  WebView Applinks = (WebView)findViewById(R.id.webview1);
			  Applinks.loadUrl("http://www.apps-site.example");			  
		  }
		  
		  if(item.getItemId() == R.id.videos) {
			  otherStuffVisible = !otherStuffVisible;
			  setContentView(R.layout.webviews);
			  WebView Videos = (WebView)findViewById(R.id.webview1);
			  Videos.loadUrl("file:///android_asset/video.html");			  
		  }
		  
		  if(item.getItemId() == R.id.gifs) {
			  otherStuffVisible = !otherStuffVisible;
			  setContentView(R.layout.webviews);
			  WebView Gifs = (WebView)findViewById(R.id.webview1);
			  Gifs.loadUrl("file:///android_asset/gifs.html");			  
		  }
		  
		  if(item.getItemId() == R.id.disclaim) {
			  otherStuffVisible = !otherStuffVisible;
			  setContentView(R.layout.disclaim);
		  }
		  
		  if(item.getItemId() == R.id.EmmaRigbyGallery) {
			  otherStuffVisible = !otherStuffVisible;
			  setContentView(R.layout.main);
			  startActivity(new Intent(this, DisplayViewsExample.class));
		  }
		  
		  
		  
		  // Example: the slideshow id maps to "Slide Show", so that toast shows and true is
		  // returned; an id with no entry gets the superclass result.
		  String message = MESSAGES.get(item.getItemId());
		  
		  if(message != null) {
		    Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
		    return true;
		  }
		  else {
			  
		    return super.onOptionsItemSelected(item);  
		  }
		}
}
