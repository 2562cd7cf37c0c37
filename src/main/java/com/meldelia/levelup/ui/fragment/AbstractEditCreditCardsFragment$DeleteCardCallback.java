package com.meldelia.levelup.ui.fragment;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.storage.provider.CreditCardContract;
import com.meldelia.levelup.ui.callback.AbstractSubmitRequestCallback;

/**
 * Callback of the card removal ({@code DELETE v14/credit_cards/<id>}) in {@link AbstractEditCreditCardsFragment}:
 * once the server confirms, the stored card is deleted.
 */
public final class AbstractEditCreditCardsFragment$DeleteCardCallback
        extends AbstractSubmitRequestCallback<Parcelable> {

    /**
     * {@link Parcelable.Creator} for this class.
     */
    public static final Parcelable.Creator<AbstractEditCreditCardsFragment$DeleteCardCallback> CREATOR =
            createCreator(AbstractEditCreditCardsFragment$DeleteCardCallback.class);

    /**
     * The id of the removed card.
     */
    private final long cardId;

    /**
     * @param cardId the id of the card to remove.
     */
    public AbstractEditCreditCardsFragment$DeleteCardCallback(final long cardId) {
        super();
        this.cardId = cardId;
    }

    /**
     * Constructor for {@link Parcelable} support.
     *
     * @param in the parcel to read from.
     */
    public AbstractEditCreditCardsFragment$DeleteCardCallback(@NonNull final Parcel in) {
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
        // Only the row with the matching id is deleted. The id is passed as a selection argument
        // rather than being joined into the clause. If that id is no longer stored, nothing is
        // deleted.
        context.getContentResolver().delete(CreditCardContract.getCreditCardsUri(context), "id = ?", //$NON-NLS-1$
                new String[] { Long.toString(cardId) });
        // There is no result to hand on; the only effect is the deleted row.
        return null;
    }

    @Override
    protected void onParsedResponse(@NonNull final FragmentActivity activity, @Nullable final Parcelable data) {
        // Nothing to do: the deleted row updates the list through its loader.
    }
}
