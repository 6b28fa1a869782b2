package org.telbevo.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.fentarex.location.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.telbevo.app.billing.BillingManager;

import java.util.List;

/** The ad-free subscription. */
public class SubscriptionTest extends AppTestBase {

    /**
     * Each call starts a new MainActivity, so the purchase test can call it a second time to get a
     * later start that shares the same stored preferences.
     */
    private MainActivity main() {
        pref("tokenDurum", 1);
        return start(MainActivity.class);
    }

    /**
     * Returns the dialog title followed by every list item, so the array has one more entry than
     * the list: four periods give five strings.
     */
    private static String[] options(MainActivity main, boolean subscribed, boolean autoRenew, String sku) {
        main.mSubscribedToDelaroy = subscribed;
        main.mAutoRenewEnabled = autoRenew;
        main.mDelaroySku = sku;
        main.onSubscribeButtonClicked();
        ListView list = ((AlertDialog) dialog()).getListView();
        String[] out = new String[list.getCount() + 1];
        out[0] = text(dialog(), androidx.appcompat.R.id.alertTitle);
        for (int i = 0; i < list.getCount(); i++) {
            out[i + 1] = list.getItemAtPosition(i).toString();
        }
        dialog().dismiss();
        return out;
    }

    @Test
    public void periodsAndTitleFollowTheSubscriptionState() {
        MainActivity main = main();
        String monthly = main.getString(R.string.subscription_period_monthly);
        String three = main.getString(R.string.subscription_period_threemonth);
        String six = main.getString(R.string.subscription_period_sixmonth);
        String yearly = main.getString(R.string.subscription_period_yearly);
        // Not subscribed gives the plain prompt with all four periods, and subscribed without
        // auto-renew gives the re-signup prompt with all four as well.
        assertArrayEquals(new String[] {main.getString(R.string.subscription_period_prompt), monthly, three, six, yearly},
                options(main, false, false, ""));
        assertArrayEquals(new String[] {main.getString(R.string.subscription_resignup_prompt), monthly, three, six, yearly},
                options(main, true, false, "aylik"));
        // With auto-renew on, the current period drops out of the list, e.g. sku "ucaylik" leaves
        // monthly, six-month and yearly; this also ties each sku string to its period.
        String update = main.getString(R.string.subscription_update_prompt);
        assertArrayEquals(new String[] {update, three, six, yearly}, options(main, true, true, "aylik"));
        assertArrayEquals(new String[] {update, monthly, six, yearly}, options(main, true, true, "ucaylik"));
        assertArrayEquals(new String[] {update, monthly, three, yearly}, options(main, true, true, "altiaylik"));
        assertArrayEquals(new String[] {update, monthly, three, six}, options(main, true, true, "yillik"));
    }

    @Test
    public void purchaseIsRefusedByTheStandInAndACompletedOneRemovesAds() throws Exception {
        MainActivity main = main();
        waitFor("start-up purchase query",
                () -> ShadowLog.getLogsForTag(MainActivity.TAG).stream().anyMatch(l -> l.msg.startsWith("onEmptyPurchased")));
        main.onSubscribeButtonClicked();
        // The user is not subscribed here, so the list holds all four periods and position 1 is
        // the three-month one, "ucaylik".
        main.onClick(dialog(), 1);
        assertEquals("ucaylik", main.mSelectedSubscriptionPeriod);
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor("refusal", () -> "Ödeme hizmeti kullanılamıyor".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, SharedPreference.getInstance(main).getShared().getInt("reklamsiz", 0));

        java.lang.reflect.Field field = MainActivity.class.getDeclaredField("billingManager");
        field.setAccessible(true);
        Purchase bought = new Purchase("{\"productId\":\"aylik\",\"purchaseToken\":\"t-1\",\"purchaseState\":"
                + Purchase.PurchaseState.PURCHASED + ",\"acknowledged\":false,\"autoRenewing\":true}", "");
        ((BillingManager) field.get(main)).onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), List.of(bought));
        // The autoRenewing flag in the JSON is what sets mAutoRenewEnabled; the ad-free flag
        // becomes 1 and the banner is hidden.
        waitFor("purchase complete", () -> main.mSubscribedToDelaroy);
        assertTrue(main.mAutoRenewEnabled);
        assertEquals(1, SharedPreference.getInstance(main).getShared().getInt("reklamsiz", 0));
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
        assertEquals("Yeniden başlat", text(dialog(), androidx.appcompat.R.id.alertTitle));
        // The purchase was "aylik" with auto-renew on, so the update list opens with the
        // three-month period, as in the first test.
        main.onSubscribeButtonClicked();
        assertEquals(main.getString(R.string.subscription_period_threemonth),
                ((AlertDialog) dialog()).getListView().getItemAtPosition(0).toString());

        // A later start where the billing client knows no purchase brings the banner back.
        MainActivity later = main();
        // The default of 1 means the wait passes only once the key is actually stored as 0, not
        // while it is missing.
        waitFor("ads back", () -> SharedPreference.getInstance(later).getShared().getInt("reklamsiz", 1) == 0);
        assertEquals(1, ((ViewGroup) later.findViewById(R.id.adView)).getChildCount());
    }
}
