/*
 * Keeps formula records in one SQLite table, math, inside MathFormula.db. MainActivity fills it
 * once through insertFormulas. Reads go through getAllTopics, filtered on the cat column, or
 * getAllFormulas, filtered on topics. Both readers turn each row into a map keyed by the lowercase
 * column names. Every column holds text except the integer id.
 */
package com.priviro.mathformulas_class6to12;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class DBHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "MathFormula.db";
    public static final String MATH_TABLE_NAME = "math";
    public static final String MATH_COLUMN_ID = "id";
    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade on the next open, which drops and
     * rebuilds the table with no rows; MainActivity refills it only when the database file is
     * missing.
     */
    public static final int DATABASE_VERSION = 1;

    public DBHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is an integer primary key, so SQLite assigns it on insert, and insertFormulas never
        // supplies one.
        db.execSQL("create table "+MATH_TABLE_NAME+" (id integer primary key,cat text ,topics text ,image1 text, image2 text ,image3 text ,image4 text ,image5 text ,descp text ,gain text,note text)");


    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS "+MATH_TABLE_NAME);
        onCreate(db);
    }
    /**
     * Each argument goes into the column of the same name, and a null argument is stored as SQL
     * NULL. The writable database is opened on every call.
     */
    public boolean insertFormulas(String cat,String topics,String image1,String image2 ,String image3 ,String image4 ,String image5 ,String descp ,String gain,String note) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("cat", cat);
        contentValues.put("topics", topics);
        contentValues.put("image1",image1);
        contentValues.put("image2", image2);
        contentValues.put("image3",image3);
        contentValues.put("image4", image4);
        contentValues.put("image5", image5);
        contentValues.put("descp", descp);
        contentValues.put("gain",gain);
        contentValues.put("note", note);
        db.insert("math", null, contentValues);
        return true;
    }


    public int numberOfRows(){
        SQLiteDatabase db = this.getReadableDatabase();
        // queryNumEntries counts every row of the table and returns a long, which is narrowed to
        // int here.
        return (int) DatabaseUtils.queryNumEntries(db, MATH_TABLE_NAME);
    }
    public ArrayList<HashMap<String, String>> getAllTopics(String cat) {
        ArrayList<HashMap<String, String>> array_list = new ArrayList<HashMap<String, String>>();

        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "select * from math where cat = ?";

        // The ? placeholder is bound from the argument, so the text is matched literally with an
        // exact = comparison. String.valueOf turns a null argument into the text "null", which is
        // then searched for.
        Cursor res =  db.rawQuery(selectQuery, new String[]{String.valueOf(cat)} );
        // On an empty result moveToFirst fails and isAfterLast is already true, so the loop never
        // runs and an empty list comes back.
        res.moveToFirst();

        while(res.isAfterLast() == false){
            HashMap<String, String> hp = new HashMap<String, String>();
            // Every column is read as a string, so an id of 7 comes back as "7".
            hp.put("id", res.getString(res.getColumnIndex("id")));
            hp.put("cat", res.getString(res.getColumnIndex("cat")));
            hp.put("topics", res.getString(res.getColumnIndex("topics")));
            hp.put("image1", res.getString(res.getColumnIndex("image1")));
            hp.put("image2", res.getString(res.getColumnIndex("image2")));
            hp.put("image3", res.getString(res.getColumnIndex("image3")));
            hp.put("image4", res.getString(res.getColumnIndex("image4")));
            hp.put("image5", res.getString(res.getColumnIndex("image5")));
            hp.put("descp", res.getString(res.getColumnIndex("descp")));
            hp.put("gain", res.getString(res.getColumnIndex("gain")));
            hp.put("note", res.getString(res.getColumnIndex("note")));
            array_list.add(hp);
            res.moveToNext();
        }
        res.close();
        return array_list;
    }

    public ArrayList<HashMap<String, String>> getAllFormulas(String topics) {
        ArrayList<HashMap<String, String>> array_list = new ArrayList<HashMap<String, String>>();

        SQLiteDatabase db = this.getReadableDatabase();
        // Uses the same row-to-map loop as getAllTopics, but matches on the topics column, for
        // example every record whose topics text equals the title FormulaActivity received.
        String selectQuery = "select * from math where topics = ?";

        Cursor res =  db.rawQuery( selectQuery, new String[]{String.valueOf(topics)} );
        res.moveToFirst();

        while(res.isAfterLast() == false){
            HashMap<String, String> hp = new HashMap<String, String>();
            hp.put("id", res.getString(res.getColumnIndex("id")));
            hp.put("cat", res.getString(res.getColumnIndex("cat")));
            hp.put("topics", res.getString(res.getColumnIndex("topics")));
            hp.put("image1", res.getString(res.getColumnIndex("image1")));
            hp.put("image2", res.getString(res.getColumnIndex("image2")));
            hp.put("image3", res.getString(res.getColumnIndex("image3")));
            hp.put("image4", res.getString(res.getColumnIndex("image4")));
            hp.put("image5", res.getString(res.getColumnIndex("image5")));
            hp.put("descp", res.getString(res.getColumnIndex("descp")));
            hp.put("gain", res.getString(res.getColumnIndex("gain")));
            hp.put("note", res.getString(res.getColumnIndex("note")));

            array_list.add(hp);
            res.moveToNext();
        }
        res.close();

        return array_list;
    }


}
