package com.meldelia.levelup.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.data.CreditBalance;
import com.meldelia.levelup.data.Goal;
import com.meldelia.levelup.ui.DrawableResourceIds;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.UiResources;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.fragment.rewards.RewardSelectionCallbacks;

import org.json.JSONArray;
import org.json.JSONObject;

/** Visit-Based Loyalty Asset Progress Image View. */
public class VisitBasedLoyaltyProgressImgView extends LinearLayout implements RewardSelectionCallbacks {
    /** The last bitmap we set, to keep from making multiple copies. */
    private Bitmap mCurrentBitmap;

    /** Array of resource identifiers to represent each level. */
    private int[] mLevelDrawables;

    /** Image view for displaying the progress image. */
    private ImageView mProgressImage;

    /**
     * See {@link LinearLayout#LinearLayout(Context, AttributeSet, int)}.
     */
    @TargetApi(value = Build.VERSION_CODES.HONEYCOMB)
    public VisitBasedLoyaltyProgressImgView(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * See {@link LinearLayout#LinearLayout(Context, AttributeSet)}.
     *
     * @param context the context in which to create the view.
     * @param attrs the attributes to set on the view.
     */
    public VisitBasedLoyaltyProgressImgView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * See {@link LinearLayout#LinearLayout(Context)}.
     *
     * @param context the context in which to create the view.
     */
    public VisitBasedLoyaltyProgressImgView(final Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Inflate our layout resource, and capture references to the subviews we expect to have as
     * children. Business logic is handled by the fragment that contains us.
     *
     * @param context the context in which to create the view.
     */
    private void initViews(final Context context) {
        LayoutInflater inflater =
                (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with attachToRoot true makes the layout's views children of this view, so the
        // findViewById calls below search our own subtree.
        inflater.inflate(LayoutIds.levelup_visit_based_loyalty_progress_img_view,
                this, true);

        mProgressImage = (ImageView) findViewById(ViewIds.levelup_rewards_progress_image);


        // Layout previews cannot read the typed array resource, so edit mode uses a single
        // placeholder level; onGoalSelected then always maps to that one drawable.
        if (isInEditMode()) {
            mLevelDrawables = new int[] {
                    DrawableResourceIds.levelup_rewards_progress_image_0, };
        } else {
            TypedArray levelDrawableArray =
                    getResources().obtainTypedArray(
                            UiResources.levelup_visit_based_loyalty_progress_level_drawables);
            // The array length sets how many progress levels there are, and onGoalSelected scales
            // progress by it.
            mLevelDrawables = new int[levelDrawableArray.length()];
            for (int i = 0; i < mLevelDrawables.length; i++) {
                // An entry that is not a resource reference falls back to the level 0 image.
                mLevelDrawables[i] =
                        levelDrawableArray.getResourceId(i,
                                DrawableResourceIds.levelup_rewards_progress_image_0);
            }
            // TypedArray is a pooled object and must be recycled once its values are copied out.
            levelDrawableArray.recycle();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the decoded bitmap when the view leaves the window; a later onGoalSelected decodes
        // it again.
        recycleBitmap();
    }

    @Override
    public final void onGoalSelected(final Goal goalParam) {
        // Progress is scaled to a level index and truncated, e.g. 0.5 with 4 levels gives index 2.
        // A progress of 1.0 or more shows the last level.
        final int imageLevel = Math.min((int) (goalParam.progress * mLevelDrawables.length),
                mLevelDrawables.length - 1);
        setImage(mLevelDrawables[imageLevel]);

        // Remaining Steps
        TextView numSteps = (TextView) findViewById(ViewIds.levelup_rewards_remaining_steps);
        final Context context = getContext();
        numSteps.setText(context.getString(StringIds.levelup_rewards_remaining_steps,
                goalParam.reward.getNumVisitsFromNextReward()));

        // Step description
        TextView description = (TextView) findViewById(ViewIds.levelup_rewards_step_description);
        // Steps are matched on the visit number of the next reward, not on the number of visits
        // still needed.
        description.setText(getStepDescription(goalParam.rewardsJson,
                goalParam.reward.getVisitNumberOfNextReward(), goalParam));
    }

    @Override
    public final void onRewardSelected(final CreditBalance creditBalanceParam) {
        final String formattedMoney = MonetaryValue.getFormattedMoney(creditBalanceParam.amount,
                creditBalanceParam.currency, creditBalanceParam.locale);
        final TextView reward = (TextView) findViewById(ViewIds.levelup_rewards_available_credit);

        final Context context = getContext();

        reward.setText(context.getString(StringIds.levelup_rewards_available_credit_format,
                formattedMoney));
    }

    /**
     * ensure we don't leak any of the bitmaps when we are detached.
     */
    private void recycleBitmap() {

        if (null != mProgressImage) {
            // The image view lets go of the bitmap before it is recycled, so it never draws a
            // recycled bitmap.
            mProgressImage.setImageBitmap(null);
        }
        if (null != mCurrentBitmap) {
            mCurrentBitmap.recycle();
        }
        mCurrentBitmap = null;
    }

    /**
     * Finds the description for the given 1-based visit number in the array of steps.
     *
     * @param rewardsJsonParam the array to search.
     * @param visitNumberParam the 1-based visit number to match.
     * @param goal the goal with all necessary data
     * @return the description of the step that matches, or of the first step if none matches.
     */
    private static String getStepDescription(final JSONArray rewardsJsonParam,
            final int visitNumberParam, final Goal goal) {
        // The length comes from goal.rewardsJson while the lookup below reads rewardsJsonParam;
        // the only caller passes the same array for both.
        final int length = goal.rewardsJson.length();

        // Fall back to the first description when no step matches.
        final int firstStepCount = 0;
        int index = firstStepCount;

        for (int i = 0; i < length; i++) {
            JSONObject stepObject = goal.getStepAt(i);
            // A step without a numeric visit_number reads as 0, so it never matches a 1-based
            // visit number.
            final int parsedNumber = stepObject.optInt("visit_number");
            if (parsedNumber == visitNumberParam) {
                index = i;
                break;
            }
        }

        // If the array is empty, optJSONObject returns null and the next line throws.
        JSONObject stepObject = rewardsJsonParam.optJSONObject(index);
        return stepObject.optString("reward_description");
    }

    /**
     * Set the image resource for the image view.
     *
     * @param resourceId the image resource id
     */
    private void setImage(final int resourceId) {
        // The previous bitmap is recycled before a new one is decoded, so at most one bitmap is
        // held at a time.
        recycleBitmap();

        mCurrentBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
        mProgressImage.setImageBitmap(mCurrentBitmap);
    }
}
