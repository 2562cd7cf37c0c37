package com.meldelia.levelup.ui.fragment;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.model.CreditCard;
import com.meldelia.levelup.core.model.factory.json.CreditCardJsonFactory;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.storage.provider.CreditCardContract;
import com.meldelia.levelup.ui.callback.AbstractRetryingRefreshCallback;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;

/**
 * Callback of the card list refresh ({@code GET v14/credit_cards}, answered with
 * {@code [{"credit_card": {...}}, ...]}) of {@link AbstractEditCreditCardsFragment}: the stored cards are replaced
 * by the returned ones.
 */
public final class AbstractEditCreditCardsFragment$CreditCardListRefreshCallback
        extends AbstractRetryingRefreshCallback {

    /**
     * {@link Parcelable.Creator} for this class.
     */
    public static final Parcelable.Creator<AbstractEditCreditCardsFragment$CreditCardListRefreshCallback> CREATOR =
            createCreator(AbstractEditCreditCardsFragment$CreditCardListRefreshCallback.class);

    /**
     * @param request the card list request, run again on retry.
     */
    public AbstractEditCreditCardsFragment$CreditCardListRefreshCallback(@NonNull final AbstractRequest request) {
        // The class name serves as the tag of the worker fragment that runs the request again on
        // retry.
        super(request, AbstractEditCreditCardsFragment$CreditCardListRefreshCallback.class.getName());
    }

    /**
     * Constructor for {@link Parcelable} support.
     *
     * @param in the parcel to read from.
     */
    public AbstractEditCreditCardsFragment$CreditCardListRefreshCallback(@NonNull final Parcel in) {
        super(in);
    }

    @Nullable
    @Override
    protected Parcelable parseResponse(@NonNull final Context context, @NonNull final LevelUpResponse response)
            throws JSONException {
        // Parsing and conversion finish before the delete, so a body that fails to parse leaves
        // the stored cards as they were.
        final List<CreditCard> cards = new CreditCardJsonFactory().fromList(new JSONArray(response.body));

        final ContentValues[] values = new ContentValues[cards.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = CreditCardContract.toContentValues(cards.get(i));
        }

        // The server's list is complete, so cards removed elsewhere disappear here too.
        final ContentResolver resolver = context.getContentResolver();
        final Uri uri = CreditCardContract.getCreditCardsUri(context);
        resolver.delete(uri, null, null);
        // An empty list inserts nothing, so the stored cards end up empty.
        resolver.bulkInsert(uri, values);
        // Nothing is passed on as the result; the cards are only stored.
        return null;
    }
}
