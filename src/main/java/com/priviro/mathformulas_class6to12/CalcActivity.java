package com.priviro.mathformulas_class6to12;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A pocket calculator: each operator applies the pending one, left to right, and "=" shows the
 * result.
 */
public class CalcActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView display;
    private double result;
    // The operator waiting for its right-hand number, or null.
    private String pending;
    // True while the display holds a number being typed.
    private boolean typing;
    // False until a number is entered, so an operator or "=" pressed first changes nothing.
    private boolean hasValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calc);

        display = findViewById(R.id.display);
        ViewGroup keys = findViewById(R.id.keys);
        for (int i = 0; i < keys.getChildCount(); i++) {
            // onClick casts every view to Button, so every child of keys must be a Button.
            keys.getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        String key = ((Button) view).getText().toString();
        String shown = display.getText().toString();
        if (key.equals("C")) {
            result = 0;
            pending = null;
            typing = false;
            hasValue = false;
            display.setText("0");
        } else if (key.equals(".") || Character.isDigit(key.charAt(0))) {
            if (!typing) {
                // A fresh "." starts as "0.", so Double.parseDouble always gets a number.
                shown = key.equals(".") ? "0" : "";
            }
            // A second decimal point in one number is ignored.
            if (!(key.equals(".") && shown.contains("."))) {
                display.setText(shown + key);
            }
            typing = true;
            hasValue = true;
        } else if (hasValue) {
            // An operator pressed right after another only replaces the pending one.
            if (typing) {
                double value = Double.parseDouble(shown);
                // Without a pending operator the typed number becomes the result. Otherwise it
                // combines left to right: 12 + 3 gives 15, then × 2 gives 30.
                result = pending == null ? value : apply(result, pending, value);
            }
            pending = key.equals("=") ? null : key;
            typing = false;
            // Whole numbers drop the ".0", so 30.0 shows "30" while 0.75 stays "0.75". NaN and
            // Infinity fail the equality and print as text.
            display.setText(result == (long) result ? String.valueOf((long) result) : String.valueOf(result));
        }
    }

    private static double apply(double left, String operator, double right) {
        switch (operator) {
            case "+":
                return left + right;
            case "\u2212":
                return left - right;
            case "\u00d7":
                return left * right;
            // Any operator text other than the three above divides. Division by zero gives
            // Infinity or NaN rather than throwing.
            default:
                return left / right;
        }
    }
}
