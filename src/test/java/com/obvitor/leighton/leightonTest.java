/*
 * Robolectric tests for the leighton activity's options menu: each test gets a freshly built
 * activity, picks items through select, and checks the toast, the screen shown or the activity
 * started. Text items are read back through screenText and web items through the WebView's last
 * loaded URL. The gallery item is followed into DisplayViewsExample, which is built from the
 * captured intent and clicked through item by item.
 */
package com.obvitor.leighton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class leightonTest {
    private leighton activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // options menu exists before any test runs.
        activity = Robolectric.buildActivity(leighton.class).setup().get();
    }

    private CharSequence screenText() {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Only valid once a text screen is shown: the root of the content view must be a TextView
        // or the cast fails.
        return ((TextView) content.getChildAt(0)).getText();
    }

    private void select(int id, String title) {
        shadowOf(activity).clickMenuItem(id);
        // Every handled item is expected to toast its own title, so a wrong handler fails here
        // before the screen is checked.
        assertEquals(title, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startsOnMainWithTheElevenMenuItems() {
        assertEquals("Home Page", screenText());
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertEquals(11, menu.size());
        int[] ids = { R.id.homepage, R.id.AboutEmma, R.id.wikipedia, R.id.wid, R.id.savepic, R.id.videos,
                R.id.gifs, R.id.applinks, R.id.disclaim, R.id.EmmaRigbyGallery, R.id.slideshow };
        String[] titles = { "Home Page", "About Leighton", "Wikipedia entry", "Widget Info", "Save Pictures",
                "Videos", "Animated Gifs", "Other Apps", "Disclaimer", "Leighton Gallery", "Slide Show" };
        for (int i = 0; i < ids.length; i++) {
            // An id missing from the menu makes findItem return null, and the test fails with a
            // NullPointerException.
            assertEquals(titles[i], menu.findItem(ids[i]).getTitle().toString());
        }
    }

    @Test
    public void textScreensSwitchAndToast() {
        int[] ids = { R.id.AboutEmma, R.id.wid, R.id.disclaim, R.id.homepage };
        String[] titles = { "About Leighton", "Widget Info", "Disclaimer", "Home Page" };
        for (int i = 0; i < ids.length; i++) {
            select(ids[i], titles[i]);
            assertEquals(titles[i], screenText());
        }
    }

    @Test
    public void webScreensLoadTheirAddresses() throws Exception {
        int[] ids = { R.id.wikipedia, R.id.applinks, R.id.videos, R.id.gifs };
        String[] titles = { "Wikipedia entry", "Other Apps", "Videos", "Animated Gifs" };
        String[] urls = { "http://mobile.wikipedia.org/transcode.php?go=Leighton Meester", "http://www.apps-site.example",
                "file:///android_asset/video.html", "file:///android_asset/gifs.html" };
        for (int i = 0; i < ids.length; i++) {
            select(ids[i], titles[i]);
            WebView web = (WebView) activity.findViewById(R.id.webview1);
            assertEquals(urls[i], shadowOf(web).getLastLoadedUrl());
        }
        for (String page : new String[] { "video.html", "gifs.html" }) {
            InputStream in = activity.getAssets().open(page);
            // read() gives -1 on an empty file, so this checks that each asset page exists and has
            // a non-zero first byte.
            assertTrue(in.read() > 0);
            in.close();
        }
    }

    @Test
    public void slideShowRunsThePictures() {
        select(R.id.slideshow, "Slide Show");
        ImageView image = (ImageView) activity.findViewById(R.id.image2);
        AnimationDrawable show = (AnimationDrawable) image.getBackground();
        assertTrue(show.isRunning());
        // One frame per gallery picture, so the slide show and PICS must keep the same count.
        assertEquals(DisplayViewsExample.PICS.length, show.getNumberOfFrames());
    }

    private static int colour(Drawable d) {
        // Top-left pixel of the bitmap; the cast only works for a BitmapDrawable, so the gallery
        // views must hold plain bitmaps.
        return ((BitmapDrawable) d).getBitmap().getPixel(0, 0);
    }

    @Test
    public void galleryShowsTheTappedPictureLarge() {
        select(R.id.EmmaRigbyGallery, "Leighton Gallery");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DisplayViewsExample.class.getName(), started.getComponent().getClassName());
        DisplayViewsExample gallery = Robolectric.buildActivity(DisplayViewsExample.class, started).setup().get();
        Gallery strip = (Gallery) gallery.findViewById(R.id.gallery);
        ImageView big = (ImageView) gallery.findViewById(R.id.bigimage);
        Adapter adapter = strip.getAdapter();
        Set<Integer> colours = new HashSet<Integer>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // No child view is passed because the listener uses only the position, e.g. i = 2 must
            // put PICS[2] in the big view.
            strip.performItemClick(null, i, i);
            ImageView item = (ImageView) adapter.getView(i, null, strip);
            assertEquals(colour(item.getDrawable()), colour(big.getDrawable()));
            colours.add(colour(big.getDrawable()));
        }
        // Four distinct top-left colours show the pictures can be told apart, so the equality
        // above could not pass with the wrong picture shown.
        assertEquals(4, colours.size());
    }

    @Test
    public void unknownItemGoesToTheSuperclass() {
        // 12345 matches no menu id, so the activity must defer to the superclass, which returns
        // false, and show no toast.
        assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(12345)));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
