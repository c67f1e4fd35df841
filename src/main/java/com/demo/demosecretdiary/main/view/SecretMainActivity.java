package com.demo.demosecretdiary.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.demo.demosecretdiary.backup.DiaryEntry;
import com.demo.demosecretdiary.backup.DiaryList;
import com.demo.demosecretdiary.crosswall.photo.pick.util.FileUriBuilder;
import com.demo.demosecretdiary.db.helper.DiaryDatabaseHelper;
import com.demo.demosecretdiary.db.model.Diary;
import com.demo.demosecretdiary.detail.dialog.DeleteDialog;
import com.demo.demosecretdiary.detail.view.SecretAddDiaryActivity;
import com.demo.demosecretdiary.home.decorator.SelectedDaysDecorator;
import com.demo.demosecretdiary.home.decorator.SelectorDecorator;
import com.demo.demosecretdiary.home.decorator.TodayDecorator;
import com.demo.demosecretdiary.home.view.SecretDiaryFragment;
import com.demo.demosecretdiary.passcode.SecretPassCodeActivity;
import com.demo.demosecretdiary.prefs.PrefsManager;
import com.demo.demosecretdiary.util.ToastUtils;
import com.demo.demosecretdiary.util.ZipCompressor;
import com.demo.demosecretdiary.util.ZipExtractor;
import com.demo.demosecretdiary.wallpaper.model.WallpaperFile;
import com.demo.demosecretdiary.wallpaper.view.SecretWallpaperActivity;
import com.google.gson.Gson;
import com.personaldiary.secretediarywithpasscode.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Home: the calendar, with the days that have diaries marked, and the chosen day's diaries. The
 * chosen day goes to SecretDiaryFragment as the "date" extra of this activity's intent.
 */
public class SecretMainActivity extends AppCompatActivity implements SecretDiaryFragment.DiaryItemListener,
        DeleteDialog.OnDeleteListener, OnDateSelectedListener {

    private static final String BACKUP_JSON = "diary.json";
    private static final String BACKUP_ZIP = "diary_backup.zip";

    ImageView backgroundView;
    MaterialCalendarView calendarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        backgroundView = findViewById(R.id.ivBG);
        calendarView = findViewById(R.id.calendarView);

        // No PIN is set yet: ask for a new one first; back from there goes to the home screen.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("isFirstTimepass", true)) {
            startActivity(new Intent(this, SecretPassCodeActivity.class)
                    .putExtra("action_pass_code", 0).putExtra("isFromMain", true));
        }

        loadWallpaper();
        calendarView.setOnDateChangedListener(this);
        calendarView.setSelectedDate(CalendarDay.today());
        showDiaries(CalendarDay.today());
        markDiaryDays();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void loadWallpaper() {
        String wallpaper = PrefsManager.getInstance(this).loadSettings().wallpaper;
        if (wallpaper.contains("storage")) {
            Glide.with(this).load(FileUriBuilder.build(wallpaper, "file")).centerCrop().thumbnail(0.3f).into(backgroundView);
        } else {
            Picasso.with(getBaseContext()).load("file:///android_asset/wallpaper/" + wallpaper).fit().into(backgroundView);
        }
    }

    /**
     * The day's start in epoch milliseconds, the value saved as date_second.
     */
    private void showDiaries(CalendarDay day) {
        getIntent().putExtra("date", day.getDate().getTime());
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new SecretDiaryFragment()).commit();
    }

    private void markDiaryDays() {
        calendarView.removeDecorators();
        calendarView.addDecorators(new SelectorDecorator(this), new TodayDecorator(this),
                new SelectedDaysDecorator(this, DiaryDatabaseHelper.getInstance(this).getDiaryDates()));
    }

    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        showDiaries(date);
    }

    @Subscribe
    public void onDiaryChanged(Diary diary) {
        markDiaryDays();
    }

    @Subscribe
    public void onWallpaperChanged(WallpaperFile wallpaperFile) {
        loadWallpaper();
    }

    @Override
    public void onDiaryClick(Diary item) {
        startActivity(new Intent(this, SecretAddDiaryActivity.class)
                .putExtra("date", item.dateSecond).putExtra("id", item.id));
    }

    @Override
    public void onDiaryLongClick(Diary item) {
        new DeleteDialog(this, this).showDeleteDialog(item);
    }

    @Override
    public void onDelete(Diary diary) {
        DiaryDatabaseHelper.getInstance(this).deleteDiary(diary.id);
        EventBus.getDefault().post(diary);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_write) {
            startActivity(new Intent(this, SecretAddDiaryActivity.class).putExtra("date", getIntent().getLongExtra("date", 0)));
        } else if (id == R.id.action_wallpaper) {
            startActivity(new Intent(this, SecretWallpaperActivity.class));
        } else if (id == R.id.action_change_pin) {
            startActivity(new Intent(this, SecretPassCodeActivity.class).putExtra("action_pass_code", 2));
        } else if (id == R.id.action_reset_pin) {
            startActivity(new Intent(this, SecretPassCodeActivity.class).putExtra("action_pass_code", 3));
        } else if (id == R.id.action_backup) {
            backup();
        } else if (id == R.id.action_restore) {
            restore();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private File backupDir() {
        return new File(Environment.getExternalStorageDirectory(), "SecretDiary");
    }

    /**
     * Writes all diaries as JSON and zips it into one backup file on the device's storage.
     */
    private void backup() {
        File dir = backupDir();
        File json = new File(dir, BACKUP_JSON);
        File zip = new File(dir, BACKUP_ZIP);
        dir.mkdirs();
        zip.delete();
        try (FileWriter writer = new FileWriter(json)) {
            writer.write(new Gson().toJson(DiaryDatabaseHelper.getInstance(this).getBackupData()));
        } catch (IOException e) {
            ToastUtils.show(this, getString(R.string.title_backup_failed));
            return;
        }
        new ZipCompressor(new String[]{BACKUP_JSON}, zip.getPath()).compress(dir.getPath());
        json.delete();
        ToastUtils.show(this, getString(zip.exists() ? R.string.title_backup_done : R.string.title_backup_failed));
    }

    /**
     * Reads the backup file back; diaries that are already there are kept as they are.
     */
    private void restore() {
        File restoreDir = new File(getCacheDir(), "restore");
        File json = new File(restoreDir, BACKUP_JSON);
        json.delete();
        if (!new ZipExtractor(new File(backupDir(), BACKUP_ZIP).getPath(), restoreDir.getPath() + "/").extract()) {
            ToastUtils.show(this, getString(R.string.title_restore_failed));
            return;
        }
        try (FileReader reader = new FileReader(json)) {
            DiaryList diaryList = new Gson().fromJson(reader, DiaryList.class);
            for (DiaryEntry entry : diaryList.getEntries()) {
                DiaryDatabaseHelper.getInstance(this).importDiary(entry);
            }
        } catch (IOException e) {
            ToastUtils.show(this, getString(R.string.title_restore_failed));
            return;
        }
        showDiaries(calendarView.getSelectedDate());
        markDiaryDays();
        ToastUtils.show(this, getString(R.string.title_restore_done));
    }
}
