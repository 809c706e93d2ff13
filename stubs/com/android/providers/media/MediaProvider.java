/*
 * In this provider, insert always gives null, update always 0 and getType null, whereas the
 * platform's media provider adds and changes rows and reports a MIME type for them.
 */
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * Stand-in for the device's media provider (MediaStore, authority "media"), which is part of the
 * host. On each query it indexes the image files under external storage into an in-memory SQLite
 * table, then runs the caller's query there. Only the calls the app and the framework make are
 * served: the framework's "scan_file" call, which turns a camera intent's file Uri into a content
 * Uri, and openFile for a row, through which a camera app writes the photo.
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
                indexFile(f);
            }
        }
    }

    /** Adds or refreshes the row of one file and returns its _id. */
    public long indexFile(File f) {
        File dir = f.getParentFile();
        ContentValues v = new ContentValues();
        v.put("_display_name", f.getName());
        v.put("_size", f.length());
        v.put("datetaken", f.lastModified());
        v.put("bucket_id", dir.getPath().hashCode());
        v.put("bucket_display_name", dir.getName());
        if (db.update("images", v, "_data=?", new String[]{f.getPath()}) == 0) {
            v.put("_data", f.getPath());
            return db.insert("images", null, v);
        }
        Cursor c = db.query("images", new String[]{"_id"}, "_data=?", new String[]{f.getPath()}, null, null, null);
        try {
            c.moveToFirst();
            return c.getLong(0);
        } finally {
            c.close();
        }
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"scan_file".equals(method))
            return null;
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM,
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, indexFile(new File(arg))));
        return out;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Cursor c = db.query("images", new String[]{"_data"}, "_id=?",
                new String[]{String.valueOf(ContentUris.parseId(uri))}, null, null, null);
        try {
            if (!c.moveToFirst())
                throw new FileNotFoundException(uri.toString());
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.parseMode(mode));
        } finally {
            c.close();
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The Uri is ignored and only the row goes; the platform provider also removes the file
        // behind it.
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
