/*
 * Robolectric tests for savepics browsing and saving pictures fetched over HTTP. setUp writes
 * JPEGs into a temporary folder, serves it with PictureSite, routes the app's HTTP traffic there
 * through the proxy properties, and opens savepics from the main menu's savepic item. Each
 * download finishes later on the main looper, so every step that changes the picture goes through
 * click and waitForPicture before assertShown reads the result.
 */
package com.obvitor.leighton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import stubs.PictureSite;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class savepicsTest {
    @Rule
    public TemporaryFolder site = new TemporaryFolder();
    private HttpServer server;
    private savepics activity;

    // Picture N of the stand-in's folder is N + 10 pixels wide; picture 3 is missing.
    @Before
    public void setUp() throws Exception {
        // PictureSite resolves the request path against the folder root, so these files answer
        // requests for /apppics/leighton/leightonN.jpg.
        File folder = site.newFolder("apppics", "leighton");
        for (int n : new int[] { 1, 2, 179 }) {
            FileOutputStream out = new FileOutputStream(new File(folder, "leighton" + n + ".jpg"));
            Bitmap.createBitmap(n + 10, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        }
        // Port 0 lets the system choose a free port, which is read back below for the proxy
        // setting.
        server = PictureSite.start(site.getRoot().toPath(), 0);
        // With an HTTP proxy set, requests for any host reach the local server; its handler uses
        // only the URI path, so the host in the app's URL is ignored.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        leighton main = Robolectric.buildActivity(leighton.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.savepic);
        activity = Robolectric.buildActivity(savepics.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitForPicture();
    }

    private void waitForPicture() throws InterruptedException {
        ImageView image = (ImageView) activity.findViewById(R.id.saveimage);
        // Polls at most 500 times 10 ms, about 5 s, running posted main-looper work each round. It
        // stops once any drawable is set, even one without a bitmap, and never fails by itself on
        // timeout.
        for (int i = 0; i < 500 && image.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void click(int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        // The download runs off the UI thread: the image stays empty until its result is posted back.
        assertNull(((ImageView) activity.findViewById(R.id.saveimage)).getDrawable());
        waitForPicture();
    }

    @After
    public void tearDown() {
        // Cleared so other tests in the same JVM don't send HTTP through a stopped server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private void assertShown(int n) {
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.saveimage)).getDrawable();
        assertEquals(n + 10, shown.getBitmap().getWidth());
        assertEquals("Save Pic to SD Card/leighton" + n + ".jpg",
                ((Button) activity.findViewById(R.id.savebutton)).getText().toString());
    }

    @Test
    public void opensOnPictureOne() {
        assertShown(1);
    }

    @Test
    public void stepsWrapAtBothEnds() throws Exception {
        // Back from picture 1 wraps to the last, 179, and forward from there wraps back to 1.
        click(R.id.back);
        assertShown(179);
        click(R.id.forward);
        assertShown(1);
        click(R.id.forward);
        assertShown(2);
        click(R.id.forward);
        // Picture 3 gets a 404, which leaves a BitmapDrawable with no bitmap rather than an empty
        // image.
        assertNull(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.saveimage)).getDrawable()).getBitmap());
        activity.findViewById(R.id.savebutton).performClick();
        assertEquals("No picture to save", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "leighton3.jpg").exists());
        // The position still moved to 3, so back returns to 2.
        click(R.id.back);
        assertShown(2);
    }

    @Test
    public void saveWritesTheShownPictureAndToastsAFailure() throws Exception {
        click(R.id.forward);
        activity.findViewById(R.id.savebutton).performClick();
        assertEquals("Saved to SD Card/", ShadowToast.getTextOfLatestToast());
        File saved = new File(Environment.getExternalStorageDirectory(), "leighton2.jpg");
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        FileInputStream in = new FileInputStream(saved);
        BitmapFactory.decodeStream(in, null, bounds);
        in.close();
        assertEquals("image/jpeg", bounds.outMimeType);
        // 12 = 2 + 10 wide, so the file holds picture 2; inJustDecodeBounds reads only the header.
        assertEquals(12, bounds.outWidth);

        // A directory delete only succeeds when it is empty, so both parts pass only once the
        // saved file is gone; the next save then has no folder to write into.
        assertTrue(saved.delete() && Environment.getExternalStorageDirectory().delete());
        activity.findViewById(R.id.savebutton).performClick();
        // The failure toast shows the exception's text, which begins with its class name.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("java.io.FileNotFoundException"));
    }
}
