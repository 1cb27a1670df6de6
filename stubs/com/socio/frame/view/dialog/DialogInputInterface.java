// Framework stand-in: text-input dialog callback.
package com.socio.frame.view.dialog;

public interface DialogInputInterface {
    void onProceedClicked(String input);
    void onCancelClicked();
}
