/*
 * Stand-in for the private cn.sdk.shop fragment-stack library, which is not served by any
 * registry. Written from the app's callers: a stack of pages in one container of a
 * FragmentManager. A started page is added over its starter, which is hidden, and the step is
 * put on the back stack, so pop() or the back key returns to the starter.
 */
package cn.sdk.shop;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentNavigator {
    private final Fragment owner;
    private int enter;
    private int exit;
    private int popEnter;
    private int popExit;

    /** A navigator for the page owner, which must be an ISupportFragment. */
    public FragmentNavigator(Fragment owner) {
        this.owner = owner;
    }

    /** Puts root alone into the container, replacing what was there. */
    public static void loadRoot(FragmentManager manager, int containerId, ISupportFragment root) {
        Fragment fragment = asFragment(root);
        manager.beginTransaction()
                .replace(containerId, fragment, fragment.getClass().getName())
                .commit();
    }

    /**
     * The animations of the next start: enter and exit when it runs, popEnter and popExit when it
     * is popped (0 for none), as in FragmentTransaction.setCustomAnimations.
     */
    public FragmentNavigator setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
        return this;
    }

    /** Shows target over the owner, in the owner's container. */
    public void start(ISupportFragment target) {
        Fragment fragment = asFragment(target);
        FragmentManager manager = owner.getFragmentManager();
        if (manager == null || owner.getId() == 0) {
            throw new IllegalStateException(owner + " is not in a container");
        }
        String tag = fragment.getClass().getName();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(enter, exit, popEnter, popExit);
        transaction.add(owner.getId(), fragment, tag);
        transaction.hide(owner);
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    /** Returns to the page below; false when the stack has nothing to pop. */
    public boolean pop() {
        FragmentManager manager = owner.getFragmentManager();
        if (manager == null || manager.getBackStackEntryCount() == 0) {
            return false;
        }
        manager.popBackStack();
        return true;
    }

    private static Fragment asFragment(ISupportFragment page) {
        if (!(page instanceof Fragment)) {
            throw new IllegalArgumentException(page + " is not a Fragment");
        }
        return (Fragment) page;
    }
}
