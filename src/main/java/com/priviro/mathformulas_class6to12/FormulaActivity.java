/*
 * Shows up to five zoomable formula images for one topic. The topic text arrives in the Detail
 * intent extra, becomes the screen title and is used to query DBHelper.getAllFormulas. For each
 * returned row, an empty image column hides its view. Any other value is looked up as a drawable
 * resource name and loaded into the matching SubsamplingScaleImageView.
 */
package com.priviro.mathformulas_class6to12;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class FormulaActivity extends AppCompatActivity {

    ArrayList<HashMap<String, String>> topicslist;
    DBHelper mydb_tp;

    int height = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_formula);

        Window window = getWindow();
        // Clearing translucent status and letting the window draw system bar backgrounds is what
        // lets the two colour calls below take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mydb_tp = new DBHelper(this);
        // Receiving the Data
        String result = getIntent().getStringExtra("Detail");

        // Runs on the main thread and returns one map per matching row. When nothing matches, the
        // list is empty and the five views keep whatever visibility the layout gives them.
        topicslist = mydb_tp.getAllFormulas(result);
        setTitle(result);

        SubsamplingScaleImageView imageView1 = findViewById(R.id.imageView1);
        SubsamplingScaleImageView imageView2 = findViewById(R.id.imageView2);
        SubsamplingScaleImageView imageView3 = findViewById(R.id.imageView3);
        SubsamplingScaleImageView imageView4 = findViewById(R.id.imageView4);
        SubsamplingScaleImageView imageView5 = findViewById(R.id.imageView5);

        Resources res1 = getResources();

        // Each pass sets all five views, so when several rows share the topic the views end up
        // showing the last row's images.
        for(int i=0;i<topicslist.size();i++)
        {
            HashMap<String,String> data = topicslist.get(i);
            // An image column holds "" when its XML attribute was absent, since DOM getAttribute
            // returns an empty string then. Such a slot is set to GONE so it takes no space.
            if(data.get("image1").equals(""))
            {
                imageView1.setVisibility(View.GONE);
            }
            else
            {
                // getIdentifier resolves the stored text as a drawable name in this app's package,
                // and returns 0 when no drawable has that name.
                int b1 = res1.getIdentifier(data.get("image1") , "drawable", getPackageName());

                imageView1.setVisibility(View.VISIBLE);
                imageView1.setImage(ImageSource.resource(b1));

            }

            if(data.get("image2").equals(""))
            {
                imageView2.setVisibility(View.GONE);
            }
            else
            {
                int b1 = res1.getIdentifier(data.get("image2") , "drawable", getPackageName());

                imageView2.setVisibility(View.VISIBLE);
                imageView2.setImage(ImageSource.resource(b1));
            }
            if(data.get("image3").equals(""))
            {
                imageView3.setVisibility(View.GONE);
            }
            else {
                int b1 = res1.getIdentifier(data.get("image3"), "drawable", getPackageName());

                imageView3.setVisibility(View.VISIBLE);
                imageView3.setImage(ImageSource.resource(b1));
            }
            if(data.get("image4").equals(""))
            {
                imageView4.setVisibility(View.GONE);
            }
            else {
                int b1 = res1.getIdentifier(data.get("image4"), "drawable", getPackageName());

                imageView4.setVisibility(View.VISIBLE);
                imageView4.setImage(ImageSource.resource(b1));
            }
            if(data.get("image5").equals(""))
            {
                imageView5.setVisibility(View.GONE);
            }
            else {
                int b1 = res1.getIdentifier(data.get("image5"), "drawable", getPackageName());

                imageView5.setVisibility(View.VISIBLE);
                imageView5.setImage(ImageSource.resource(b1));
            }
        }
    }
    public static int getScreenHeightInDP(Activity act){

        DisplayMetrics metrics = act.getResources().getDisplayMetrics();
        // Divides pixels by density to get dp; for example, 1920 px at density 3.0 gives 640.
        return Math.round(metrics.heightPixels / metrics.density);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow enabled in onCreate closes this screen; every item, handled or not,
            // reports true.
            finish();
        }


        return true;
    }
}
