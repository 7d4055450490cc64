/*
 * An AlertDialog whose content is the dialog_progress layout. setTitle writes into that layout's
 * tvTitle view and never calls the dialog's own setTitle, so the dialog's own title stays unset.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cylafen.holidpmaker.R;

import app.ViewIds;

public final class ProgressDialog extends AlertDialog {

    private final View progressView;

    public ProgressDialog(Context context) {
        super(context);
        progressView = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
        setView(progressView);
    }

    @Override
    public void setTitle(CharSequence title) {
        View view = this.progressView;
        TextView textView = (TextView) view.findViewById(ViewIds.tvTitle);
        textView.setText(title);
    }
}
