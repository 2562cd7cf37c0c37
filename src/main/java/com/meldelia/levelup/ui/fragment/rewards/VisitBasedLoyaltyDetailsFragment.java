package com.meldelia.levelup.ui.fragment.rewards;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.model.campaign.RawSpendBasedLoyaltyV1;
import com.meldelia.levelup.core.model.campaign.RawSpendBasedStatusV1;
import com.meldelia.levelup.core.model.campaign.RawVisitBasedLoyaltyV1;
import com.meldelia.levelup.core.model.campaign.RawVisitBasedStatusV1;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.util.CreditFormatter;

/**
 * A details fragment shown when the campaign being managed is a visit based loyalty campaign.
 */
public class VisitBasedLoyaltyDetailsFragment extends CampaignProgressFragment {

    /**
     * The {@link ImageView} showing the user's progress bitmap.
     */
    private ImageView mProgressImage;

    /**
     * Resource IDs of the progress drawables.
     */
    private int[] mProgressDrawables;

    /**
     * The current progress image.
     */
    private Bitmap mProgressBitmap;

    /**
     * Inflates the layout and loads the progress drawable IDs, which are indexed by visit count in
     * showVisitBasedLoyalty.
     */
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.levelup_rewards_visit_based_loyalty, container,
                false);
        mProgressImage = (ImageView) view.findViewById(R.id.levelup_rewards_progress_image);
        // In the layout editor the typed array is not read, so a single placeholder drawable is
        // used.
        if (view.isInEditMode()) {
            mProgressDrawables =
                    new int[] { R.drawable.levelup_rewards_progress_image_0 };
        } else {
            TypedArray progressIds =
                    getResources().obtainTypedArray(
                            R.array.levelup_visit_based_loyalty_progress_level_drawables);

            // The array length sets how many progress levels exist; index N is shown after N
            // visits.
            mProgressDrawables = new int[progressIds.length()];

            for (int i = 0; i < mProgressDrawables.length; i++) {
                // Entries that are not resources fall back to the zero-progress image instead of
                // an invalid ID.
                mProgressDrawables[i] =
                        progressIds.getResourceId(i, R.drawable.levelup_rewards_progress_image_0);
            }
            // TypedArray instances are pooled and must be recycled once read.
            progressIds.recycle();
        }
        return view;
    }

    /**
     * Shows a potential credit value.
     *
     * @param creditValue the value of the potential credit.
     */
    @Override
    protected final void showCredit(final MonetaryValue creditValue) {
        // The credit text view is optional in the layout, so a missing view is skipped.
        final TextView creditText =
                (TextView) FormatUtils.checkNotNull(getView()).findViewById(
                        R.id.loyalty_available_credit);
        if (null != creditText) {
            creditText.setText(
                    CreditFormatter.formatWithAppearances(
                            getActivity(),
                            R.string.levelup_rewards_credit_format,
                            new String[]{
                                    creditValue.getFormattedCentStrippedAmountWithCurrencySymbol(
                                            getActivity())
                            },
                            new int[]{
                                    R.style.levelup_rewards_text_appearance_money
                            }
                    ));
        }
    }

    @Override
    protected final void showSpendBasedStatus(final RawSpendBasedStatusV1 status) {
        // noop: this is the visit based loyalty fragment
    }

    @Override
    protected final void showSpendBasedLoyalty(final RawSpendBasedLoyaltyV1 loyalty) {
        // noop: this is the visit based loyalty fragment
    }

    @Override
    protected final void showVisitBasedStatus(final RawVisitBasedStatusV1 status) {
        // noop: this is the visit based loyalty fragment
    }

    /**
     * The progress visit count is used directly as an index, so it must stay below the number of
     * progress drawables.
     */
    @Override
    protected final void showVisitBasedLoyalty(final RawVisitBasedLoyaltyV1 loyalty) {
        // Grab the correct image resource id to load
        final int imageResourceId =
                mProgressDrawables[(int) loyalty.getProgressVisitCount()];

        // Remove this bitmap from the image view to remove our reference
        if (null != mProgressImage) {
            // The view is cleared before the old bitmap is recycled so it never draws a recycled
            // bitmap.
            mProgressImage.setImageBitmap(null);
        }

        // Release the memory of the current bitmap.
        if (null != mProgressBitmap) {
            mProgressBitmap.recycle();
        }

        // Decode the resource into a bitmap
        mProgressBitmap = null;
        // Set to null first so a failed decode does not leave a reference to the recycled bitmap.
        mProgressBitmap = BitmapFactory.decodeResource(getResources(), imageResourceId);

        // Set the image into our view.
        mProgressImage.setImageBitmap(mProgressBitmap);

        // The number of remaining steps.
        final long remainingSteps =
                loyalty.getRequiredVisitCount()
                        - loyalty.getProgressVisitCount();

        ((TextView) getActivity().findViewById(R.id.levelup_rewards_remaining_steps))
                .setText(getString(R.string.levelup_rewards_remaining_steps,
                        remainingSteps));

        ((TextView) getActivity().findViewById(R.id.levelup_rewards_progress_visit))
                .setText(getString(
                        R.string.rewards_progress_visit_format,
                        Long.valueOf(loyalty.getRequiredVisitCount())));

        // For example, with 10 required visits and 3 done, the remaining steps text shows 7.
        final String earnAmount =
                loyalty.getEarnAmount()
                        .getFormattedCentStrippedAmountWithCurrencySymbol(
                                getActivity());
        ((TextView) getActivity().findViewById(R.id.levelup_rewards_progress_earn))
                .setText(getString(R.string.rewards_progress_earn_format,
                        earnAmount));
    }
}
