package com.demo.demosecretdiary.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

import com.demo.demosecretdiary.passcode.SecretPassCodeActivity;

/**
 * The launcher. SecretPassCodeActivity finishes it through instance once it shows.
 */
public class SecretSplashActivity extends AppCompatActivity {

    public static SecretSplashActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Until a PIN is set, the diaries open and ask for a new one; after that the PIN is asked
        // first.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("isFirstTimepass", true)) {
            startActivity(new Intent(this, SecretMainActivity.class));
        } else {
            startActivity(new Intent(this, SecretPassCodeActivity.class).putExtra("action_pass_code", 1));
        }
    }
}
