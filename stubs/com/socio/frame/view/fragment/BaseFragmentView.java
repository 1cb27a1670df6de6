// Framework stand-in: base fragment view (screen states and messages).
package com.socio.frame.view.fragment;

public interface BaseFragmentView {
    void onContentState();
    void onErrorState();
    void onNoDataState();
    void onLoadingState();
    void showSnackbar(String message);
}
