/*
 * Shared base for the login authorization page. It holds the host activity, its application
 * context and the verify helper. It builds a centered text view for custom layouts, turns the
 * screen size into dp for a requested orientation, and removes what configure registered on the
 * helper. create always returns the one-key page, and release clears the helper before the page is
 * configured again.
 */
package com.zalratec.mtyl.common.uverify;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Surface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalratec.mtyl.R;
import com.zalratec.publicutils.DensityUtils;
import com.umeng.umverify.UMVerifyHelper;

/**
 * @ClassName: AuthPageBase
 * @Description: 授权页默认实现抽象，以此来管理，便于修改自定义界面
 */
public abstract class AuthPageBase implements AuthPageLifecycle {
  /**
   * Screen size in dp; only updateScreenSize writes it, so it stays 0 until that runs.
   */
  public int screenWidth;
  public int screenHeight;
  public Activity activity;
  public Context context;
  public UMVerifyHelper verifyHelper;


  public static AuthPageLifecycle create(Activity activity,UMVerifyHelper verifyHelper) {
    return new OneKeyAuthPage(activity,verifyHelper);
  }

  public AuthPageBase(Activity activity,UMVerifyHelper verifyHelper) {
    this.activity = activity;
    // Views and density lookups use the application context, while the activity is kept for its
    // window manager and requested orientation.
    this.context = activity.getApplicationContext();
    this.verifyHelper = verifyHelper;
  }


  protected View createSwitchView(int top) {
    TextView textView = new TextView(context);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
      RelativeLayout.LayoutParams.WRAP_CONTENT,
      DensityUtils.dpToPx(context, 50));
    layoutParams.setMargins(0, DensityUtils.dpToPx(context, top), 0, 0);
    // -1 is RelativeLayout.TRUE, so the view is centered horizontally; top is a dp margin,
    // converted to px first.
    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
    textView.setText(R.string.switch_msg);
    textView.setTextColor(Color.BLACK);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    textView.setLayoutParams(layoutParams);
    return textView;
  }


  /**
   * 横屏时，获取当前屏幕的宽高
   *
   * @param orientation 横竖屏
   */
  protected void updateScreenSize(int orientation) {
    // Both sizes come from the current display metrics in dp: at density 3.0, 1080 by 2340 px
    // gives 360 and 780.
    int dpShortSize = DensityUtils.pxToDp(context, DensityUtils.getScreenHeight(context));
    int dpLongSize = DensityUtils.pxToDp(context, DensityUtils.getScreenWidth(context));

    int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
    // BEHIND follows the activity below, so the host activity's requested orientation stands in
    // for it.
    if (orientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND) {
      orientation = activity.getRequestedOrientation();
    }

    // A fixed portrait or landscape request overrides the display rotation; any other value keeps
    // the real rotation.
    switch (orientation) {
      case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
      case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
      case ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT:
        rotation = Surface.ROTATION_0;
        break;

      case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
      case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
      case ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE:
        rotation = Surface.ROTATION_90;
        break;

      default:
    }
    // Rotation 90 or 270 swaps the pair: with the 360 by 780 example, a landscape request gives
    // screenWidth 780 and screenHeight 360.
    switch (rotation) {
      case Surface.ROTATION_0://正向
      case Surface.ROTATION_180://反向
        screenWidth = dpLongSize;
        screenHeight = dpShortSize;
        break;
      case Surface.ROTATION_90:
      case Surface.ROTATION_270:
        screenWidth = dpShortSize;
        screenHeight = dpLongSize;
        break;
      default:
        break;
    }
  }

  /**
   * Clears both listeners and both registered configs, so the next configure does not add to old
   * settings.
   */
  @Override
  public void release() {
    verifyHelper.setAuthListener(null);
    verifyHelper.setUIClickListener(null);
    verifyHelper.removeAuthRegisterViewConfig();
    verifyHelper.removeAuthRegisterXmlConfig();
  }

  @Override
  public void onResume() {

  }
}
