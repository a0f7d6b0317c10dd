/*
 * SQLite helper for one database holding two tables of the same shape, one row per video with its
 * id as a text key. addFavoriteVideo and addDownloadedVideo write a ModelVideo's fields into their
 * table. isRecordExists and deleteRecord work on any table and column given by name.
 * getDownloadedVideos rebuilds ModelVideo objects from the downloads table in insertion order.
 */
package com.jaltenor.earncoin.fullscreenvideo.utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jaltenor.earncoin.fullscreenvideo.model.video_list.ModelVideo;

import java.util.ArrayList;

/**
 * Favourite videos (table Favorite_Video) and downloaded videos (table fav_video), each keyed by
 * the video's id in column video_id.
 */
public class DownloadStore extends SQLiteOpenHelper {
    private static final String[] TABLES = {"Favorite_Video", "fav_video"};

    public DownloadStore(Context context) {
        // Version 1. onUpgrade does nothing, so raising this number leaves the existing tables as
        // they are.
        super(context, "videos.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : TABLES) {
            // Both tables share this column order, and getDownloadedVideos relies on it when it
            // reads columns 0 to 4 by position.
            db.execSQL("CREATE TABLE " + table + " (video_id TEXT PRIMARY KEY, name TEXT, video TEXT, thumb TEXT, view_counter TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * table and column are placed into the SQL text while id is bound as an argument, so they must
     * name a real table and column. Returns true if at least one row matches.
     */
    public boolean isRecordExists(String id, String table, String column) {
        try (Cursor cursor = getReadableDatabase().query(table, null, column + " = ?", new String[]{id}, null, null, null)) {
            return cursor.getCount() > 0;
        }
    }

    public void deleteRecord(String id, String table, String column) {
        // An id that is not stored matches no row, so nothing is removed.
        getWritableDatabase().delete(table, column + " = ?", new String[]{id});
    }

    public void addFavoriteVideo(ModelVideo video) {
        addVideo("Favorite_Video", video);
    }

    public void addDownloadedVideo(ModelVideo video) {
        addVideo("fav_video", video);
    }

    private void addVideo(String table, ModelVideo video) {
        ContentValues values = new ContentValues();
        // The int id is stored as text, for example 42 as "42", so lookups by id must pass
        // String.valueOf of it.
        values.put("video_id", String.valueOf(video.getId()));
        values.put("name", video.getName());
        values.put("video", video.getVideo());
        values.put("thumb", video.getThumb());
        values.put("view_counter", video.getViewCounter());
        // video_id is the primary key, so adding a stored video again replaces its row instead of
        // failing.
        getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The downloaded videos, oldest first.
     */
    public ArrayList<ModelVideo> getDownloadedVideos() {
        ArrayList<ModelVideo> videos = new ArrayList<>();
        // Ordering by rowid gives insertion order. A row replaced by addVideo is deleted and
        // inserted anew, so it moves to the end.
        try (Cursor cursor = getReadableDatabase().query("fav_video", null, null, null, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                // parseInt undoes the String.valueOf done in addVideo.
                videos.add(new ModelVideo(Integer.parseInt(cursor.getString(0)), cursor.getString(1),
                        cursor.getString(2), cursor.getString(3), cursor.getString(4)));
            }
        }
        return videos;
    }
}
