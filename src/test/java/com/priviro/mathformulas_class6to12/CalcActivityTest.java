/*
 * Drives CalcActivity under Robolectric by clicking its buttons by label and reading the display,
 * checking left-to-right evaluation, decimals, clearing, and that operators pressed before any
 * number are ignored.
 */
package com.priviro.mathformulas_class6to12;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalcActivityTest {

    private CalcActivity calc;

    /** Clicks the buttons showing these words and returns the display. */
    private String press(String... words) {
        ViewGroup keys = calc.findViewById(R.id.keys);
        for (String word : words) {
            // A word with no matching button clicks nothing, so a mistyped label shows up only as
            // a failed assertion.
            for (int i = 0; i < keys.getChildCount(); i++) {
                Button key = (Button) keys.getChildAt(i);
                if (key.getText().toString().equals(word)) {
                    key.performClick();
                }
            }
        }
        return ((TextView) calc.findViewById(R.id.display)).getText().toString();
    }

    @Before
    public void open() {
        calc = Robolectric.buildActivity(CalcActivity.class).setup().get();
    }

    @Test
    public void operatorsApplyLeftToRight() {
        assertEquals("Calculator", calc.getTitle().toString());
        // 12 + 3 is applied when × is pressed, giving 15, then 15 × 2 gives 30 rather than the 18
        // that precedence would give.
        assertEquals("30", press("1", "2", "+", "3", "×", "2", "="));
    }

    @Test
    public void divisionWithDecimalPoint() {
        assertEquals("0.75", press("1", ".", "5", "÷", "2", "="));
        assertEquals("0", press("C"));
        assertEquals("2.5", press("7", ".", "5", "−", "5", "="));
    }

    @Test
    public void operatorOrEqualsBeforeAnyNumberChangesNothing() {
        assertEquals("0", press("=", "+", "="));
        // With nothing pending, = takes the typed 4 as the result and prints it without a decimal
        // part.
        assertEquals("4", press("4", "="));
    }
}
