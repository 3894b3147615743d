package net.galrenix.www.model;

import net.galrenix.www.R;

/**
 * The four pages of the intro screen, in the order they are shown: each page's layout and title.
 */
public enum IntroObject {

    FIRST(R.string.intro_first_content, R.layout.view_intro_first),
    SECOND(R.string.intro_second_content, R.layout.view_intro_second),
    THIRD(R.string.intro_third_content, R.layout.view_intro_third),
    FOURTH(R.string.intro_fourth_content, R.layout.view_intro_fourth);

    private final int mTitleResId;
    private final int mLayoutResId;

    IntroObject(int titleResId, int layoutResId) {
        mTitleResId = titleResId;
        mLayoutResId = layoutResId;
    }

    public int getTitleResId() {
        return mTitleResId;
    }

    public int getLayoutResId() {
        return mLayoutResId;
    }
}
