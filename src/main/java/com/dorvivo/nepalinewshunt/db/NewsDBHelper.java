/*
 * Creates and versions the local SQLite file that caches news articles in a single table.
 * SQLiteOpenHelper calls onCreate the first time the database is opened and onUpgrade when
 * DATABASE_VERSION is above the version stored in the file. The upgrade path drops the table and
 * builds it again, so every cached row is lost on a version bump.
 */
package com.dorvivo.nepalinewshunt.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class NewsDBHelper extends SQLiteOpenHelper {
    public static final String TABLE_NEWS = "news";

    public static final String NEWS_COLUMN_ID = "id";
    public static final String NEWS_COLUMN_TITLE = "title";
    public static final String NEWS_COLUMN_PUBDATE = "published_at";
    public static final String NEWS_COLUMN_IMAGE = "image";
    public static final String NEWS_COLUMN_CREATOR = "created_by";
    public static final String NEWS_COLUMN_GUID = "guid";
    public static final String NEWS_COLUMN_CATEGORY = "category";
    public static final String NEWS_COLUMN_READ = "read";
    public static final String NEWS_COLUMN_DESCRIPTION = "description";

    /**
     * Raising this number makes existing installs run onUpgrade on their next open.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NEWS = "nnh.db";

    /**
     * guid is UNIQUE, which lets inserts that ignore conflicts skip articles already stored. The
     * primary key id is assigned by SQLite. published_at is stored as text, and read is an integer
     * column.
     */
    private static final String TABLE_NEWS_CREATE = "CREATE TABLE "+ TABLE_NEWS +" ("+
            NEWS_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "+
            NEWS_COLUMN_GUID + " TEXT UNIQUE, "+
            NEWS_COLUMN_TITLE + " TEXT, "+
            NEWS_COLUMN_DESCRIPTION + " TEXT, "+
            NEWS_COLUMN_CATEGORY + " TEXT, " +
            NEWS_COLUMN_PUBDATE + " TEXT, "+
            NEWS_COLUMN_IMAGE + " TEXT, " +
            NEWS_COLUMN_CREATOR + " TEXT, " +
            NEWS_COLUMN_READ + " INTEGER"+
            " )";

    public NewsDBHelper(Context context){
        super(context,DATABASE_NEWS,null,DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(TABLE_NEWS_CREATE);
        Log.i("database", "database created");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS keeps the drop from failing when the table is absent, so onCreate can always
        // rebuild it afterwards.
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_NEWS);
        onCreate(db);
    }
}
