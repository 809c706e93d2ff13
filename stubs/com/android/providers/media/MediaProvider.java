package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/**
 * Stand-in for the device's media provider (MediaStore, authority "media"), which is part of the
 * host. On each query it indexes the image files under external storage into an in-memory SQLite
 * table, then runs the caller's query there. Only the calls the app makes are served.
 */
public class MediaProvider extends ContentProvider {
    public SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE,"
                + " _display_name TEXT, _size INTEGER, datetaken INTEGER, bucket_id INTEGER,"
                + " bucket_display_name TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Rows whose file is gone are dropped; the others keep their _id.
        ArrayList<String> gone = new ArrayList<String>();
        Cursor c = db.query("images", new String[]{"_data"}, null, null, null, null, null);
        while (c.moveToNext())
            if (!new File(c.getString(0)).exists())
                gone.add(c.getString(0));
        c.close();
        for (String path : gone)
            db.delete("images", "_data=?", new String[]{path});
        index(Environment.getExternalStorageDirectory());
        return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
    }

    public void index(File dir) {
        File[] files = dir.listFiles();
        if (files == null)
            return;
        for (File f : files) {
            if (f.isDirectory()) {
                index(f);
            } else if (f.getName().toLowerCase().matches(".*\\.(jpe?g|png)")) {
                ContentValues v = new ContentValues();
                v.put("_display_name", f.getName());
                v.put("_size", f.length());
                v.put("datetaken", f.lastModified());
                v.put("bucket_id", dir.getPath().hashCode());
                v.put("bucket_display_name", dir.getName());
                if (db.update("images", v, "_data=?", new String[]{f.getPath()}) == 0) {
                    v.put("_data", f.getPath());
                    db.insert("images", null, v);
                }
            }
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("images", selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
