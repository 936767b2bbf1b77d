package com.umeng.umverify.view;

import android.view.View;

/**
 * Stand-in for UMeng verify's UMAbstractPnsViewDelegate: sets up the app's own layout on the
 * one-key sign-in page. That page is never shown here (see UMVerifyHelper), so no view is ever
 * created and there is nothing to find.
 */
public abstract class UMAbstractPnsViewDelegate {
    public abstract void onViewCreated(View view);

    public View findViewById(int id) {
        return null;
    }
}
