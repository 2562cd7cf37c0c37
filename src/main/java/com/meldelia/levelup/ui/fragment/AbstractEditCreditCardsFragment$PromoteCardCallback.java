package com.meldelia.levelup.ui.fragment;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.storage.provider.CreditCardContract;
import com.meldelia.levelup.ui.callback.AbstractSubmitRequestCallback;

/**
 * Callback of the request that makes a card the payment card ({@code PUT v14/credit_cards/<id>}) in
 * {@link AbstractEditCreditCardsFragment}: once the server confirms, the stored cards are updated so that only that
 * card is promoted.
 */
public final class AbstractEditCreditCardsFragment$PromoteCardCallback
        extends AbstractSubmitRequestCallback<Parcelable> {

    /**
     * {@link Parcelable.Creator} for this class.
     */
    public static final Parcelable.Creator<AbstractEditCreditCardsFragment$PromoteCardCallback> CREATOR =
            createCreator(AbstractEditCreditCardsFragment$PromoteCardCallback.class);

    /**
     * The id of the promoted card.
     */
    private final long cardId;

    /**
     * @param cardId the id of the card to promote.
     */
    public AbstractEditCreditCardsFragment$PromoteCardCallback(final long cardId) {
        super();
        this.cardId = cardId;
    }

    /**
     * Constructor for {@link Parcelable} support.
     *
     * @param in the parcel to read from.
     */
    public AbstractEditCreditCardsFragment$PromoteCardCallback(@NonNull final Parcel in) {
        super(in);
        // Read in the same order writeToParcel writes: the base class state first, then the card
        // id.
        cardId = in.readLong();
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        // Must stay after the base class data, in the order the Parcel constructor reads it back.
        dest.writeLong(cardId);
    }

    @Nullable
    @Override
    protected Parcelable parseResponse(@NonNull final Context context, @NonNull final LevelUpResponse response) {
        final ContentResolver resolver = context.getContentResolver();
        final Uri uri = CreditCardContract.getCreditCardsUri(context);
        // Only one card is the payment card: all are demoted, then the chosen one is promoted.
        resolver.update(uri, CreditCardContract.promotedValues(false), null, null);
        // Must run after the demote of all rows; swapping the two updates would demote the chosen
        // card as well. If the id is no longer stored, every card ends up demoted.
        resolver.update(uri, CreditCardContract.promotedValues(true), "id = ?", //$NON-NLS-1$
                new String[] { Long.toString(cardId) });
        // There is no result to hand on; the only effect is the updated rows.
        return null;
    }

    @Override
    protected void onParsedResponse(@NonNull final FragmentActivity activity, @Nullable final Parcelable data) {
        // Nothing to do: the updated rows update the list through its loader.
    }
}
