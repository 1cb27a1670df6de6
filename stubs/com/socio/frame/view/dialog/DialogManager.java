// Framework stand-in.
package com.socio.frame.view.dialog;

import android.app.AlertDialog;
import android.content.*;
import android.view.View;
import android.widget.EditText;

public class DialogManager {
    private final Context context;

    public DialogManager(Context context) { this.context = context; }

    public AlertDialog showActionDialog(String title, String message, String positive, View.OnClickListener onPositive,
                                        String negative, View.OnClickListener onNegative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        if (positive != null) builder.setPositiveButton(positive, forward(onPositive));
        if (negative != null) builder.setNegativeButton(negative, forward(onNegative));
        return builder.show();
    }

    public AlertDialog showInputDialog(String title, String message, DialogInputInterface listener) {
        EditText input = new EditText(context);
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message).setView(input)
                .setPositiveButton(android.R.string.ok, (d, w) -> { if (listener != null) listener.onProceedClicked(input.getText().toString()); })
                .setNegativeButton(android.R.string.cancel, (d, w) -> { if (listener != null) listener.onCancelClicked(); }).show();
    }

    private static DialogInterface.OnClickListener forward(View.OnClickListener listener) {
        return (d, which) -> { if (listener != null) listener.onClick(((AlertDialog) d).getButton(which)); };
    }
}
