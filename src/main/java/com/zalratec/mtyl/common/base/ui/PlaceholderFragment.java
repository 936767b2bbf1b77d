/*
 * Concrete BaseUiFragment whose hooks all do nothing. createView returns null, so it provides no
 * view of its own.
 */
package com.zalratec.mtyl.common.base.ui;

import android.os.Bundle;
import android.view.View;

public class PlaceholderFragment extends BaseUiFragment {
    protected boolean enabled;

    @Override
    protected View createView(Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected void requestRuntimePermissions() {

    }

    @Override
    protected void initData() {

    }

}
