/*
 * Shows the drawables in PICS as a Gallery strip and, when a strip item is tapped, loads that same
 * drawable into the bigimage view. The adapter and the click listener both index PICS by position,
 * so position n always means PICS[n] and the strip follows the array's order.
 */
package com.obvitor.leighton;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Gallery of the app's pictures. The picture that is tapped is shown large below the strip.
 */
public class DisplayViewsExample extends Activity {
	/**
	 * Package-visible because the tests read its length as the expected count of pictures and
	 * slide-show frames.
	 */
	static final int[] PICS = { R.drawable.pic1, R.drawable.pic2, R.drawable.pic3, R.drawable.pic4 };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.displayviews);

        Gallery gallery = (Gallery)findViewById(R.id.gallery);
        gallery.setAdapter(new PicAdapter());
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ImageView bigImage = (ImageView)findViewById(R.id.bigimage);
                bigImage.setImageResource(PICS[position]);
            }
        });
    }

    private class PicAdapter extends BaseAdapter {
        public int getCount() {
            return PICS.length;
        }

        public Object getItem(int position) {
            return PICS[position];
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is never reused, so every call builds a new ImageView.
            ImageView img = new ImageView(DisplayViewsExample.this);
            img.setImageResource(PICS[position]);
            return img;
        }
    }
}
