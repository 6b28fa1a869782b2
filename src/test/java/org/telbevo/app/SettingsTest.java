/*
 * Drives the settings screens, the contact form and the rating dialog through their views, then
 * checks what lands in the database, in SharedPreferences and on screen. Brand switches in
 * BildirimAyarlarActivity's RecyclerView write straight to the database. AyarlarActivity's
 * switches and start-page controls store ints in the shared preferences and change their labels.
 * The contact test sends once to the test server and once after serverDown. The rating test walks
 * RatDialog through a series of launches and manageRatDialog calls.
 */
package org.telbevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentarex.location.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.telbevo.app.Utils.RatDialog;

/** Brand notification settings, app settings, contact form, rating prompt. */
public class SettingsTest extends AppTestBase {

    /**
     * Reads the text of the TextView with the given id under root, either a list row or a window's
     * decor view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void brandSwitchesAreStoredAtOnce() {
        // Brand 1 starts enabled and brand 2 disabled, so the first two rows show the switch on
        // and off.
        db().markaEkle(1, "Bereketli Sepet", 1);
        db().markaEkle(2, "Tekno Yaka", 2);
        db().markaBildirimGuncelle(2, 0);
        BildirimAyarlarActivity settings = start(BildirimAyarlarActivity.class);
        RecyclerView list = settings.findViewById(R.id.ayarlar_recyc);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Bereketli Sepet", text(first, R.id.ad));
        assertTrue(((Switch) first.findViewById(R.id.switch1)).isChecked());
        assertFalse(((Switch) second.findViewById(R.id.switch1)).isChecked());

        // Each click flips the switch and the stored status at once, with no save step: brand 1
        // becomes 0 and brand 2 becomes 1.
        click(first.findViewById(R.id.switch1));
        click(second.findViewById(R.id.switch1));
        assertEquals(0, db().markaBildirimDurum(1));
        assertEquals(1, db().markaBildirimDurum(2));

        // Scrolling hands the first row's views to the second brand, now on.
        list.getAdapter().bindViewHolder(list.findViewHolderForAdapterPosition(0), 1);
        // Rebinding the first holder to position 1 shows brand 2's stored 1 on the reused switch.
        // Brand 1 must still read 0, which shows that setting the checked state while binding does
        // not write to the brand the row held before.
        assertTrue(((Switch) first.findViewById(R.id.switch1)).isChecked());
        assertEquals(0, db().markaBildirimDurum(1));
    }

    @Test
    public void appSettingsStoreTheSwitchesAndTheStartPage() {
        AyarlarActivity settings = start(AyarlarActivity.class);
        SharedPreferences prefs = SharedPreference.getInstance(settings).getShared();
        View root = settings.getWindow().getDecorView();
        assertEquals("Bitenleri Göster", text(root, R.id.bitenler));
        // Each switch stores 1 under its key (bitenler, then bildirim) and swaps its label to the
        // other wording. The getInt default of 0 keeps an unwritten key from passing.
        click(settings, R.id.switch1_bitenler);
        assertEquals(1, prefs.getInt("bitenler", 0));
        assertEquals("Bitenleri Gösterme", text(root, R.id.bitenler));

        assertEquals("Bildirimler açık", text(root, R.id.bildirim_durum));
        click(settings, R.id.switch1_bildirim_durum);
        assertEquals(1, prefs.getInt("bildirim", 0));
        assertEquals("Bildirimler kapalı", text(root, R.id.bildirim_durum));

        assertEquals("Brosurler", text(root, R.id.acilis_yazi));
        // Tapping the start-page text stores acilis 1 and shows "Favorilerim"; tapping the image
        // stores 0 and shows "Brosurler" again. The default passed to getInt is the opposite value
        // each time, so a missing key fails the check.
        click(settings, R.id.acilis_yazi);
        assertEquals(1, prefs.getInt("acilis", 0));
        assertEquals("Favorilerim", text(root, R.id.acilis_yazi));
        click(settings, R.id.acilis_resim);
        assertEquals(0, prefs.getInt("acilis", 1));
        assertEquals("Brosurler", text(root, R.id.acilis_yazi));
    }

    @Test
    public void contactFormRefusesEmptyFieldsAndSendsTheMessage() {
        IletisimActivity contact = start(IletisimActivity.class);
        EditText name = contact.findViewById(R.id.adsoyad);
        EditText mail = contact.findViewById(R.id.email);
        EditText message = contact.findViewById(R.id.mesaj);
        name.setText("Ayşe Yılmaz");
        message.setText("Merhaba");
        // With the mail field empty, the form only shows the toast and opens no dialog.
        click(contact, R.id.btn_gonder);
        assertEquals("Boş alan bırakmayınız", ShadowToast.getTextOfLatestToast());
        assertNull(dialog());

        mail.setText("ayse@example.org");
        click(contact, R.id.btn_gonder);
        waitFor("answer", () -> dialog() != null);
        assertEquals("Başarıyla gönderildi.", text(dialog(), android.R.id.message));
        // A successful send shows the success dialog and clears all three fields. The
        // concatenation is empty only when every field is empty.
        assertEquals("", name.getText().toString() + mail.getText() + message.getText());

        // The success dialog is kept so the wait below ends only on a new one. After serverDown,
        // the failure dialog appears and the entered message stays in the field.
        Dialog sent = dialog();
        serverDown();
        name.setText("Ayşe Yılmaz");
        mail.setText("ayse@example.org");
        message.setText("Merhaba");
        click(contact, R.id.btn_gonder);
        waitFor("failure", () -> dialog() != sent);
        assertEquals("Mesaj gönderilirken hata oluştur.", text(dialog(), android.R.id.message));
        assertEquals("Merhaba", message.getText().toString());
    }

    @Test
    public void ratingPromptComesEverySecondLaunchUntilALowRating() {
        // With tokenDurum set, the first MainActivity launch shows no prompt and the second one
        // does.
        pref("tokenDurum", 1);
        start(MainActivity.class);
        assertNull(dialog());
        MainActivity main = start(MainActivity.class);
        Dialog prompt = dialog();
        assertTrue(prompt.isShowing());
        ((RatingBar) prompt.findViewById(R.id.rate_star)).setRating(5);
        // A rating of 5 closes the prompt after the short run and records UserReviewedAboveFour in
        // the RatDialog preferences.
        Host.run(100);
        assertFalse(prompt.isShowing());
        SharedPreferences rat = main.getSharedPreferences("RatDialog", 0);
        assertTrue(rat.getBoolean("UserReviewedAboveFour", false));

        // Of two more manageRatDialog calls, the first leaves the same dialog as the latest and
        // the second shows a new prompt.
        new RatDialog(main).manageRatDialog(main);
        assertEquals(prompt, dialog());
        new RatDialog(main).manageRatDialog(main);
        prompt = dialog();
        ((RatingBar) prompt.findViewById(R.id.rate_star)).setRating(2);
        // A rating of 2 followed by the maybe button shows the thanks toast and starts a chooser
        // around a mailto intent addressed to Publisher.email. The loop skips any other started
        // intents until it reaches the chooser.
        click(prompt.findViewById(R.id.maybe));
        assertEquals("We thank you!", ShadowToast.getTextOfLatestToast());
        Intent mail = next(main);
        while (!Intent.ACTION_CHOOSER.equals(mail.getAction())) {
            mail = next(main);
        }
        Intent sendTo = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", sendTo.getDataString());
        assertEquals(Publisher.email, sendTo.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // After the low rating, two more calls bring up no new dialog, and SaveState still reads
        // 1.
        new RatDialog(main).manageRatDialog(main);
        new RatDialog(main).manageRatDialog(main);
        assertEquals(prompt, dialog());
        assertEquals(1, rat.getInt("SaveState", 0));
    }
}
