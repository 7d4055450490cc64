package com.cylafen.holidpmaker.activities;

import android.net.Uri;

import app.ViewInflater;

final class SaveCompleteTask implements Runnable {
    final SaveImageTask this$0;

    SaveCompleteTask(SaveImageTask saveImageTask) {
        this.this$0 = saveImageTask;
    }

    @Override
    public final void run() {
        // savedUri is set before onSaved runs, because the Share and Filters callbacks read it.
        PhotoEditActivity.setSavedUri(this.this$0.activity, Uri.fromFile(this.this$0.$photoFile));
        PhotoEditActivity.getProgressDialog(this.this$0.activity).hide();
        ViewInflater.showMessage(this.this$0.activity, "File saved successfully in Picture Directory");
        this.this$0.$onSaved.invoke();
    }
}
