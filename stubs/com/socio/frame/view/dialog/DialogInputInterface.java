// Framework stand-in.
package com.socio.frame.view.dialog;

public interface DialogInputInterface {
    void onProceedClicked(String input);
    void onCancelClicked();
}
