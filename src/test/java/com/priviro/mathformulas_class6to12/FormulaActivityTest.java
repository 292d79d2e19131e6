/*
 * Checks FormulaActivity with real image decoding. After the first-launch import fills the
 * database, a topic's screen shows one image per filled slot, hides the rest and closes on the up
 * arrow. A second test checks that the screen height helper divides pixels by density.
 */
package com.priviro.mathformulas_class6to12;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FormulaActivityTest {

    private static final int[] SLOTS = {R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4, R.id.imageView5};

    /** Draws the view, lets its tiles load in the background, and draws it again. */
    private static Bitmap draw(View view) throws InterruptedException {
        // Each round waits 20 ms and idles the main looper so results posted by the tile loading
        // get applied; after at most 50 rounds, about a second, it draws once more whether or not
        // the view is ready.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 50 && !((SubsamplingScaleImageView) view).isReady(); i++) {
            view.draw(new Canvas(bitmap));
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void showsTopicImagesHidesEmptySlotsAndClosesOnUp() throws Exception {
        // The import runs first so the database holds the Simple Interest rows read from Math.xml.
        MainActivityTest.waitForImport(Robolectric.buildActivity(MainActivity.class).setup().get());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FormulaActivity.class).putExtra("Detail", "Simple Interest");
        FormulaActivity activity = Robolectric.buildActivity(FormulaActivity.class, intent).setup().get();

        assertEquals("Simple Interest", activity.getTitle().toString());
        int[] colours = {Color.rgb(211, 47, 47), Color.rgb(56, 142, 60), Color.rgb(25, 118, 210)};
        for (int i = 0; i < SLOTS.length; i++) {
            View slot = activity.findViewById(SLOTS[i]);
            // Simple Interest fills three image slots, so the fourth and fifth must be gone.
            assertEquals(i < 3 ? View.VISIBLE : View.GONE, slot.getVisibility());
            if (i < 3) {
                Bitmap shown = draw(slot);
                // The centre pixel is compared by summing the three channel differences, so a
                // pixel off by 9 in each channel (27) passes while one off by 10 in each (30)
                // fails.
                int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
                // Decoding may shift each channel a little; the slot's own colour stays apart from the others.
                assertTrue(Math.abs(Color.red(pixel) - Color.red(colours[i])) + Math.abs(Color.green(pixel) - Color.green(colours[i]))
                        + Math.abs(Color.blue(pixel) - Color.blue(colours[i])) < 30);
            }
        }

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void screenHeightInDpIsPixelsOverDensity() {
        // The activity is only built, not created; at xxhdpi the density is 3, so a 640 dp screen
        // is 1920 pixels and converts back to 640.
        FormulaActivity activity = Robolectric.buildActivity(FormulaActivity.class).get();
        assertEquals(640, FormulaActivity.getScreenHeightInDP(activity));
    }
}
