/*
 * Launches MainActivity under Robolectric and checks the first-launch import, the class cards, how
 * taps and long presses depend on the network, the menu's intents and the store fallback. Each
 * test first waits for the background import, since cards and rows are only ready once it posts
 * back to the main thread. The static helpers here wait for the import, touch a card, set the
 * network and read card titles. The formula, topics and start-up tests reuse them, so changing
 * their behaviour affects those tests too.
 */
package com.priviro.mathformulas_class6to12;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String STORE = "https://play.google.com/store/";
    private MainActivity activity;
    private ShadowActivity shadow;

    /** Idles the main looper until the background import has posted its result. */
    static void waitForImport(MainActivity activity) throws InterruptedException {
        // Waits at most ten seconds; on timeout it returns quietly and the caller's assertions
        // report the failure.
        long end = System.currentTimeMillis() + 10000;
        // The body runs at least once, so work already posted is applied even when the bar is
        // already gone; the sleep gives the background thread time to post.
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        } while (activity.findViewById(R.id.viewProgressBar).getVisibility() != View.GONE
                && System.currentTimeMillis() < end);
    }

    /** Presses the finger on the middle of a card, for a tap or for a long press. */
    static void touch(RecyclerView list, int position, boolean longPress) {
        // The position is a child index, which equals the adapter position only while the list is
        // unscrolled with its first card at the top.
        View card = list.getChildAt(position);
        float x = card.getX() + card.getWidth() / 2f;
        float y = card.getY() + card.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // Down and up share one down time; without a wait between them the detector sees a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            // Advancing the main looper's clock by two seconds passes the long-press timeout, so
            // the detector's delayed message fires before the finger lifts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Makes the active network use only the given transport, or leaves no active network. */
    static void network(Integer transport) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        if (transport == null) {
            // No transport means no active default network at all.
            shadowOf(manager).setDefaultNetworkActive(false);
            return;
        }
        // The capabilities carry only the given transport and are attached to the current active
        // network.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(transport);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    static List<String> titles(RecyclerView list) {
        CardViewAdapter adapter = (CardViewAdapter) list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is made and bound for each item, so items scrolled off screen are
            // read too; 0 is passed as the view type.
            CardViewAdapter.MyViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            titles.add(holder.title.getText().toString());
        }
        return titles;
    }

    @Before
    public void launch() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadow = shadowOf(activity);
        waitForImport(activity);
    }

    @Test
    public void firstLaunchShowsClassCardsAndImportsEveryRecord() throws Exception {
        assertEquals(Arrays.asList("Class 6", "Class 7", "Class 8", "Class 9", "Class 10", "Class 11",
                "Class 12 Part I", "Class 12 Part II"), titles(activity.findViewById(R.id.cardrecycler_view)));

        // The expected row count is the number of record elements in the bundled Math.xml, parsed
        // separately here.
        int records = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(activity.getAssets().open("Math.xml")).getElementsByTagName("record").getLength();
        assertEquals(records, new DBHelper(activity).numberOfRows());
        assertEquals(View.GONE, activity.findViewById(R.id.viewProgressBar).getVisibility());
        // The window's not-touchable flag must be clear once the import ends, so the cards accept
        // touches.
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void secondLaunchAddsNoRows() throws Exception {
        // The database persists between the two launches within one test, so a second import that
        // added rows would raise this count.
        int rows = new DBHelper(activity).numberOfRows();
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForImport(second);
        assertEquals(View.GONE, second.findViewById(R.id.viewProgressBar).getVisibility());
        assertEquals(rows, new DBHelper(second).numberOfRows());
    }

    @Test
    public void longPressOnCardOpensItsTopicsLikeATap() {
        network(NetworkCapabilities.TRANSPORT_CELLULAR);
        // Child index 2 is the third card, Class 8, and cellular counts as a usable network.
        touch(activity.findViewById(R.id.cardrecycler_view), 2, true);
        Intent started = shadow.getNextStartedActivity();
        assertEquals(TopicsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Class 8", started.getStringExtra("Master"));
        // There is no second start, because the lift after a long press does not also count as a
        // tap.
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void tapWithoutUsableNetworkShowsToastAndStartsNothing() {
        RecyclerView cards = activity.findViewById(R.id.cardrecycler_view);
        // Tried once with only a VPN transport and once with no active network; both count as
        // unusable.
        for (Integer transport : Arrays.asList(NetworkCapabilities.TRANSPORT_VPN, null)) {
            // Resetting here makes the toast text read below come from this round.
            ShadowToast.reset();
            network(transport);
            touch(cards, 0, false);
            assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
            assertNull(shadow.getNextStartedActivity());
        }
    }

    @Test
    public void menuOpensCalculatorShareAndStore() {
        shadow.clickMenuItem(R.id.calc);
        assertEquals(CalcActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        shadow.clickMenuItem(R.id.share);
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Math Formulas - Class 6 to 12", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(STORE + "apps/details?id=" + activity.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));

        shadow.clickMenuItem(R.id.more_apps);
        assertEquals("market://search?q=pub:Sample Studio&c=apps", shadow.getNextStartedActivity().getDataString());
        shadow.clickMenuItem(R.id.rate);
        assertEquals("market://details?id=" + activity.getPackageName(), shadow.getNextStartedActivity().getDataString());
    }

    @Test
    public void storeItemsFallBackToWebWhenNoAppHandlesMarket() {
        String search = STORE + "search?q=pub:Sample Studio&c=apps";
        String details = STORE + "apps/details?id=" + activity.getPackageName();
        // With activity checking on, a start that no activity resolves fails. Only the web
        // addresses get a resolver here, so the market intents fail and the menu items must start
        // the web addresses instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        for (String address : Arrays.asList(search, details)) {
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new ActivityInfo();
            browser.activityInfo.packageName = "browser";
            browser.activityInfo.name = "Browser";
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(address)), browser);
        }
        shadow.clickMenuItem(R.id.more_apps);
        assertEquals(search, shadow.getNextStartedActivity().getDataString());
        shadow.clickMenuItem(R.id.rate);
        assertEquals(details, shadow.getNextStartedActivity().getDataString());
    }

    @Test
    public void updateListShowsCopyOfNewList() {
        RecyclerView list = activity.findViewById(R.id.cardrecycler_view);
        List<CardObject> topics = new ArrayList<>(Arrays.asList(new CardObject("Matrices"), new CardObject("Integrals")));
        ((CardViewAdapter) list.getAdapter()).updateList(topics);
        // Changing the caller's list afterwards must not change what the adapter shows, so
        // updateList keeps its own copy.
        topics.add(new CardObject("Vectors"));
        assertEquals(Arrays.asList("Matrices", "Integrals"), titles(list));
    }
}
