/*
 * Stand-in for the support library's Fragment (android.support.v4.app), which the registry does not
 * serve: Glide 3.7.0 names it in its Glide.with overloads, so it must exist to compile against
 * Glide. The app uses androidx fragments, so no instance of it is ever made.
 */
package android.support.v4.app;

public class Fragment {
}
