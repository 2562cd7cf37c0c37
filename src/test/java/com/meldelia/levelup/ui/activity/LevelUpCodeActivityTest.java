/*
 * Checks the code screen by decoding the QR bitmap it shows with ZXing and comparing the text with
 * the payment token the API returns. Changing the tip seek bar must change only the last five
 * characters of the code. A second test follows a user without a payment method. The code screen
 * starts the not-eligible screen for a result, and that screen's button starts the payment type
 * choice. After a card is added, a pause and resume make the screen finish with RESULT_OK. Each
 * test gets a fresh database and shares the API started once for the class.
 */
package com.meldelia.levelup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.glazeteriyaki.glazeteriyakigrill.android.app.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import standin.AppTestSupport;
import standin.PayingTestSupport;
import standin.api.ApiStandIn;

import java.util.Collections;

/**
 * The code screen shows the payment token as a QR code with the chosen tip; a user
 * the API finds no payment method for (404 {@code no_credit_card}) is sent to the not-eligible
 * screen, which leads on to adding one and closes once a payment token is available.
 */
@RunWith(RobolectricTestRunner.class)
public final class LevelUpCodeActivityTest {

    private static ApiStandIn api;

    @Rule
    public final TestRule database = PayingTestSupport.freshDatabase();

    @BeforeClass
    public static void startApi() throws Exception {
        api = AppTestSupport.startApi();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    @Test
    public void theQrCodeHoldsThePaymentTokenAndChangesWithTheTip() throws Exception {
        AppTestSupport.signIn(api, "payer@example.com");
        PayingTestSupport.addCard(api, "payer@example.com", PayingTestSupport.CARD_NUMBER);
        // The expected token data is fetched straight from the API with the user's access token,
        // so the decoded code is compared with the server's value.
        final String tokenData = PayingTestSupport.call("GET", "v15/payment_token",
                PayingTestSupport.accessToken(api, "payer@example.com"), null).getAsJsonObject()
                .getAsJsonObject("payment_token").get("data").getAsString();

        final LevelUpCodeActivity codeScreen = PayingTestSupport.openCodeScreen();
        // Polls until a decodable QR code is shown.
        final String code = AppTestSupport.await(() -> shownCode(codeScreen));
        assertNotNull("no QR code shown", code);
        // The token data, the embedded colour, then the tip: percentage (0), 0.
        assertTrue(code, code.startsWith(tokenData) && code.endsWith("00000"));

        // The seek bar is looked up inside the tip selector fragment, which is found by the tag of
        // its class name.
        final SeekBar tip = (SeekBar) codeScreen.getSupportFragmentManager().findFragmentByTag(
                LevelUpCodeActivity$TipSelectorFragmentImpl.class.getName()).getView()
                .findViewById(android.R.id.progress);
        tip.setProgress(3);
        // Polls until the shown code differs from the untipped one, so the old image is not
        // mistaken for the new one.
        final String tipped = AppTestSupport.await(() -> {
            final String shown = shownCode(codeScreen);
            return shown != null && !shown.equals(code) ? shown : null;
        });
        // Only the last five characters may change: the code ended in 00000, and now the same
        // prefix must end in 00020.
        assertEquals(code.substring(0, code.length() - 5) + "00020", tipped);
    }

    @Test
    public void aUserWithoutAPaymentMethodIsLedToAddOne() throws Exception {
        AppTestSupport.signIn(api, "new.payer@example.com");
        final LevelUpCodeActivity codeScreen = PayingTestSupport.openCodeScreen();
        // Polls until the code screen has started an activity for a result.
        final ShadowActivity.IntentForResult notEligible = AppTestSupport.await(
                () -> shadowOf(codeScreen).getNextStartedActivityForResult());
        assertEquals(NotPaymentEligibleActivity.class.getName(),
                notEligible.intent.getComponent().getClassName());

        // The controller is kept so the screen can later be paused and resumed.
        final ActivityController<NotPaymentEligibleActivity> controller =
                Robolectric.buildActivity(NotPaymentEligibleActivity.class, notEligible.intent)
                        .setup();
        final NotPaymentEligibleActivity screen = controller.get();
        // Without an override text for no_credit_card, the API's message is shown.
        assertEquals("Add a payment method to pay with the app.",
                ((TextView) screen.findViewById(android.R.id.text1)).getText().toString());
        screen.findViewById(android.R.id.button1).performClick();
        assertEquals(SelectPaymentTypeActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Once a payment method is on file, the screen finds a payment token and closes.
        PayingTestSupport.addCard(api, "new.payer@example.com", PayingTestSupport.CARD_NUMBER);
        // A pause and resume is how the test makes the screen look for a payment token again after
        // the card was added.
        controller.pause().resume();
        assertNotNull(AppTestSupport.await(() -> screen.isFinishing() ? screen : null));
        // The screen must finish with RESULT_OK set for the code screen that started it.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /**
     * @return the text of the QR code the code screen shows, or null while it shows none.
     */
    private static String shownCode(final LevelUpCodeActivity codeScreen) {
        // Returns null while the view is missing, hidden or not holding a bitmap, so callers can
        // poll on it.
        final View codeView = codeScreen.findViewById(R.id.levelup_code);
        final Drawable drawable = null == codeView || !codeView.isShown() ? null
                : ((ImageView) codeView).getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            return null;
        }
        final Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // Pixels are copied row by row with the bitmap width as the stride, giving
        // RGBLuminanceSource one int per pixel.
        final int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // PURE_BARCODE tells the reader the image holds only the code, with nothing around it, as
        // the rendered bitmap does.
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                    Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        } catch (final ReaderException e) {
            // An image that does not decode counts as no code shown, so a poll keeps waiting.
            return null;
        }
    }
}
