/*
 * Swaps the fragment shown in a container, with no transition or animation, and records the swap
 * on the back stack so Back can undo it.
 */
package net.galrenix.www.etc;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FmUtil {
    public static void replaceFragment(FragmentManager fragmentManager, int containerId, Fragment fragment) {
        // The class's simple name is both the fragment tag and the back-stack entry name, so two
        // instances of one class get the same tag.
        String fragmentTag = fragment.getClass().getSimpleName();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        transaction.setCustomAnimations(0,0);
        transaction.replace(containerId, fragment, fragmentTag);
        transaction.addToBackStack(fragmentTag);
        // The commit is allowed after the host has saved its state; a change made then can be lost
        // when the state is restored.
        transaction.commitAllowingStateLoss();
    }

}
