package com.meldelia.levelup.ui.activity;

/**
 * Base of the screens on which the user edits their profile (birth date, gender, custom attributes
 * and, in {@link UserProfileFavoriteLocationActivity}, the favourite location). A subclass sets
 * the layout, whose user info fragment submits the changes through
 * {@link UserProfileActivity$UserSubmitCallback}, which closes the screen once they are saved.
 */
public abstract class UserProfileActivity extends NavigationActivity {
    // The layout and the title are set by the subclass.
}
