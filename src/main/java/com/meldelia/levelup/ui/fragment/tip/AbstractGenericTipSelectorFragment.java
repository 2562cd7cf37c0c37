package com.meldelia.levelup.ui.fragment.tip;

/**
 * Provides a tip fragment subclass that works with a generic, integer-cent based tip value.
 */
public abstract class AbstractGenericTipSelectorFragment extends AbstractTipSelectorFragment {

    /**
     * Do not override this; use {@link #setTipAmount(int)} instead.
     *
     * @deprecated Do not override this.
     */
    @Override
    @Deprecated
    protected final void applyDefaultTip() {
        /*
         * Do nothing. Subclasses handle the tip through {@link #setTipAmount(int)}.
         */
    }

    /**
     * Sets the tip amount for this fragment.
     *
     * @param cents The tip amount to set, in US cents.
     */
    public abstract void setTipAmount(final int cents);

    /**
     * Resetting goes through setTipAmount(0), so a subclass always returns to a zero-cent tip and
     * never reaches the percentage default of the base class.
     */
    @Override
    public final void resetTip() {
        setTipAmount(0);
    }
}
