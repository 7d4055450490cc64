/*
 * Each home button starts a gallery pick with its own request code. onActivityResult uses that
 * code to open the chosen photo in either the erase screen or the edit screen.
 */
package com.cylafen.holidpmaker.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ViewIds;

import com.cylafen.holidpmaker.R;

/**
 * Home screen: each button picks a photo from the gallery and opens it in its flow.
 */
public final class MainActivity extends AppCompatActivity {
    /**
     * These request codes let onActivityResult tell which flow the picked photo belongs to.
     */
    private static final int PICK_CUT_OUT = 1;
    private static final int PICK_EDIT = 2;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        findViewById(ViewIds.btnCutOut).setOnClickListener(v -> pickPhoto(PICK_CUT_OUT));
        findViewById(ViewIds.btnEdit).setOnClickListener(v -> pickPhoto(PICK_EDIT));
    }

    private void pickPhoto(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a uri, opens nothing.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // Any code other than PICK_CUT_OUT opens the edit screen, so a new request code has to be
        // routed here before it is used.
        Intent intent = new Intent(this, requestCode == PICK_CUT_OUT ? PhotoEraseActivity.class : PhotoEditActivity.class);
        // Only the uri travels on; the next screen reads it from its intent's data.
        intent.setData(data.getData());
        startActivity(intent);
    }
}
