/*
 * Stand-in for the private cn.sdk.shop fragment-stack library, which is not served by any
 * registry. Written from the app's callers: a page (an android.support.v4.app.Fragment) that can
 * be loaded as the root of a container and start further pages over itself.
 */
package cn.sdk.shop;

public interface ISupportFragment {
    /** The navigator that starts pages over this one and pops back. */
    FragmentNavigator getSupportHelper();
}
