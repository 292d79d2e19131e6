/*
 * Checks DBHelper against a database holding three inserted rows: per-class topic lookup,
 * per-topic formula lookup, empty results for unknown names, cursor closing, and an upgrade that
 * empties the table.
 */
package com.priviro.mathformulas_class6to12;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    private DBHelper db;

    private static List<String> topics(List<HashMap<String, String>> rows) {
        List<String> topics = new ArrayList<>();
        for (HashMap<String, String> row : rows) {
            topics.add(row.get("topics"));
        }
        return topics;
    }

    @Before
    public void fill() {
        db = new DBHelper(RuntimeEnvironment.getApplication());
        // Only the class, topic and first image are filled; the remaining columns get empty
        // strings.
        db.insertFormulas("Class 9", "Polynomials", "formula_red", "", "", "", "", "", "", "");
        db.insertFormulas("Class 9", "Heron's Formula", "formula_blue", "", "", "", "", "", "", "");
        db.insertFormulas("Class 10", "Trigonometry", "formula_green", "", "", "", "", "", "", "");
    }

    @Test
    public void queriesReturnOnlyRowsOfThatClassOrTopic() {
        // Topics come back in insertion order and only for the asked class, so the Class 10 row is
        // left out.
        assertEquals(List.of("Polynomials", "Heron's Formula"), topics(db.getAllTopics("Class 9")));
        List<HashMap<String, String>> formulas = db.getAllFormulas("Heron's Formula");
        assertEquals(1, formulas.size());
        assertEquals("Class 9", formulas.get(0).get("cat"));
        assertEquals("formula_blue", formulas.get(0).get("image1"));
        // Unknown names give an empty list rather than null.
        assertTrue(db.getAllTopics("Class 13").isEmpty());
        assertTrue(db.getAllFormulas("Vectors").isEmpty());
    }

    @Test
    public void queriesCloseTheirCursors() {
        db.getAllTopics("Class 9");
        db.getAllFormulas("Polynomials");
        // Fails if any close-guard error recorded so far names a Cursor, that is, a query result
        // left unclosed.
        for (Throwable error : ShadowCloseGuard.getErrors()) {
            assertFalse(error.getMessage(), error.getMessage().contains("Cursor"));
        }
    }

    @Test
    public void upgradeLeavesTableEmpty() {
        // The upgrade hook is called directly from version 1 to 2 and must leave none of the three
        // rows.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        assertEquals(0, db.numberOfRows());
    }
}
