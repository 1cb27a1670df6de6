// Framework stand-in.
package com.socio.frame.view.fragment;

public interface BaseFragmentView {
    void onContentState();
    void onErrorState();
    void onNoDataState();
    void onLoadingState();
    void showSnackbar(String message);
}
