package com.obvitor.leighton;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Shows one remote picture at a time, numbered MinPicNumber to MaxPicNumber. Buttons step through
 * the pictures and save the current one to external storage.
 */
public class savepics extends Activity  {
	String OrgImage_Url = "http://www.apps-site.example/apppics/leighton/";
	String image_URL = "";
	int picposition = 1;
	
	String PicFileExt = ".jpg";
	String OrgPicFileName = "leighton";
	String PicFileName = "";
	String extStorageDirectory;
	
	int MinPicNumber = 1;
	/**
	 * Both step handlers wrap at these bounds, so picposition stays within 1 to 179.
	 */
	int MaxPicNumber = 179;
	
	String SavePicLocation = "/"; 
		
    Bitmap bm;
    String directorytocheck = "";
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saveimage); 
        
		//Add a Picture Extention
		PicFileName = OrgPicFileName;
		// Example: position 12 gives OrgPicFileName followed by "12.jpg", and that name is
		// appended to OrgImage_Url.
		PicFileName = PicFileName + picposition + PicFileExt;
		
		//Add the picture filename to the URL
		image_URL = OrgImage_Url + PicFileName;
		
        //Buttons
        Button buttonSave = (Button) findViewById(R.id.savebutton);
        Button buttonForward = (Button) findViewById(R.id.forward);
        Button buttonBack = (Button) findViewById(R.id.back);
        
        ImageView bmImage = (ImageView)findViewById(R.id.saveimage);
        BitmapFactory.Options bmOptions;
                        
        bmOptions = new BitmapFactory.Options();
        // A sample size of 1 decodes at full resolution, so the saved JPEG keeps the downloaded
        // pixel size.
        bmOptions.inSampleSize = 1;
        
        ShowImage(bmImage, image_URL, bmOptions);
        
        //External Storage...
        
        extStorageDirectory = Environment.getExternalStorageDirectory().toString();        
        // With SavePicLocation set to "/", files go directly into the external storage root.
        extStorageDirectory = extStorageDirectory + SavePicLocation;
        
        buttonSave.setText("Save Pic to SD Card" + SavePicLocation + PicFileName);
        
        buttonSave.setOnClickListener(buttonSaveOnClickListener); 
        buttonForward.setOnClickListener(buttonForwardOnClickListener);
        buttonBack.setOnClickListener(buttonBackOnClickListener);         
        
    } 
    
         
    
    /**
     * Loads the picture off the UI thread, where Android allows no network access, and shows it.
     * bm stays null until it arrives; a picture that arrives after the user has moved on is dropped.
     */
    private void ShowImage(final ImageView bmImage, final String URL, final BitmapFactory.Options options)
    {
        bm = null;
        new Thread(new Runnable() {
            public void run() {
                final Bitmap bitmap = LoadImage(URL, options);
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (URL.equals(image_URL)) {
                            bm = bitmap;
                            bmImage.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Returns null when the download or decode fails. An IOException also gives null instead of
     * being passed to the caller.
     */
    private Bitmap LoadImage(String URL, BitmapFactory.Options options)
    {       
        Bitmap bitmap = null;
        InputStream in = null;       
        try {
            in = OpenHttpConnection(URL);
            bitmap = BitmapFactory.decodeStream(in, null, options);
            // No stream when the request failed or did not return 200
            if (in != null) {
                in.close();
            }
        } catch (IOException e1) {
        }
        return bitmap;               
    }
         
    /**
     * Returns null unless the server answers 200. Any exception while connecting also gives null,
     * including a failed cast for a non-HTTP URL.
     */
    private InputStream OpenHttpConnection(String strURL) throws IOException{
        InputStream inputStream = null;
        URL url = new URL(strURL);
        URLConnection conn = url.openConnection();
         
        try{
            HttpURLConnection httpConn = (HttpURLConnection)conn;
            httpConn.setRequestMethod("GET");
            httpConn.connect();
 
            if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = httpConn.getInputStream();
            } else {
                // No stream is handed on to be closed, so release the connection here
                httpConn.disconnect();
            }
        }
        catch (Exception ex)
        {
        }
        return inputStream;
    }
    

// SAVE THE PICTURES TO THE SD CARD //    
	View.OnClickListener buttonSaveOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {

			// No picture when its download failed or has not finished
			if (bm == null) {
				Toast.makeText(savepics.this, "No picture to save", Toast.LENGTH_LONG).show();
				return;
			}

			// Write file
			File file = new File(extStorageDirectory, PicFileName);
			try {
				// FileOutputStream replaces an existing file of the same name, so saving the same
				// picture twice leaves one copy.
				OutputStream outStream = new FileOutputStream(file);
				try {
					// Quality 100 is the highest JPEG setting. compress gives false when the write fails.
					if (!bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream)) {
						throw new IOException("Picture not written to " + file);
					}
					outStream.flush();
				} finally {
					outStream.close();
				}
				Toast.makeText(savepics.this, "Saved to SD Card" + SavePicLocation, Toast.LENGTH_LONG).show();				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Toast.makeText(savepics.this, e.toString(),
						Toast.LENGTH_LONG).show();
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(savepics.this, e.toString(),
						Toast.LENGTH_LONG).show();
			}			
		}
	};
	
// END SAVE THE PICTURE TO THE SD CARD //   		
	
	

//BUTTON TO GET FORWARD TO THE NEXT PICTURE IN THE SEQUENCE
    View.OnClickListener buttonForwardOnClickListener = 
            new View.OnClickListener() {
            	
        @Override
        public void onClick(View arg0) {
            
            picposition++; //INCREMENT THE PICTURE NUMBER BY 1
            
            //WRAP AROUND TO THE FIRST PICTURE AFTER THE LAST ONE
            
            if (picposition == (MaxPicNumber + 1)) { 
                // Example: going forward from 179 gives 180, which wraps to 1.
                picposition = MinPicNumber;
                }
            
            //End Minimum and Maximum Numbers Reset
            
            setContentView(R.layout.saveimage); 
            
            //Add a Picture Extension
            
    		PicFileName = OrgPicFileName;
    		
    		PicFileName = PicFileName + picposition + PicFileExt;
    		
    		//Add the picture filename to the URL
    		
    		image_URL = OrgImage_Url + PicFileName;
    		
            ImageView bmImage = (ImageView)findViewById(R.id.saveimage);
            
            BitmapFactory.Options bmOptions;
                            
            bmOptions = new BitmapFactory.Options();
            
            bmOptions.inSampleSize = 1;
            
            ShowImage(bmImage, image_URL, bmOptions);
            
            //External Storage...
            
            extStorageDirectory = Environment.getExternalStorageDirectory().toString();        
            
            extStorageDirectory = extStorageDirectory + SavePicLocation;
            
            // The setContentView call above replaced every view. The buttons are looked up again
            // and all three listeners reattached, or the new buttons would do nothing.
            Button buttonSave = (Button) findViewById(R.id.savebutton);
            
            Button buttonForward = (Button) findViewById(R.id.forward);
            
            Button buttonBack = (Button) findViewById(R.id.back);
            
            // The label shows the target path, so it has to be rebuilt each time PicFileName
            // changes.
            buttonSave.setText("Save Pic to SD Card" + SavePicLocation + PicFileName);
            
            buttonSave.setOnClickListener(buttonSaveOnClickListener); 
            
            buttonForward.setOnClickListener(buttonForwardOnClickListener);
            
            buttonBack.setOnClickListener(buttonBackOnClickListener);
            
        }
    };
    
    
    //BUTTON TO GO BACK TO THE PREVIOUS PICTURE IN THE SEQUENCE
    View.OnClickListener buttonBackOnClickListener = 
            new View.OnClickListener() {
            	
        @Override
        public void onClick(View arg0) {
            
            picposition--; //DECREMENT THE PICTURE NUMBER BY 1
            
            // Example: going back from 1 gives 0, one below MinPicNumber, which wraps to 179.
            if (picposition == (MinPicNumber - 1)) {
                picposition = MaxPicNumber;
                }                        
             
            // Reloading the layout creates new views. The image, the save label and the listeners
            // below must all be set again on them.
            setContentView(R.layout.saveimage); 
            
            //Add a Picture Extension
            
    		PicFileName = OrgPicFileName;
    		
    		PicFileName = PicFileName + picposition + PicFileExt;
    		
    		//Add the picture filename to the URL
    		
    		image_URL = OrgImage_Url + PicFileName;
            
            ImageView bmImage = (ImageView)findViewById(R.id.saveimage);
            
            BitmapFactory.Options bmOptions;
            
            bmOptions = new BitmapFactory.Options();
            
            bmOptions.inSampleSize = 1;
            
            ShowImage(bmImage, image_URL, bmOptions);
            
    		//External Storage...
            
            extStorageDirectory = Environment.getExternalStorageDirectory().toString();        
            
            extStorageDirectory = extStorageDirectory + SavePicLocation;
            
            Button buttonSave = (Button) findViewById(R.id.savebutton);
            
            Button buttonForward = (Button) findViewById(R.id.forward);
            
            Button buttonBack = (Button) findViewById(R.id.back);
            
            buttonSave.setText("Save Pic to SD Card" + SavePicLocation + PicFileName);
            
            buttonSave.setOnClickListener(buttonSaveOnClickListener); 
            
            buttonForward.setOnClickListener(buttonForwardOnClickListener);
            
            buttonBack.setOnClickListener(buttonBackOnClickListener);
            
        }
    };

}
