/*
 * Shows the splash layout, then after 1000 ms opens MainActivity and finishes itself, so pressing
 * back from the main screen does not return to the splash screen.
 */
package com.cylafen.holidpmaker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.cylafen.holidpmaker.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SplashActivity extends AppCompatActivity {
    static {
        new Companion(null);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        openMainAfterDelay();
    }

    private void openMainAfterDelay() {
        // The Handler is created on the UI thread inside onCreate, so the delayed runnable also
        // runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        }, 1000);
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
