package com.meldelia.levelup.ui.orderahead;

/**
 * Interface for tracking user selection of Options groups in the Order Ahead UI.
 */
public interface OrderAheadItemListener {

    /**
     * A Special Instruction has been changed in the list.
     *
     * @param text the new Special Instructions.
     */
    void onSpecialInstructionsChanged(final String text);

    /**
     * A Quantity textview has been changed in the list.
     *
     * @param quantity the new quantity number.
     */
    void onQuantityChanged(final int quantity);

    /**
     * An option was selected at the group level.
     *
     * @param groupId the ID of the group.
     * @param optionId the ID of the option.
     */
    void onOptionSelected(final long groupId, final long optionId);

    /**
     * Called when the group is selected.
     *
     * @param groupId the ID of the group.
     */
    void onGroupSelected(final long groupId);

    /**
     * Checks to see if an option has been selected in the given group. Used to ensure that
     * multi-select views keep the correct check boxes enabled when scrolled.
     *
     * @param groupId the ID of the group.
     * @param optionId the ID of the option.
     * @return {@code true} if the group contains an option that has been selected by the user.
     */
    boolean isOptionChecked(final long groupId, final long optionId);
}
