package com.meldelia.levelup.ui.callback;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.model.CreditCard;
import com.meldelia.levelup.core.model.factory.json.CreditCardJsonFactory;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.storage.provider.CreditCardContract;
import com.meldelia.levelup.core.service.ContentProviderService;
import com.meldelia.levelup.ui.fragment.LevelUpResponseException;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This abstract class handles creating a credit card.
 */
public abstract class AbstractCreditCardCreateCallback extends AbstractSubmitRequestCallback {

    /**
     * Required constructor.
     */
    public AbstractCreditCardCreateCallback() {
        super();
    }

    /**
     * Required constructor for Parcelable support.
     *
     * @param in the parcel to read from.
     */
    public AbstractCreditCardCreateCallback(@NonNull final Parcel in) {
        super(in);
    }

    /**
     * Parse a {@link CreditCard} from a {@link LevelUpResponse}.
     *
     * @param context the {@link Context} to perform database operations with.
     * @param response the {@link LevelUpResponse}.
     * @return the parsed {@link CreditCard}.
     * @throws LevelUpResponseException JSON parse error.
     */
    @Nullable
    private static CreditCard createCreditCard(@NonNull final Context context,
            @NonNull final LevelUpResponse response) throws LevelUpResponseException,
            JSONException {

        try {
            // A malformed body throws JSONException, which propagates up for the base class to
            // turn into a parsing error.
            final CreditCard card = new CreditCardJsonFactory().from(
                    new JSONObject(response.body));

            final Uri creditCardsUri = CreditCardContract.getCreditCardsUri(context);

            final ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>(2);
            // Order matters: every stored card is demoted first, then the new card is inserted, so
            // only the new one remains promoted.
            operations.add(ContentProviderOperation
                    .newUpdate(creditCardsUri)
                    .withValues(CreditCardContract.promotedValues(false))
                    .build());

            operations.add(ContentProviderOperation
                    .newInsert(creditCardsUri)
                    .withValues(CreditCardContract.toContentValues(card)).build());

            // Both operations run in one batch on the credit card authority.
            ContentProviderService.applyBatches(context, creditCardsUri.getAuthority(),
                    operations, null);

            return card;
        } catch (final IllegalArgumentException e) {
            throw new LevelUpResponseException(response, e);
        }
    }

    /**
     * Implement this method to get the callback and handle your credit card.
     *
     * @param fragment host fragment.
     */
    protected abstract void onCreditCardCreated(@NonNull final FragmentActivity fragment);

    @Nullable
    @Override
    protected final Parcelable parseResponse(@NonNull final Context context,
            @NonNull final LevelUpResponse response) throws LevelUpResponseException, JSONException {

        return createCreditCard(context, response);
    }

    @Override
    protected final void onParsedResponse(@NonNull final FragmentActivity fragment,
            @Nullable final Parcelable data) {

        final CreditCard card = (CreditCard) data;

        // A null card means nothing was parsed or stored, so the subclass is not notified.
        if (null != card) {
            onCreditCardCreated(fragment);
        }
    }
}
