package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.meldelia.levelup.core.model.PaymentToken;
import com.meldelia.levelup.core.model.qr.LevelUpCode;
import com.meldelia.levelup.core.model.tip.PercentageTip;
import com.meldelia.levelup.core.model.tip.Tip;
import com.meldelia.levelup.core.util.BuildFlags;
import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.core.util.Flags;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.core.util.Platform;
import com.meldelia.levelup.data.tip.TipConfig;
import com.meldelia.levelup.data.tip.TipPreferences;
import com.meldelia.levelup.ui.AnimationIds;
import com.meldelia.levelup.ui.IntegerResourceIds;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.util.ActionLookup;
import com.meldelia.levelup.ui.util.Extras;
import com.meldelia.levelup.ui.util.IdGenerator;
import com.meldelia.levelup.ui.util.IntentFactory;
import com.meldelia.levelup.ui.util.PaymentTokenAction;
import com.meldelia.levelup.ui.util.ViewFinder;

/**
 * Shows a QR code which encodes the current payment token and tip.
 */
public abstract class AbstractLevelUpCodeFragment extends AbstractQrCodeFragment
        implements LegacyFragmentCallback, ExtendedFragmentToggleCallback {
    /**
     * The loader ID to use.
     */
    private static final int loaderId = IdGenerator.nextId();
    /**
     * State key for whether or not the app is locked.
     */
    private static final String appLockedKey = ClassKeyFactory.getStateKey(AbstractLevelUpCodeFragment.class,
            "mIsAppLocked"); //$NON-NLS-1$
    /**
     * State key for the current Tip value.
     */
    private static final String tipKey = ClassKeyFactory.getStateKey(AbstractLevelUpCodeFragment.class,
            "mTip"); //$NON-NLS-1$
    /**
     * The last fetched payment token.
     */
    PaymentToken paymentToken;
    /**
     * The current Tip value.
     */
    private Tip<?> tip;
    /**
     * The TextView that shows the payment token's message.
     */
    TextView messageView;
    /**
     * The current state of the app's lock.
     */
    private boolean appLocked = true;
    /**
     * The color to embed in the code.
     */
    int embeddedColor = android.graphics.Color.WHITE;
    /**
     * Our loader callbacks.
     */
    private final PaymentTokenLoaderCallbacks loaderCallbacks =
            new PaymentTokenLoaderCallbacks(this, (byte) 0);

    /**
     * If the current payment token asks for a payment method to be added, starts the screen for
     * selecting a payment type.
     *
     * @param fragment the fragment holding the payment token.
     */
    static void handlePaymentTokenAction(final AbstractLevelUpCodeFragment fragment) {
        // Reads the field once so the null check and the action lookup see the same token.
        final PaymentToken token = fragment.paymentToken;
        if (null != token) {
            final String action = token.getAction();
            // Only an ADD_PAYMENT_METHOD action opens another screen; a null or any other action
            // does nothing.
            if (null != action
                    && PaymentTokenAction.ADD_PAYMENT_METHOD == PaymentTokenAction.fromString(action)) {
                fragment.startActivity(IntentFactory.createIntent(FormatUtils.checkNotNull(fragment.getActivity()),
                        StringIds.levelup_activity_select_payment_type));
            }
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // The debug URI override must be installed before super.onCreate runs, so the base class
        // starts with the overridden code source.
        if (BuildFlags.isDebuggable) {
            final String uriOverride = Extras.getUriOverride(FormatUtils.checkNotNull(getActivity()));
            if (null != uriOverride) {
                this.mQrCodeSource = new StringKeyedLookup(new ActionLookup(), uriOverride);
            }
        }
        super.onCreate(savedInstanceState);
        // A restored lock state defaults to locked when the key is absent, and a restored tip may
        // be null, which keeps the code hidden.
        if (null != savedInstanceState) {
            this.appLocked = savedInstanceState.getBoolean(appLockedKey, true);
            this.tip = savedInstanceState.getParcelable(tipKey);
        } else {
            // By default, set the tip to a zero amount.
            this.tip = new PercentageTip(0);
        }
        // Read after super.onCreate so the embedded color always comes from the resource and is
        // not restored state.
        this.embeddedColor = FormatUtils.checkNotNull(getActivity()).getResources()
                .getInteger(IntegerResourceIds.levelup_qr_code_embedded_color_default);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // Inflate the layout.
        final View view = inflater.inflate(LayoutIds.levelup_fragment_code, container, false);

        return view;
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Find our views.
        this.messageView = ViewFinder.findView(view, ViewIds.levelup_payment_token_message);

        // Attach event listeners.
        this.messageView.setOnClickListener(new LevelUpCodeClickListener(this));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Keeping the screen on and raising brightness only lasts while the fragment is resumed;
        // onPause undoes both.
        setKeepScreenOn(true);

        // The loader is started on every resume; the callbacks object is shared so repeated starts
        // reuse it.
        getLoaderManager().initLoader(loaderId, null, this.loaderCallbacks);
    }

    @Override
    public final void onPause() {
        super.onPause();

        setKeepScreenOn(false);
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(appLockedKey, this.appLocked);
        outState.putParcelable(tipKey, this.tip);
    }

    @Override
    public final void refreshList() {
        // Touching the code screen resets the idle timeout, if the keep-screen-on fragment is
        // present.
        final AbstractIdleTimeoutFragment keepScreenOnFragment =
                (AbstractLevelUpCodeFragment$KeepScreenOnFragment) getChildFragmentManager()
                        .findFragmentByTag(AbstractLevelUpCodeFragment$KeepScreenOnFragment.class.getName());
        if (null != keepScreenOnFragment) {
            keepScreenOnFragment.resetIdleTimer();
        }
    }

    @Override
    public final void onToggled(final boolean enabled) {
        // appLocked and the views it drives are only touched on the main thread; any other thread
        // fails fast.
        if (!Looper.getMainLooper().equals(Looper.myLooper())) {
            throw new AssertionError("This method must be called from the main thread"); //$NON-NLS-1$
        }

        // Redraws only on an actual change, so repeated toggles with the same value cost nothing.
        if (this.appLocked != enabled) {
            this.appLocked = enabled;
            refreshCodeView();
        }
    }

    /**
     * Set the tip, updating our view if necessary.
     *
     * @param newTip the new tip.
     */
    public final void setTip(final Tip<?> newTip) {
        // Analytics sees every requested tip, including one equal to the current tip, because this
        // runs before the equality check.
        if (Flags.analyticsEnabled) {
            TipConfig.onTipChanged(getActivity(), newTip);
        }

        // newTip must not be null, or this line throws NullPointerException.
        if (newTip.equals(this.tip)) {
            return;
        }

        this.tip = newTip;

        refreshCodeView();
    }

    @Override
    protected final boolean shouldShowQrCode() {
        // The code is shown only when unlocked and once both a token and a tip exist.
        return !this.appLocked && null != this.paymentToken && null != this.tip;
    }

    @Override
    protected final void refreshQrCode() {
        // Copies the fields to locals so both null checks and the encoding use the same values.
        final Tip<?> localTip = this.tip;
        final PaymentToken localPaymentToken = this.paymentToken;
        if (null == localPaymentToken || null == localTip) {
            return;
        }

        final String encodedCode =
                encodeCode(localPaymentToken, this.embeddedColor, localTip);

        this.mCodeView.setCode(encodedCode, this.mQrCodeGenerator);

        // Pre-generate the codes for the other tip presets.
        final android.support.v4.app.FragmentActivity activity = this.getActivity();
        // Presets apply only to percentage tips; other tip kinds pre-generate nothing.
        final int[] tipDefaults =
                localTip instanceof PercentageTip
                        ? TipPreferences.getTipAmounts(activity)
                        : new int[0];
        for (final int tipAmount : tipDefaults) {
            // Skips the preset equal to the tip already shown, since that code was just generated.
            if (localTip.getValue() == tipAmount) {
                continue;
            }

            // For example, a 15 percent tip with presets 10, 15 and 20 preloads codes for 10 and
            // 20 only.
            final Tip<?> currentTip = localTip.withValue(tipAmount);

            FormatUtils.checkNotNull(this.mQrCodeGenerator).preload(
                    encodeCode(FormatUtils.checkNotNull(localPaymentToken), this.embeddedColor, currentTip));
        }
    }

    /**
     * Encode a {@link com.meldelia.levelup.core.model.qr.LevelUpCode}, returning the encoded String.
     *
     * @param localPaymentToken the payment token to encode.
     * @param mColor the color to embed.
     * @param currentTip the tip to use.
     * @return the encoded data.
     */
    private static String encodeCode(final PaymentToken localPaymentToken,
            final int mColor, final Tip<?> currentTip) {
        return LevelUpCode.encodeLevelUpCode(localPaymentToken.getData(), mColor, currentTip);
    }

    /**
     * Refresh the visibility, QR code, and message of the view.
     */
    final void refreshCodeView() {
        if (shouldShowQrCode()) {
            refreshQrCode();

            // A non-empty override string replaces the token's own message; the slide-down plays
            // each time a message is present.
            if (null != this.paymentToken && !TextUtils.isEmpty(this.paymentToken.getMessage())) {
                final String message =
                        getString(StringIds.levelup_code_screen_payment_message_override);
                if (!TextUtils.isEmpty(message)) {
                    this.messageView.setText(message);
                } else {
                    this.messageView.setText(this.paymentToken.getMessage());
                }
                // Slide the message in.
                final Animation slideDown =
                        AnimationUtils.loadAnimation(this.getActivity(),
                                AnimationIds.levelup_payment_message_slide_down);
                slideDown.setAnimationListener(new ShowAnimationListener(this));
                this.messageView.startAnimation(slideDown);
            } else {
                // No message, so hide the view.
                if (View.VISIBLE == this.messageView.getVisibility()) {
                    final Animation slideUp =
                            AnimationUtils.loadAnimation(this.getActivity(),
                                    AnimationIds.levelup_payment_message_slide_up);
                    slideUp.setAnimationListener(new HideAnimationListener(this));
                    messageView.startAnimation(slideUp);
                }
            }
            setContentVisible(true);
        } else {
            setContentVisible(false);
        }
    }

    /**
     * Set the {@link android.view.Window} to not allow the screen to sleep.
     *
     * @param keepScreenOn true if you wish to enable keeping the screen on, false otherwise.
     */
    private void setKeepScreenOn(final boolean keepScreenOn) {
        final AbstractLevelUpCodeFragment$KeepScreenOnFragment keepScreenOnFragment =
                (AbstractLevelUpCodeFragment$KeepScreenOnFragment) getChildFragmentManager()
                        .findFragmentByTag(AbstractLevelUpCodeFragment$KeepScreenOnFragment.class.getName());
        // 0.75 is the raised brightness, on the window's 0 to 1 scale.
        final float bright = 0.75f;
        if (keepScreenOn) {
            // The fragment tag makes this idempotent: a second resume does not add a second
            // timeout fragment.
            if (null == keepScreenOnFragment) {
                final AbstractLevelUpCodeFragment$KeepScreenOnFragment fragment =
                        new AbstractLevelUpCodeFragment$KeepScreenOnFragment();
                final Bundle args = new Bundle();
                // Let the screen sleep again after ten minutes.
                fragment.setTimeoutArguments(args, 600000L);
                getChildFragmentManager().beginTransaction().add(fragment, AbstractLevelUpCodeFragment$KeepScreenOnFragment.class
                        .getName()).commitAllowingStateLoss();
            }
            // Raise the screen brightness if the current brightness is low.
            if (isBrightnessLow()) {
                final android.view.WindowManager.LayoutParams params =
                        this.getActivity().getWindow().getAttributes();
                params.screenBrightness = bright;
                this.getActivity().getWindow().setAttributes(params);
            }
        } else {
            if (null != keepScreenOnFragment) {
                // Remove the keep-screen-on fragment.
                getChildFragmentManager().beginTransaction().remove(keepScreenOnFragment).commitAllowingStateLoss();
            }
            // Reset the brightness to the user's choice.
            final android.view.WindowManager.LayoutParams params =
                    this.getActivity().getWindow().getAttributes();
            params.screenBrightness = android.view.WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            this.getActivity().getWindow().setAttributes(params);
        }
    }

    /**
     * Determine if the screen brightness is set to too-low a value.
     *
     * @return true if the screen brightness should be raised.
     */
    private boolean isBrightnessLow() {
        boolean autoBrightnessLow = false;
        boolean autoBrightnessDetected = false;
        float currentBrightness = 0;
        try {
            autoBrightnessDetected =
                    android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC ==
                            android.provider.Settings.System.getInt(this.getActivity()
                                    .getContentResolver(),
                                    android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE);
            // Under auto brightness, the result depends only on
            // Platform.shouldOverrideAutoBrightness().
            autoBrightnessLow = autoBrightnessDetected && Platform.shouldOverrideAutoBrightness();
            // The system value 0 to 255 is scaled to 0 to 1; for example 128 gives about 0.50,
            // which is below 0.75.
            currentBrightness =
                    android.provider.Settings.System.getInt(this.getActivity().getContentResolver(),
                            android.provider.Settings.System.SCREEN_BRIGHTNESS)
                            / 255.0F;
        } catch (final Settings.SettingNotFoundException ignoreEx) {
            // Did not find a setting, so don't respond to it.
        }

        // In manual mode, brightness below 0.75 counts as low.
        if (autoBrightnessLow
                || (!autoBrightnessDetected && 0.75F
                > currentBrightness)) {
            return true;
        }

        return false;
    }
}
