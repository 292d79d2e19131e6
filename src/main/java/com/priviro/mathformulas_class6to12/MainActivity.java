/*
 * Runs the start screen, which lists eight fixed class cards and, on first launch, builds the
 * formula database from the bundled Math.xml asset. onCreate checks for the database file before
 * DBHelper first opens it. When the file is missing, touches are blocked and DownloadXML parses
 * every record element off the main thread; onPostExecute then inserts the rows, hides the
 * progress bar and restores touches. Tapping or long-pressing a card opens TopicsActivity with the
 * card's name as the Master extra, but only when InternetStatus reports a network.
 */
package com.priviro.mathformulas_class6to12;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class MainActivity extends AppCompatActivity {

    private List <CardObject> cardList;
    private RecyclerView recyclerView;
    private CardViewAdapter adapter;

    DBHelper mydb;

    /**
     * These keys are the attribute names as written in each XML record. onPostExecute reads the
     * parsed maps back with the same capitalised keys, unlike the lowercase keys DBHelper returns.
     */
    static String ID = "ID";
    static String Cat = "Cat";
    static String Topics = "Topics";
    static String Image1 = "Image1";
    static String Image2 = "Image2";
    static String Image3 = "Image3";
    static String Image4 = "Image4";
    static String Image5 = "Image5";
    static String Descp = "Descp";
    static String Gain = "Gain";
    static String Note = "Note";
    ProgressBar viewProgressBar;
    /**
     * Written by DownloadXML on the background thread and read in onPostExecute on the main thread
     * after the task finishes.
     */
    ArrayList<HashMap<String, String>> xmlarraylist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));


        viewProgressBar = findViewById(R.id.viewProgressBar);
        viewProgressBar.setVisibility(View.VISIBLE);

        // The check must run before anything opens mydb, because SQLiteOpenHelper creates the file
        // on first open and this branch would then take the database as already filled.
        File database = getApplicationContext().getDatabasePath(DBHelper.DATABASE_NAME);
        mydb = new DBHelper(MainActivity.this);
        if (!database.exists()) {
            // Block touches while the database is being filled
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // Runs the parse on a background thread; inserting the rows and clearing the touch
            // block wait for onPostExecute.
            new DownloadXML().execute();
        }
        else
        {
            Log.i("Database","Found");
            // With data already present there is nothing to wait for, so the spinner shown above
            // goes away at once.
            viewProgressBar.setVisibility(View.GONE);
        }


        recyclerView = findViewById(R.id.cardrecycler_view);

        // The adapter keeps this same list object, so GetData can add to it and just call
        // notifyDataSetChanged, and the click handlers can read positions from it.
        cardList = new ArrayList<>();
        adapter = new CardViewAdapter(this, cardList);

        // Tells RecyclerView that item changes will not change its own size, so it can skip a full
        // relayout on updates.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // RecyclerItemClickListener reports the tapped adapter position, which indexes cardList
        // directly because the adapter shows that list in order.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                CardObject card = cardList.get(position);
                Intent intent = new Intent(view.getContext(), TopicsActivity.class);
                intent.putExtra("Master", card.getName());

                // Connectivity is checked on each tap. With no Wi-Fi, cellular or Ethernet
                // transport, a short centred toast is shown and nothing opens.
                InternetStatus obj = new InternetStatus(view.getContext());
                //Conditions to check the availability of Internet
                if (obj.getConnectivity()){
                    //If Internet is present, start next activity
                    view.getContext().startActivity(intent);
                }else {
                    //Else display Toast message on Screen
                    Toast toast = Toast.makeText(view.getContext(), "Please check your internet connection", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }


            }
            @Override
            public void onLongItemClick(View view, int position) {
                // A long press behaves like a tap: same extra, same connectivity check.
                CardObject card = cardList.get(position);
                Intent intent = new Intent(view.getContext(), TopicsActivity.class);
                intent.putExtra("Master", card.getName());
                InternetStatus obj = new InternetStatus(view.getContext());
                //Conditions to check the availability of Internet
                if (obj.getConnectivity()){
                    //If Internet is present, start next activity
                    view.getContext().startActivity(intent);
                }else {
                    //Else display Toast message on Screen
                    Toast toast = Toast.makeText(view.getContext(), "Please check your internet connection", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        }));


        GetData();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        Intent i = new Intent(Intent.ACTION_SEND);
       switch (item.getItemId()) {

           case R.id.calc:
               startActivity(new Intent(this,CalcActivity.class));
               return true;
           case R.id.share:

               i.setType("text/plain");
               i.putExtra(Intent.EXTRA_SUBJECT, "Math Formulas - Class 6 to 12");
               // The shared text is the store listing address built from this app's package name.
               i.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());

               startActivity(Intent.createChooser(i, "Share via"));
               return true;

           case R.id.more_apps:
               // The market scheme is tried first. When no installed app handles it, startActivity
               // throws ActivityNotFoundException and the same search opens as a web page instead.
               try {
                   startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample Studio&c=apps")));
               } catch (ActivityNotFoundException anfe) {
                   startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:Sample Studio&c=apps")));
               }
               return true;
           case R.id.rate:
               try {
                   startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
               } catch (ActivityNotFoundException anfe) {
                   startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
               }
               return true;
           default:
               return super.onOptionsItemSelected(item);
       }
    }

    /**
     * Fixes the card list at eight entries, Class 6 through Class 11 plus two parts of Class 12.
     * Each card's name is what the click handlers send on as the Master extra.
     */
    private void GetData() {
        cardList.add(new CardObject("Class 6"));
        cardList.add(new CardObject("Class 7"));
        cardList.add(new CardObject("Class 8"));
        cardList.add(new CardObject("Class 9"));
        cardList.add(new CardObject("Class 10"));
        cardList.add(new CardObject("Class 11"));
        cardList.add(new CardObject("Class 12 Part I"));
        cardList.add(new CardObject("Class 12 Part II"));

        // Needed because the items were added to the shared list directly rather than through the
        // adapter.
        adapter.notifyDataSetChanged();
    }
    private class DownloadXML extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... params) {
            // Create an array for the parsed records
            xmlarraylist = new ArrayList<HashMap<String, String>>();
            XMLParser parser = new XMLParser();
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = null;
            try {
                dBuilder = dbFactory.newDocumentBuilder();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            }
            Document doc = null;
            try {
                // The DOM parser loads the whole asset into memory before any record is read.
                doc = dBuilder.parse(getAssets().open("Math.xml"));
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            doc.getDocumentElement().normalize();
            // getElementsByTagName finds record elements at any depth in document order, so rows
            // are inserted in the order they appear in Math.xml.
            NodeList nList = doc.getElementsByTagName("record");
            for (int i = 0; i < nList.getLength(); i++) {
                HashMap<String, String> map1 = new HashMap<String, String>();
                Element e = (Element) nList.item(i);
                // Adding each attribute to HashMap key => value
                map1.put(ID, e.getAttribute("ID"));
                map1.put(Cat, e.getAttribute("Cat"));
                map1.put(Topics, e.getAttribute("Topics"));
                // getAttribute returns an empty string for an absent attribute, never null, so
                // every map value is a non-null string.
                map1.put(Image1, e.getAttribute("Image1"));
                map1.put(Image2, e.getAttribute("Image2"));
                map1.put(Image3, e.getAttribute("Image3"));
                map1.put(Image4, e.getAttribute("Image4"));
                map1.put(Image5, e.getAttribute("Image5"));
                map1.put(Descp, e.getAttribute("Descp"));
                map1.put(Gain, e.getAttribute("Gain"));
                map1.put(Note, e.getAttribute("Note"));



                // Adding HashList to ArrayList
                xmlarraylist.add(map1);
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {

            // Runs on the main thread after parsing, and each insertFormulas call opens the
            // writable database. The record's ID attribute is not passed, so SQLite numbers the
            // rows itself.
            for(int i=0;i<xmlarraylist.size();i++)
            {
                HashMap<String,String> data = xmlarraylist.get(i);
                mydb.insertFormulas(data.get("Cat"),data.get("Topics"),data.get("Image1"),data.get("Image2"),data.get("Image3"),data.get("Image4"),data.get("Image5"),data.get("Descp"),data.get("Gain"),data.get("Note"));
            }


            // Hiding the bar and clearing FLAG_NOT_TOUCHABLE only after the last insert stops the
            // user from opening cards before the table is filled.
            viewProgressBar.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


        }
    }

}
