/*
 * Drives MainActivity's brands tab against the stub API server and reads results back from the
 * Database. The tests check the header and brand layout, the favourite and notification switches
 * on each brand, brand search, and the category dialogs that act on every brand in a category.
 * Each test first calls openBrandsPage. It marks the first run as done, waits until the brochures
 * page has stored brand 7, switches the pager to page 2 and waits for the grid's ten rows.
 */
package org.telbevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.fentarex.location.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.telbevo.app.Adapter.BaseGridListAdapter;

/** The brands page, brand search and the category dialogs. */
public class BrandsTest extends AppTestBase {

    /**
     * Set by openBrandsPage, so every test must call it before using these fields.
     */
    private MainActivity main;
    private RecyclerView grid;

    private void openBrandsPage() {
        // Saved as MainActivity would save it after the welcome screen, so this start behaves like
        // a later launch.
        pref("tokenDurum", 1);
        main = start(MainActivity.class);
        // The brochures page copies the brands into SQLite; the brands page reads their switches.
        waitFor("brands stored", () -> db().markaVarYok(7) != -1);
        ((ViewPager2) main.findViewById(R.id.pager)).setCurrentItem(2, false);
        // Gives the pager time to create the brands page before its grid is looked up.
        Host.run(200);
        grid = main.findViewById(R.id.marka_recy);
        // Ten rows are the seven brands plus one header for each of the three categories.
        waitFor("brands", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 10);
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition gives null for rows that are not laid out, so the row
        // is scrolled into view and the looper is run first.
        grid.scrollToPosition(position);
        Host.run(100);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void brandsAreGroupedUnderCategoryHeadersWithStoredToggles() {
        openBrandsPage();
        RecyclerView.Adapter<?> adapter = grid.getAdapter();
        // Market: 3 brands, Elektronik: 2, Giyim: 2, each run led by a header row.
        for (int position = 0; position < 10; position++) {
            // Market's header at 0 is followed by brands 1 to 3, Elektronik's header at 4 by rows
            // 5 and 6, and Giyim's header at 7 by rows 8 and 9.
            boolean header = position == 0 || position == 4 || position == 7;
            assertEquals(header ? BaseGridListAdapter.TYPE_HEADER : BaseGridListAdapter.TYPE_ITEM,
                    adapter.getItemViewType(position));
        }
        // A header row takes a span size of 2.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup().getSpanSize(0));

        // Row 1 is brand id 1, the id that the database checks and the opened intent below refer
        // to.
        View cell = row(1);
        click(cell.findViewById(R.id.favori_ekle));
        // The favourite button toggles: the first click stores brand 1 (1), and the second removes
        // it (-1).
        assertEquals(1, db().FavoriMarkalarBul(1));
        click(cell.findViewById(R.id.favori_ekle));
        assertEquals(-1, db().FavoriMarkalarBul(1));
        click(cell.findViewById(R.id.bildirim_ekle));
        assertEquals(0, db().markaBildirimDurum(1));

        // Other activities may be started before the brand screen, so started intents are drained
        // until the MarkaBrosurlerActivity one appears.
        click(cell);
        Intent open = next(main);
        while (open != null && !MarkaBrosurlerActivity.class.getName().equals(target(open))) {
            open = next(main);
        }
        assertEquals(1, open.getIntExtra("marka_id", 0));
        assertEquals("Bereketli Sepet", open.getStringExtra("marka_ad"));
    }

    @Test
    public void searchShowsMatchingBrandsInThreeColumns() {
        openBrandsPage();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Runs the toolbar's search action as a tap would, which makes the search view visible.
        toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        View search = main.findViewById(R.id.search_view);
        assertEquals(View.VISIBLE, search.getVisibility());

        ((EditText) ((ViewGroup) search).getChildAt(0)).setText("tekno");
        // Typing "tekno" leaves two items, and search results switch the grid to three columns.
        waitFor("results", () -> grid.getAdapter().getItemCount() == 2);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("Tekno Yaka", ((BaseGridListAdapter) grid.getAdapter()).getItemName(1));
    }

    @Test
    public void categoryDialogsSwitchNotificationsAndFavouritesForAllItsBrands() {
        openBrandsPage();
        // Row 0 is the Market header, and its tumalarm button opens the notification dialog for
        // the whole category.
        click(row(0).findViewById(R.id.tumalarm));
        Dialog dialog = dialog();
        assertEquals("Market kategorisinde 3 marka bulunuyor", text(dialog, R.id.kategori_ad));
        assertEquals("3 firmadan bildirim alıyorsunuz", text(dialog, R.id.yazi));
        // kaldir turns off notifications for all three Market brands. markaDurumSay(2) still
        // counting 2 shows that brands in other categories are untouched.
        click(dialog.findViewById(R.id.kaldir));
        assertEquals(0, db().markaDurumSay(1));
        assertEquals(2, db().markaDurumSay(2));
        assertEquals("Market kategorisinde tüm bildirimler kapatıldı", ShadowToast.getTextOfLatestToast());

        // Waiting for the ten rows again ensures row(0) reads a holder from the reloaded grid.
        waitFor("reload", () -> grid.getAdapter().getItemCount() == 10);
        click(row(0).findViewById(R.id.tumfavori));
        dialog = dialog();
        assertEquals("0 firma favori listenizde", text(dialog, R.id.yazi));
        // sec makes every Market brand a favourite, so the list reads (1,2,3) and the category
        // count is 3.
        click(dialog.findViewById(R.id.sec));
        assertEquals("(1,2,3)", db().FavoriMarkalarListe());
        assertEquals(3, db().favoriMarkaSay(1));
        waitFor("reload", () -> grid.getAdapter().getItemCount() == 10);
        click(row(0).findViewById(R.id.tumfavori));
        click(dialog().findViewById(R.id.kaldir));
        assertEquals("()", db().FavoriMarkalarListe());
        // The second tap showed a new dialog, so it differs from the first one.
        assertNotEquals(dialog, dialog());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("favorilerden kaldırıldı"));
    }
}
