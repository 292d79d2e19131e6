package com.priviro.mathformulas_class6to12;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the topics stored for the class named in the "Master" extra; a tap or a long press opens
 * FormulaActivity for that topic.
 */
public class TopicsActivity extends AppCompatActivity {

    private List<CardObject> cardList;
    DBHelper mydb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topics);

        // This needs a theme with an action bar, since getSupportActionBar is used without a null
        // check.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        String master = getIntent().getStringExtra("Master");
        setTitle(master);

        mydb = new DBHelper(this);
        cardList = new ArrayList<>();
        // Cards follow the order of the rows getAllTopics returns.
        for (HashMap<String, String> data : mydb.getAllTopics(master)) {
            cardList.add(new CardObject(data.get("topics")));
        }

        RecyclerView recyclerView = findViewById(R.id.topicsrecycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter and showFormulas share cardList, so adapter positions index it directly. The
        // two must stay in the same order.
        recyclerView.setAdapter(new CardViewAdapter(this, cardList));
        // A tap and a long press do the same thing.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                showFormulas(position);
            }

            @Override
            public void onLongItemClick(View view, int position) {
                showFormulas(position);
            }
        }));
    }

    // FormulaActivity reads its rows by the topic name exactly as stored.
    private void showFormulas(int position) {
        Intent intent = new Intent(this, FormulaActivity.class);
        intent.putExtra("Detail", cardList.get(position).getName());
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen and returns to the class list.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Every menu item is reported as handled, not only up.
        return true;
    }
}
