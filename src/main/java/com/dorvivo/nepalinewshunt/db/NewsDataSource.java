/*
 * Reads and writes cached news rows in the table defined by NewsDBHelper, converting between rows
 * and SingleNewsItem objects. create, fetchAllNews and getSingleNewsItem use the database field
 * directly, so callers must call openDatabaseConnection before them and closeDatabaseConnection
 * when done. removeOldNews opens and closes the connection itself. Repeated articles are detected
 * by guid. Listings are filtered by category and ordered newest first by the published_at text,
 * and rows older than seven days can be purged.
 */
package com.dorvivo.nepalinewshunt.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dorvivo.nepalinewshunt.main.SingleNewsItem;

import java.util.ArrayList;

public class NewsDataSource {

    SQLiteDatabase database;
    SQLiteOpenHelper dbHelper;
    /**
     * The queries read back only these columns. read is not among them, so items loaded here do
     * not carry the stored read value.
     */
    private static final String[] allColumns ={NewsDBHelper.NEWS_COLUMN_ID,NewsDBHelper.NEWS_COLUMN_TITLE,NewsDBHelper.NEWS_COLUMN_PUBDATE,
            NewsDBHelper.NEWS_COLUMN_CATEGORY, NewsDBHelper.NEWS_COLUMN_CREATOR, NewsDBHelper.NEWS_COLUMN_IMAGE, NewsDBHelper.NEWS_COLUMN_GUID,
            NewsDBHelper.NEWS_COLUMN_DESCRIPTION};

    public NewsDataSource(Context context){
        dbHelper = new NewsDBHelper(context);
    }
    public void openDatabaseConnection(){
        database = dbHelper.getWritableDatabase();
    }
    public void closeDatabaseConnection(){
        database.close();
    }
    public SingleNewsItem create(SingleNewsItem singleNewsItem){
        ContentValues  contentValues = new ContentValues();
        contentValues.put(NewsDBHelper.NEWS_COLUMN_GUID, singleNewsItem.getGuid());
        contentValues.put(NewsDBHelper.NEWS_COLUMN_TITLE, singleNewsItem.getTitle());
        contentValues.put(NewsDBHelper.NEWS_COLUMN_DESCRIPTION, singleNewsItem.getDescription());
        contentValues.put(NewsDBHelper.NEWS_COLUMN_CATEGORY, singleNewsItem.getCategory());
        contentValues.put(NewsDBHelper.NEWS_COLUMN_PUBDATE, singleNewsItem.getPubDate());
        contentValues.put(NewsDBHelper.NEWS_COLUMN_IMAGE, singleNewsItem.getImage());
        contentValues.put(NewsDBHelper.NEWS_COLUMN_CREATOR, singleNewsItem.getCreator());
        contentValues.put(NewsDBHelper.NEWS_COLUMN_READ, singleNewsItem.getRead());
        // With CONFLICT_IGNORE, a row whose guid already exists is skipped without an exception.
        // In that case the call returns -1, and that -1 becomes the item's id.
        long insertedId = database.insertWithOnConflict(NewsDBHelper.TABLE_NEWS, null, contentValues, SQLiteDatabase.CONFLICT_IGNORE);
        singleNewsItem.setId(insertedId);
        return singleNewsItem;
    }

     public ArrayList<SingleNewsItem> fetchAllNews(String[] Category){
         // Builds one "category= ?" placeholder per requested category, joined with OR. For
         // example, {"a","b"} gives " category= ? OR category= ?", and the same array fills the
         // placeholders in order. An empty array leaves the selection empty, so no WHERE clause is
         // applied and every row is returned.
         String items = "";
         for(int i = 0;i<Category.length;i++){
             if(i == Category.length-1){
                 items += " "+ NewsDBHelper.NEWS_COLUMN_CATEGORY + "= ?";
             }
             else {
                 items += " "+ NewsDBHelper.NEWS_COLUMN_CATEGORY + "= ? OR";
             }
         }

         ArrayList<SingleNewsItem> newsItems = new ArrayList<>();
        // published_at is compared as text, so newest first only holds while dates are stored in a
        // form that sorts correctly as text.
        Cursor cursor = database.query(NewsDBHelper.TABLE_NEWS, allColumns ,items, Category,null,null,NewsDBHelper.NEWS_COLUMN_PUBDATE +" DESC",null);
        Log.i("All", "Fetched "+cursor.getCount()+ "Rows");

        if(cursor.getCount()>0){
            // The cursor starts before the first row, so the first moveToNext lands on row 0 and
            // the loop ends after the last row.
            while (cursor.moveToNext()){
                SingleNewsItem sNI = new SingleNewsItem();
                sNI.setId(cursor.getLong(cursor.getColumnIndex(NewsDBHelper.NEWS_COLUMN_ID)));
                sNI.setTitle(cursor.getString(cursor.getColumnIndex(NewsDBHelper.NEWS_COLUMN_TITLE)));
                sNI.setGuid(cursor.getString(cursor.getColumnIndex(NewsDBHelper.NEWS_COLUMN_GUID)));
                sNI.setPubDate(cursor.getString(cursor.getColumnIndex(NewsDBHelper.NEWS_COLUMN_PUBDATE)));
                sNI.setImage(cursor.getString(cursor.getColumnIndex(NewsDBHelper.NEWS_COLUMN_IMAGE)));
                sNI.setCreator(cursor.getString(cursor.getColumnIndex(NewsDBHelper.NEWS_COLUMN_CREATOR)));
                sNI.setCategory(cursor.getString(cursor.getColumnIndex(NewsDBHelper.NEWS_COLUMN_CATEGORY)));
                // Only this listing fills in the description. getSingleNewsItem does not set it.
                sNI.setDescription(cursor.getString(cursor.getColumnIndex(NewsDBHelper.NEWS_COLUMN_DESCRIPTION)));
                newsItems.add(sNI);
            }
        }
        cursor.close();
        return newsItems;
    }
    public SingleNewsItem getSingleNewsItem(long id){
        SingleNewsItem singleNewsItem = new SingleNewsItem();
        String items[] = {String.valueOf(id)};
        // id is the primary key, so this matches at most one row.
        Cursor cursor = database.query(NewsDBHelper.TABLE_NEWS, allColumns, "id=?", items, null, null,null,null);
        if(cursor.getCount()>0){
            cursor.moveToFirst();
            singleNewsItem.setId(cursor.getLong(cursor.getColumnIndex(NewsDBHelper.NEWS_COLUMN_ID)));
            singleNewsItem.setTitle(cursor.getString(cursor.getColumnIndex(NewsDBHelper.NEWS_COLUMN_TITLE)));
            singleNewsItem.setGuid(cursor.getString(cursor.getColumnIndex(NewsDBHelper.NEWS_COLUMN_GUID)));
            singleNewsItem.setPubDate(cursor.getString(cursor.getColumnIndex(NewsDBHelper.NEWS_COLUMN_PUBDATE)));
            singleNewsItem.setImage(cursor.getString(cursor.getColumnIndex(NewsDBHelper.NEWS_COLUMN_IMAGE)));
            singleNewsItem.setCreator(cursor.getString(cursor.getColumnIndex(NewsDBHelper.NEWS_COLUMN_CREATOR)));
            singleNewsItem.setCategory(cursor.getString(cursor.getColumnIndex(NewsDBHelper.NEWS_COLUMN_CATEGORY)));
        }
        else {
            // Returns null when no row has that id, so callers must check before using the result.
            singleNewsItem = null;
        }
        cursor.close();
        return singleNewsItem;
    }
    public void removeOldNews(){
        // Opens and closes its own connection, so it works without a prior openDatabaseConnection,
        // and it leaves the database field closed afterwards.
        openDatabaseConnection();
        // SQLite's date() parses published_at. A row whose text it cannot parse yields NULL, the
        // comparison is not true, and that row is kept. Because the test is <=, an item dated
        // exactly seven days ago is deleted too.
        database.execSQL("DELETE FROM "+NewsDBHelper.TABLE_NEWS+ " WHERE date("+NewsDBHelper.NEWS_COLUMN_PUBDATE+")" +
                " <=  date('now', '-7 day')");
        closeDatabaseConnection();
    }
}
