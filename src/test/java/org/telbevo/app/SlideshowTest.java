/*
 * Tests SlideshowDialogFragment inside MarkaBrosurlerActivity, and the KaydedilenlerActivity list
 * that reopens saved brochures. The open helper builds an intent with page image URLs on the test
 * server, starts the activity, takes its slideshow fragment and lets 600 ms run. Ad behaviour is
 * read back from log lines under the Ads tag. MainActivity.sinir, a static field, is set in each
 * test to decide after how many page changes an interstitial appears.
 */
package org.telbevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.location.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The slideshow and the saved brochures. */
public class SlideshowTest extends AppTestBase {

    /**
     * Counts the Ads log messages that start with the given prefix, so repeated loads or shows add
     * up.
     */
    private static long adLogs(String message) {
        return ShadowLog.getLogsForTag("Ads").stream().filter(l -> l.msg.startsWith(message)).count();
    }

    /**
     * Builds one URL per page, from 1 to pages inclusive, under the first brochure's folder on the
     * test server.
     */
    private SlideshowDialogFragment open(int pages) {
        ArrayList<String> images = new ArrayList<>();
        for (int n = 1; n <= pages; n++) {
            images.add(server.baseUrl() + "admin/sayfa/1/" + n + ".jpg");
        }
        Intent intent = new Intent(context(), MarkaBrosurlerActivity.class).putExtra("marka_id", 1)
                .putExtra("marka_ad", "Bereketli Sepet").putExtra("ad", "Haftanın Fırsatları").putExtra("id", 1)
                .putStringArrayListExtra("images", images);
        SlideshowDialogFragment slideshow = BrochuresTest.slideshow(start(MarkaBrosurlerActivity.class, intent));
        Host.run(600);
        return slideshow;
    }

    @Test
    public void slideshowJumpsStepsSavesSharesAndShowsAnInterstitialEverySinirPages() {
        MainActivity.sinir = 3;
        SlideshowDialogFragment slideshow = open(4);
        View root = slideshow.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.paylas).getVisibility());

        ((Spinner) root.findViewById(R.id.spinner)).setSelection(2);
        Host.run(100);
        assertEquals(2, slideshow.viewPager.getCurrentItem());
        // Four pages end at index 3, so the second ileri click leaves the pager where it is and is
        // not a page change.
        click(root.findViewById(R.id.ileri));
        click(root.findViewById(R.id.ileri));
        assertEquals(3, slideshow.viewPager.getCurrentItem());
        click(root.findViewById(R.id.geri));
        assertEquals(2, slideshow.viewPager.getCurrentItem());
        // Page changes 1, 2 and 3: the third is a multiple of sinir.
        assertEquals(1, adLogs("InterstitialAd load"));
        assertEquals(1, adLogs("InterstitialAd show"));

        // kaydet toggles. The first click saves brochure 1 with a "Kaydedildi" toast, and the
        // second removes it with "Kaldırıldı".
        click(root.findViewById(R.id.kaydet));
        assertEquals(1, db().kaydedilenBul(1));
        assertEquals("Kaydedildi", ShadowToast.getTextOfLatestToast());
        click(root.findViewById(R.id.kaydet));
        assertEquals(-1, db().kaydedilenBul(1));
        assertEquals("Kaldırıldı", ShadowToast.getTextOfLatestToast());

        click(root.findViewById(R.id.paylas));
        Intent[] chooser = new Intent[1];
        // The chooser is started asynchronously, so the array captures it once next returns
        // non-null. The wrapped SEND intent shares a content URI under the app's provider
        // authority and grants read permission.
        waitFor("share", () -> (chooser[0] = next(slideshow.getActivity())) != null);
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.fentarex.location.provider", send.getClipData().getItemAt(0).getUri().getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void adFreeSlideshowShowsNoAds() throws InterruptedException {
        // With reklamsiz 1, even sinir 1 loads no interstitial over two page changes, and the
        // banner view is GONE.
        pref("reklamsiz", 1);
        MainActivity.sinir = 1;
        SlideshowDialogFragment slideshow = open(3);
        click(slideshow.getView().findViewById(R.id.ileri));
        click(slideshow.getView().findViewById(R.id.ileri));
        assertEquals(2, slideshow.viewPager.getCurrentItem());
        assertEquals(0, adLogs("InterstitialAd load"));
        assertEquals(View.GONE, slideshow.getView().findViewById(R.id.adView).getVisibility());

        // Closed while its controls are still being revealed.
        Throwable[] crash = recordCrashes();
        // A second slideshow is dismissed right after opening. recordCrashes must stay empty once
        // the app threads have finished.
        SlideshowDialogFragment closed = open(3);
        closed.dismiss();
        Host.run(50);
        finishAppThreads();
        assertNull(crash[0]);
    }

    @Test
    public void savedBrochuresOpenAndAreRemovedAfterAsking() {
        // Two saved ids give two rows. Tapping the first row opens its slideshow, which has four
        // images.
        db().kaydedilenEkle(1);
        db().kaydedilenEkle(9);
        KaydedilenlerActivity saved = start(KaydedilenlerActivity.class);
        RecyclerView list = saved.findViewById(R.id.kaydedilen_list_recyc);
        waitFor("saved list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        Host.run(100);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        click(row);
        waitFor("slideshow", () -> BrochuresTest.slideshow(saved) != null);
        assertEquals(4, BrochuresTest.slideshow(saved).images.size());

        // kaldir asks for confirmation first. The positive button removes id 1, leaving "(9)", and
        // the list reloads to one row.
        click(row.findViewById(R.id.kaldir));
        assertEquals("Emin misiniz ?", text(dialog(), androidx.appcompat.R.id.alertTitle));
        click(dialog().findViewById(android.R.id.button1));
        assertEquals("(9)", db().kaydedilenlerListe());
        waitFor("reload", () -> list.getAdapter().getItemCount() == 1);

        // Id 1 is saved again but the list is not reloaded. With the server down, tapping the row
        // and removing it must not crash, and the row count stays 1.
        db().kaydedilenEkle(1);
        Throwable[] crash = serverDown();
        View left = list.findViewHolderForAdapterPosition(0).itemView;
        click(left);
        click(left.findViewById(R.id.kaldir));
        click(dialog().findViewById(android.R.id.button1));
        Host.run(300);
        assertNull(crash[0]);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
