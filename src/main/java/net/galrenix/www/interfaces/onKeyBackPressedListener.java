package net.galrenix.www.interfaces;

/**
 * Set on an activity by a fragment that handles the Back key itself.
 */
public interface onKeyBackPressedListener {
    void onBack();
}
