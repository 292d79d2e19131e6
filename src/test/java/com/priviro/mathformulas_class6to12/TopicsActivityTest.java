/*
 * Follows the path from a class card to its topics and on to a formula screen, using the rows
 * imported from Math.xml on first launch, with Wi-Fi as the usable network.
 */
package com.priviro.mathformulas_class6to12;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.NetworkCapabilities;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopicsActivityTest {

    @Test
    public void classCardOpensItsTopicsAndATopicOpensItsFormulas() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivityTest.waitForImport(main);
        MainActivityTest.network(NetworkCapabilities.TRANSPORT_WIFI);
        // Child index 3 is the fourth card, Class 9.
        MainActivityTest.touch(main.findViewById(R.id.cardrecycler_view), 3, false);
        Intent toTopics = shadowOf(main).getNextStartedActivity();
        assertEquals("Class 9", toTopics.getStringExtra("Master"));

        // The intent MainActivity started is fed straight to TopicsActivity, so the extra's name
        // must match on both sides.
        TopicsActivity topics = Robolectric.buildActivity(TopicsActivity.class, toTopics).setup().get();
        assertEquals("Class 9", topics.getTitle().toString());
        RecyclerView list = topics.findViewById(R.id.topicsrecycler_view);
        assertEquals(java.util.List.of("Polynomials", "Heron's Formula"), MainActivityTest.titles(list));

        // Index 1 is the second topic; its name passes through the Detail extra and becomes the
        // formula screen's title.
        MainActivityTest.touch(list, 1, false);
        Intent toFormulas = shadowOf(topics).getNextStartedActivity();
        assertEquals(FormulaActivity.class.getName(), toFormulas.getComponent().getClassName());
        FormulaActivity formulas = Robolectric.buildActivity(FormulaActivity.class, toFormulas).setup().get();
        assertEquals("Heron's Formula", formulas.getTitle().toString());
    }
}
