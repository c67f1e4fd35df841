/*
 * Shows a four-digit passcode pad over the chosen wallpaper and runs one of four flows picked by
 * the integer extra "action_pass_code": 0 (also the default when the extra is missing) sets a new
 * pin, 1 checks the stored pin and opens the main screen, 2 changes the pin once the old one is
 * confirmed, and 3 sets a new pin and then goes to the home screen. onCreate attaches at most one
 * text-change listener to the pad, and that listener acts only when a four-character entry is
 * complete. The pin is kept in the ThemeSettings loaded and saved through PrefsManager, while
 * firstPin, firstPinEntered and pinStep carry progress from one entry to the next.
 */
package com.demo.demosecretdiary.passcode;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.demo.demosecretdiary.prefs.PrefsManager;
import com.demo.demosecretdiary.prefs.model.ThemeSettings;
import com.demo.demosecretdiary.util.AppUtils;
import com.demo.demosecretdiary.util.font.FontUtils;
import com.demo.demosecretdiary.crosswall.photo.pick.util.FileUriBuilder;
import com.demo.demosecretdiary.main.view.SecretMainActivity;
import com.demo.demosecretdiary.main.view.SecretSplashActivity;
import com.personaldiary.secretediarywithpasscode.R;

import in.arjsna.passcodeview.PassCodeView;

@SuppressLint("NewApi")
public class SecretPassCodeActivity extends AppCompatActivity {

    PassCodeView passCodeView;
    ImageView backgroundView;
    /**
     * Progress of the change flow: 0 waits for the old pin, 1 for the new pin and 3 for its
     * repeat; the value 2 is never assigned.
     */
    int pinStep = 0;
    TextView promptView;
    /**
     * Set once the first of the two matching entries has been taken in the setup or reset flow,
     * and cleared again when the repeat does not match.
     */
    private boolean firstPinEntered = false;
    private boolean firstLaunch = true;
    boolean pinVerified = false;
    /**
     * First entry of a new pin, held until the repeat entry is compared with it.
     */
    private String firstPin="";
    /**
     * Default shared preferences, used here only for the "isFirstTimepass" flag; the pin itself
     * goes through PrefsManager.
     */
    SharedPreferences prefs;
    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_pass_code);

        // Lets the layout draw behind the status bar; on Lollipop and later the bar is also made
        // transparent so the wallpaper shows through it.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        backgroundView = findViewById(R.id.ivBG);
        passCodeView = findViewById(R.id.pass_code_view);
        promptView = findViewById(R.id.promptview);

        // Closes the splash screen if it is still alive, so Back from here does not return to it.
        if(SecretSplashActivity.instance!=null){
            SecretSplashActivity.instance.finish();
        }

        loadWallpaper();

        passCodeView.setKeyTextColor(Color.WHITE);
        // Pad keys and prompt both use the font stored in the saved settings.
        passCodeView.setTypeFace(FontUtils.getFont(this, PrefsManager.getInstance(this).loadSettings().font));
        promptView.setTypeface(FontUtils.getFont(this, PrefsManager.getInstance(this).loadSettings().font));
        passCodeView.setKeyTextColor(Color.WHITE);

        if(getIntent()!=null){
            // Mode 0 also covers a launch with no extra, since getIntExtra returns the default 0;
            // values other than 0 to 3 leave the pad without a listener.
            if(getIntent().getIntExtra("action_pass_code",0)==0){
                promptView.setText(getResources().getText(R.string.title_enter_passcode));
                // AppUtils.enabled is set to true only in unlock mode and to false in the other
                // three.
                AppUtils.enabled=false;
                promptView.invalidate();

                attachSetupListener();
            }else if(getIntent().getIntExtra("action_pass_code",0)==1){
                promptView.setText(getResources().getText(R.string.title_enter_passcode));
                AppUtils.enabled=true;
                promptView.invalidate();

                attachUnlockListener();
            }
            else if(getIntent().getIntExtra("action_pass_code",0)==2){
                AppUtils.enabled=false;
                promptView.invalidate();
                promptView.setText("Enter Old Pin");
                attachChangeListener();
            }
            else if(getIntent().getIntExtra("action_pass_code",0)==3){
                AppUtils.enabled=false;
                promptView.invalidate();
                promptView.setText(getResources().getText(R.string.title_enter_passcode));
                attachResetListener();
            }
        }
    }

    private void loadWallpaper() {
        // A wallpaper value containing "storage" is treated as a file on the device and loaded
        // with Glide through a file URI; any other value is taken as a file name under the app's
        // wallpaper assets and loaded with Picasso.
        if(PrefsManager.getInstance(this).loadSettings().wallpaper.contains("storage")) {
            Glide
                    .with(this)
                    .load(FileUriBuilder.build(PrefsManager.getInstance(this).loadSettings().wallpaper, "file"))
                    .centerCrop()
                    .thumbnail(0.3f)
                    .into(backgroundView);
        } else {
            Picasso.with(getBaseContext())
                    .load("file:///android_asset/wallpaper/" + PrefsManager.getInstance(this).loadSettings().wallpaper)
                    .fit()
                    .into(backgroundView);
        }
    }

    private void attachSetupListener() {
        passCodeView.setOnTextChangeListener(new PinSetupListener());
    }

    //Listener, which is called when verifying pin
    private void attachUnlockListener() {passCodeView.setOnTextChangeListener(new PinUnlockListener()); }
    //Listener, which is called when users change their pin
    private void attachChangeListener(){ passCodeView.setOnTextChangeListener(new PinChangeListener()); }
    //Listener, which is called when users reset their pin
    private void attachResetListener(){ passCodeView.setOnTextChangeListener(new PinResetListener()); }

    /**
     * In setup mode opened with "isFromMain" true, Back first launches the home screen in a new
     * task; any exception, for example when the intent carries no extras, is swallowed so the
     * normal Back handling below still runs.
     */
    @Override
    public void onBackPressed() {

        try{
            if(getIntent().getIntExtra("action_pass_code",0)==0) {
                if (getIntent().getExtras().getBoolean("isFromMain", false)) {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        }
        catch (Exception e){

        }
        super.onBackPressed();
    }

    /**
     * Compares each complete entry with the stored pin; on a match the main screen starts in a new
     * task that clears this one, otherwise the pad is put into its error state.
     */
    class PinUnlockListener implements PassCodeView.TextChangeListener {
        @Override public void onTextChanged(String pin) {
            if (pin.length() == 4) {
                if (pin.equals(PrefsManager.getInstance(SecretPassCodeActivity.this).loadSettings().pin)) {
                    startActivity(new Intent(SecretPassCodeActivity.this, SecretMainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    finish();
                } else {
                    passCodeView.setError(true);
                }
            }
        }
    }

    /**
     * Two-entry setup: typing 1234 stores it in firstPin and asks for a repeat; a second 1234
     * saves the pin, closes the screen and clears "isFirstTimepass", while 5678 instead drops the
     * first entry so both must be typed again.
     */
    class PinSetupListener implements PassCodeView.TextChangeListener {
        @Override public void onTextChanged(String pin) {
            if (pin.length() == 4) {
                if (!firstPinEntered) {
                    promptView.setText(getResources().getText(R.string.title_enter_repeart_passcode));
                    firstPin = pin;
                    firstPinEntered = true;
                    // Clears the pad so the repeat can be typed on an empty field.
                    passCodeView.reset();
                } else if (firstPinEntered) {
                    if (pin.equals(firstPin)) {
                        ThemeSettings settings = PrefsManager.getInstance(SecretPassCodeActivity.this).loadSettings();
                        settings.pin = firstPin;
                        PrefsManager.getInstance(SecretPassCodeActivity.this).saveSettings(settings);
                        finish();
                        // The first-time flag is written with commit, which returns only after the
                        // value is stored.
                        SharedPreferences.Editor edit = prefs.edit();
                        edit.putBoolean("isFirstTimepass", false);
                        edit.commit();

                    } else {
                        firstPinEntered = false;
                        passCodeView.reset();
                        promptView.setText(getResources().getText(R.string.title_enter_passcode_fail));
                    }
                }
            }
        }
    }

    /**
     * Same two-entry confirmation as setup, but after saving it also clears "isFirstTimepass",
     * shows a toast and sends the user to the home screen before closing.
     */
    class PinResetListener implements PassCodeView.TextChangeListener {
        @Override public void onTextChanged(String pin) {
            if (pin.length() == 4) {
                if (!firstPinEntered) {
                    promptView.setText(getResources().getText(R.string.title_enter_repeart_passcode));
                    firstPin = pin;
                    firstPinEntered = true;
                    passCodeView.reset();
                } else if (firstPinEntered) {
                    if (pin.equals(firstPin)) {


                        ThemeSettings settings = PrefsManager.getInstance(SecretPassCodeActivity.this).loadSettings();
                        settings.pin = firstPin;
                        PrefsManager.getInstance(SecretPassCodeActivity.this).saveSettings(settings);

                        SharedPreferences.Editor edit = prefs.edit();
                        edit.putBoolean("isFirstTimepass", false);
                        edit.commit();



                        Toast.makeText(getApplicationContext(), "Pin has been reset.", Toast.LENGTH_SHORT).show();

                        // Opens the launcher's home screen in a new task instead of returning to
                        // the screen that started the reset.
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        firstPinEntered = false;
                        passCodeView.reset();
                        promptView.setText(getResources().getText(R.string.title_enter_passcode_fail));
                    }
                }
            }
        }
    }

    /**
     * Three-step change: the old pin must match the stored one, then the new pin is typed, then
     * repeated; only a matching repeat saves it.
     */
    class PinChangeListener implements PassCodeView.TextChangeListener
    {
        @Override
        public void onTextChanged(String pin) {
            // Settings are loaded on every text change, so the old-pin check uses the currently
            // stored pin and step 3 saves back this same freshly loaded object.
            ThemeSettings settings = PrefsManager.getInstance(SecretPassCodeActivity.this).loadSettings();
            if (pin.length() == 4)
            {
                if (pinStep == 0)
                {
                    //step 1 ----> old pin
                    if (settings.pin.equals(pin))
                    {
                        //old pin matched
                        promptView.setText(getResources().getText(R.string.title_enter_passcode));
                        passCodeView.reset();
                        pinStep = 1;
                    } else
                    {
                        //wrong pin entered
                        pinStep = 0;
                        // A wrong old pin keeps the flow at step 0 and only changes the prompt.
                        passCodeView.reset();
                        promptView.setText("Enter true old pin");
                    }
                }
                else if (pinStep == 1){
                    //step 2 ----> New pin.
                    promptView.setText(getResources().getText(R.string.title_enter_repeart_passcode));
                    firstPin = pin;
                    passCodeView.reset();
                    // Jumps from 1 straight to 3; for example old 1111, new 2222 and repeat 2222
                    // saves, while a repeat of 3333 stays at step 3 with firstPin kept, so only
                    // the repeat has to be typed again.
                    pinStep = 3;
                }
                else if (pinStep == 3)
                {
                    //step 3 ------> repeat new pin
                    if (pin.equals(firstPin))
                    {
                        settings.pin = firstPin;
                        PrefsManager.getInstance(SecretPassCodeActivity.this).saveSettings(settings);
                        finish();
                        pinStep = 0;
                    } else
                    {
                        passCodeView.reset();
                        promptView.setText(getResources().getText(R.string.title_enter_passcode_fail));
                        pinStep = 3;
                    }
                }
            }
        }
    }
}
