/*
 * Stores diary entries and their photo paths in a SQLite database with two tables, where each
 * tbl_Photo row points to its diary through id_photo. Reads build Diary objects column by column
 * in table order, then run a second query per diary to collect its photos. Writes add, replace or
 * delete photo rows alongside the diary row. getBackupData and importDiary convert between rows
 * and DiaryEntry and PhotoItem objects with string fields, and an import skips any diary whose id
 * already exists. Callers share one helper through getInstance.
 */
package com.demo.demosecretdiary.db.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.demo.demosecretdiary.backup.DiaryEntry;
import com.demo.demosecretdiary.backup.DiaryList;
import com.demo.demosecretdiary.backup.PhotoItem;
import com.demo.demosecretdiary.db.model.Diary;
import com.demo.demosecretdiary.db.model.Photo;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DiaryDatabaseHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 17;
    private static final String DATABASE_NAME = "DiaryLover.db";

    /**
     * The column order here fixes the cursor indexes the read methods use: 0 id, 1 date_second, 2
     * title, 3 content, 4 feeling, 5 time_second.
     */
    private final String diaryTableSql = "CREATE TABLE if not exists \"tbl_Diary\" (\"id\" INTEGER PRIMARY KEY  NOT NULL , \"date_second\" INTEGER NOT NULL , \"title\" TEXT, \"content\" TEXT, \"feeling\" INTEGER, \"time_second\" INTEGER)" ;

    /**
     * id_photo holds the id of the owning diary, not a photo id; each photo row's own id comes
     * from the INTEGER PRIMARY KEY, which SQLite fills in when an insert leaves it out.
     */
    private final String photoTableSql = "CREATE TABLE if not exists\"tbl_Photo\" (\"id\" INTEGER PRIMARY KEY  NOT NULL , \"id_photo\" INTEGER NOT NULL , \"url\" TEXT\n" +
            ",FOREIGN KEY (id_photo) REFERENCES tbl_Diary(id)\n" +
            ")";

    private Context context;

    public DiaryDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    private static DiaryDatabaseHelper instance;

    /**
     * Builds one helper on first use and returns the same one on every later call; the context
     * from the first call is kept, and later contexts are ignored.
     */
    public static DiaryDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DiaryDatabaseHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(diaryTableSql);
        sqLiteDatabase.execSQL(photoTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Both tables are created with if not exists, so diary and photo rows survive a version
        // change.
        onCreate(sqLiteDatabase);
    }

    /**
     * Returns one CalendarDay per diary row, so two entries on the same day give two equal days;
     * an empty table gives an empty list.
     */
    public ArrayList<CalendarDay> getDiaryDates() {
        ArrayList<CalendarDay> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = String.format("select date_second from %s", "tbl_Diary");
        Cursor c = db.rawQuery(sql, null);
        if (c != null && c.getCount() > 0) {
            while (c.moveToNext()) {
                // The stored value goes straight into Date, so it is treated as milliseconds since
                // the epoch.
                list.add(CalendarDay.from(new Date(c.getLong(0))));
            }
        }
        c.close();
        return list;
    }

    /**
     * Matches date_second exactly, so the caller must pass the same value that insertDiary stored;
     * results run newest first by time_second, each with its photos filled in.
     */
    public ArrayList<Diary> getDiariesByDate(long dateSecond) {
        ArrayList<Diary> list = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();

            String sql = String.format("select * from %s where date_second=%s order by time_second desc", "tbl_Diary", dateSecond);

        Cursor c = db.rawQuery(sql, null);

        if (c != null && c.getCount() > 0) {
            while (c.moveToNext()) {
                Diary diary = new Diary();
                diary.id = c.getLong(0);
                diary.dateSecond = c.getLong(1);
                diary.title = c.getString(2);
                diary.content = c.getString(3);
                diary.feeling = c.getInt(4);
                diary.timeSecond = c.getLong(5);

                // This is one extra query per diary; a diary with no photo rows keeps an empty
                // photos list.
                String sql2 = String.format("select id, id_photo, url from %s where id_photo=%s", "tbl_Photo", diary.id);
                Cursor c2 = db.rawQuery(sql2, null);
                if (c2 != null) {
                    while (c2.moveToNext()) {
                        if (c2.getCount() > 0) {
                            Photo photo = new Photo(c2.getLong(0), c2.getLong(1), c2.getString(2));
                            diary.photos.add(photo);
                        }
                    }
                    c2.close();
                }
                list.add(diary);
            }
        }
        c.close();

        return list;
    }

    /**
     * Returns the diary with the greatest time_second together with its photos, or null when the
     * table is empty.
     */
    public Diary getLatestDiary() {
        SQLiteDatabase db = this.getReadableDatabase();
        Diary diary = null;

        String sql = String.format("select * from %s order by time_second desc", "tbl_Diary");

        Cursor c = db.rawQuery(sql, null);

        if (c != null && c.getCount() > 0)  {
            // Only the first row of the descending order is read, and the rest of the cursor is
            // ignored.
            c.moveToFirst();
            diary = new Diary();
            diary.id = c.getLong(0);
            diary.dateSecond = c.getLong(1);
            diary.title = c.getString(2);
            diary.content = c.getString(3);
            diary.feeling = c.getInt(4);
            diary.timeSecond = c.getLong(5);

            String sql2 = String.format("select id, id_photo, url from %s where id_photo=%s", "tbl_Photo", diary.id);
            Cursor c2 = db.rawQuery(sql2, null);
            if (c2 != null)  {
                while (c2.moveToNext()) {
                    if (c2.getCount() > 0) {
                        Photo photo = new Photo(c2.getLong(0), c2.getLong(1), c2.getString(2));
                        diary.photos.add(photo);
                    }
                }
                c2.close();
            }
        }
        c.close();
        return diary;
    }

    /**
     * Never returns null: when no row has this id, the result is a fresh Diary with default fields
     * and no photos.
     */
    public Diary getDiary(long id) {
        Diary diary = new Diary();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = String.format("select * from %s where id=%s", "tbl_Diary", id);

        Cursor c = db.rawQuery(sql, null);

        if (c != null && c.getCount() > 0)  {
            c.moveToFirst();
            diary.id = c.getLong(0);
            diary.dateSecond = c.getLong(1);
            diary.title = c.getString(2);
            diary.content = c.getString(3);
            diary.feeling = c.getInt(4);
            diary.timeSecond = c.getLong(5);

            String sql2 = String.format("select id, id_photo, url from %s where id_photo=%s", "tbl_Photo", diary.id);
            Cursor c2 = db.rawQuery(sql2, null);
            if (c2 != null && c2.getCount() > 0)  {
                while (c2.moveToNext()) {
                    diary.photos.add(new Photo(c2.getLong(0), c2.getLong(1), c2.getString(2)));
                }
            }
            c2.close();
        }
        c.close();
        return diary;
    }

    /**
     * The new diary id is the current time in milliseconds. The returned value is the row id from
     * insert, which equals that id because id is the INTEGER PRIMARY KEY, or -1 if the insert
     * fails.
     */
    public long insertDiary(long dateSecond, Diary diary) {
        long insertId;
        long id = Calendar.getInstance().getTimeInMillis();
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        //Insert Diary
        values.put("id", id);
        values.put("date_second", dateSecond);
        values.put("title", diary.title);
        values.put("content", diary.content);
        values.put("feeling", diary.feeling);
        values.put("time_second", diary.timeSecond);

        insertId = db.insert("tbl_Diary", null, values);

        //Insert Photo
        if (diary.photos != null && diary.photos.size() > 0) {
            for (Photo photo : diary.photos) {
                ContentValues value2 = new ContentValues();
                // Each photo row is linked with the generated id, so the photos belong to the
                // diary just written, and photo.path is stored in url.
                value2.put("id_photo", id);
                value2.put("url", photo.path);
                db.insert("tbl_Photo", null, value2);
            }
        }

        return insertId;
    }

    /**
     * date_second is left unchanged while title, content, feeling and time_second are overwritten;
     * the returned count is the number of diary rows updated, 0 when the id is unknown.
     */
    public int updateDiary(long id, Diary diary) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("title", diary.title);
        values.put("content", diary.content);
        values.put("feeling", diary.feeling);
        values.put("time_second", diary.timeSecond);


        int result = db.update("tbl_Diary", values, "id =?", new String[]{id + ""});
        // Replaces the photo set wholesale: every old photo row for this diary is removed, then
        // each photo in diary.photos is inserted again. An empty or null list therefore leaves the
        // diary with no photos, and kept photos get new row ids.
        deletePhotosByDiary(id);
        if (diary.photos != null && diary.photos.size() > 0) {
            for (Photo photo : diary.photos) {
                ContentValues value2 = new ContentValues();
                value2.put("id_photo", id);
                value2.put("url", photo.path);
                db.insert("tbl_Photo", null, value2);
            }
        }

        return result;
    }

    /**
     * Deletes the diary and then its photo rows. The returned count is the number of photo rows
     * removed, so deleting a diary with no photos returns 0 even when the diary row was removed.
     */
    public int deleteDiary(long id) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete("tbl_Diary", "id = ? ", new String[] { Long.toString(id) });

        return db.delete("tbl_Photo", "id_photo = ? ", new String[] { Long.toString(id) });
    }

    /**
     * Removes a single photo row by its own id, not by the diary id.
     */
    public int deletePhoto(long id) {
        SQLiteDatabase db = this.getWritableDatabase();

        return db.delete("tbl_Photo", "id = ? ", new String[] { Long.toString(id) });
    }

    public int deletePhotosByDiary(long idDiary) {
        SQLiteDatabase db = this.getWritableDatabase();

        return db.delete("tbl_Photo", "id_photo = ? ", new String[] { Long.toString(idDiary) });
    }

    /**
     * Exports every diary with its photos, turning ids, dates, feeling and times into decimal
     * strings; only id_photo and url are exported for each photo, not the photo row's own id.
     */
    public DiaryList getBackupData() {
        ArrayList<DiaryEntry> listDiaries = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c = db.rawQuery("select * from tbl_Diary", null);

        if (c != null && c.getCount() > 0) {
            while (c.moveToNext()) {
                DiaryEntry diary = new DiaryEntry();
                diary.setId(c.getLong(0) + "");
                diary.setDateSecond(c.getLong(1) + "");
                diary.setTitle(c.getString(2));
                diary.setContent(c.getString(3));
                diary.setFeeling(c.getInt(4) + "");
                diary.setTimeSecond(c.getLong(5) + "");

                ArrayList<PhotoItem> listPhotos = new ArrayList<>();
                // The id string built just above is parsed back to a long to look up this diary's
                // photos.
                String sql2 = String.format("select id, id_photo, url from %s where id_photo=%s", "tbl_Photo", Long.valueOf(diary.getId()));
                Cursor c2 = db.rawQuery(sql2, null);
                if (c2 != null) {
                    while (c2.moveToNext()) {
                        if (c2.getCount() > 0) {
                            PhotoItem photo = new PhotoItem();
                            photo.setIdPhoto(c2.getLong(1) + "");
                            photo.setUrl(c2.getString(2));
                            listPhotos.add(photo);
                        }
                    }
                    c2.close();
                }

                diary.setPhotos(listPhotos);
                listDiaries.add(diary);
            }
        }
        c.close();
        DiaryList diaryList = new DiaryList();
        diaryList.setEntries(listDiaries);

        return diaryList;
    }

    /**
     * Inserts the entry only if no diary has its id; an existing id leaves the stored diary and
     * its photos untouched. String fields are parsed with Long.valueOf and Integer.valueOf, so a
     * value that is not a number throws and is caught below, and nothing more of this entry is
     * written.
     */
    public void importDiary(DiaryEntry diary) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            String sql = String.format("select * from %s where id=%s", "tbl_Diary", Long.valueOf(diary.getId()));

            Cursor c = db.rawQuery(sql, null);
            if (c != null && c.getCount() > 0) {
                //Exists previously
            } else {
                //Insert new one
                ContentValues values = new ContentValues();

                values.put("id", Long.valueOf(diary.getId()));
                values.put("date_second", Long.valueOf(diary.getDateSecond()));
                values.put("title", diary.getTitle());
                values.put("content", diary.getContent());
                values.put("feeling", Integer.valueOf(diary.getFeeling()));
                values.put("time_second", Long.valueOf(diary.getTimeSecond()));
                db.insert("tbl_Diary", null, values);

                if (diary.getPhotos() != null && diary.getPhotos().size() > 0) {
                    for (PhotoItem photo : diary.getPhotos()) {
                        values = new ContentValues();
                        // Each photo's id_photo is taken from the backup entry rather than from
                        // the diary id just inserted.
                        values.put("id_photo", Long.valueOf(photo.getIdPhoto()));
                        values.put("url", photo.getUrl());
                        db.insert("tbl_Photo", null, values);
                    }
                }
            }
            c.close();
        } catch (Exception e) {
            Log.i("Exceiption", "");
            e.printStackTrace();
        }

    }
}
