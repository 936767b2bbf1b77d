/*
 * Stand-in for the support library's FragmentActivity (android.support.v4.app), which the registry
 * does not serve: Glide 3.7.0 names it in its Glide.with overloads, so it must exist to compile
 * against Glide. The app's activities are androidx ones, so no instance of it is ever made.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
