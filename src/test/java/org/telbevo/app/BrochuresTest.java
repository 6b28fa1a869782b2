/*
 * Runs the brochure screens against the stub API server: the paged brochures list, the favourites
 * page, a brand's brochure screen and the slideshow. It also checks the day labels that the two
 * adapters build from start and end dates. The helpers reach into private fields by reflection.
 * shown reads the adapter's model list, and dragToEnd feeds the list's own scroll listeners the
 * events of a finger drag so that the paging code runs. serverDown stops the server part way
 * through a test and records uncaught exceptions, so tests can check that screens keep their
 * content and nothing crashes.
 */
package org.telbevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.fentarex.location.R;

import org.junit.Test;
import org.telbevo.app.Adapter.BrosurListeAdapter;
import org.telbevo.app.Adapter.KaydedilenAdapter;
import org.telbevo.app.Model.BrosurModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Brochures page with paging, brochure cards, favourites, a brand's brochures. */
public class BrochuresTest extends AppTestBase {

    /**
     * Looks in the framework fragment manager, not the support one, and gives null until a
     * SlideshowDialogFragment is shown under the "slideshow" tag.
     */
    static SlideshowDialogFragment slideshow(Activity activity) {
        return (SlideshowDialogFragment) activity.getFragmentManager().findFragmentByTag("slideshow");
    }

    private static List<BrosurModel> shown(RecyclerView list) throws Exception {
        // The private model list is read so that ids can be checked for duplicates, which the item
        // count alone cannot reveal.
        java.lang.reflect.Field f = BrosurListeAdapter.class.getDeclaredField("brosurModelList");
        f.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<BrosurModel> models = (List<BrosurModel>) f.get(list.getAdapter());
        return models;
    }

    /** Drags the list to its end, as a user's finger would. */
    private static void dragToEnd(RecyclerView list) throws Exception {
        // scrollToPosition moves the list to its end. Each listener is then given
        // SCROLL_STATE_DRAGGING and an onScrolled with dy 10, the events a finger drag would
        // produce.
        java.lang.reflect.Field f = RecyclerView.class.getDeclaredField("mScrollListeners");
        f.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<RecyclerView.OnScrollListener> listeners = (List<RecyclerView.OnScrollListener>) f.get(list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Host.run(100);
        // Iterates over a copy, so a listener that adds or removes listeners during the call
        // cannot break the loop.
        for (RecyclerView.OnScrollListener listener : new ArrayList<>(listeners)) {
            listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_DRAGGING);
            listener.onScrolled(list, 0, 10);
        }
    }

    private MainActivity main() {
        // Marks the first run as done, so MainActivity starts as on a later launch.
        pref("tokenDurum", 1);
        return start(MainActivity.class);
    }

    @Test
    public void brochuresLoadTenAPageWithoutDuplicatesAndStoreTheBrands() throws Exception {
        MainActivity main = main();
        RecyclerView list = main.findViewById(R.id.brosur_recyc);
        waitFor("first page", () -> list.getAdapter().getItemCount() == 10);
        // markaVarYok(7) returns 7 once brand 7 has been stored.
        waitFor("brands stored", () -> db().markaVarYok(7) == 7);
        dragToEnd(list);
        // The first page has 10 brochures, and the second drag loads the remaining 3, for 13 in
        // all.
        waitFor("second page", () -> list.getAdapter().getItemCount() == 13);
        // A third drag with nothing left to load must add nothing. The 500 ms wait lets any
        // request it starts finish.
        dragToEnd(list);
        Host.run(500);
        Set<Integer> ids = new HashSet<>();
        for (BrosurModel model : shown(list)) {
            ids.add(model.getId());
        }
        // 13 distinct ids across 13 rows means no brochure was added twice.
        assertEquals(13, ids.size());
        assertEquals(13, list.getAdapter().getItemCount());
    }

    @Test
    public void bitenlerLeavesOutEndedBrochures() throws Exception {
        // With bitenler set to 1, ended brochure 5 must be missing from the first page, and brand
        // 2's screen shows just one brochure.
        pref("bitenler", 1);
        MainActivity main = main();
        RecyclerView list = main.findViewById(R.id.brosur_recyc);
        waitFor("first page", () -> list.getAdapter().getItemCount() == 10);
        for (BrosurModel model : shown(list)) {
            assertFalse(model.getId() == 5);
        }
        Intent brand = new Intent(context(), MarkaBrosurlerActivity.class).putExtra("marka_id", 2).putExtra("marka_ad", "B");
        RecyclerView brandList = start(MarkaBrosurlerActivity.class, brand).findViewById(R.id.marka_recyc);
        waitFor("brand 2", () -> brandList.getAdapter() != null);
        assertEquals(1, brandList.getAdapter().getItemCount());
    }

    @Test
    public void tappingACardOpensItsPagesInTheSlideshow() {
        MainActivity main = main();
        RecyclerView list = main.findViewById(R.id.brosur_recyc);
        waitFor("first page", () -> list.getAdapter().getItemCount() == 10);
        // Holders exist only after layout, which this run allows.
        Host.run(200);
        View card = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Haftanın Fırsatları", ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
        // The card's "4 Sayfa" matches the four images the slideshow receives.
        assertEquals("4 Sayfa", ((TextView) card.findViewById(R.id.tv_page)).getText().toString());
        click(card);
        waitFor("slideshow", () -> slideshow(main) != null);
        assertEquals(4, slideshow(main).images.size());
    }

    @Test
    public void pagesStayWhenTheServerIsDown() throws Exception {
        // Brand 1 is made a favourite so the favourites page has brochures to ask for after the
        // server stops.
        db().FavoriMarkalarEkle(1, 1);
        MainActivity main = main();
        RecyclerView list = main.findViewById(R.id.brosur_recyc);
        waitFor("first page", () -> list.getAdapter().getItemCount() == 10);
        waitFor("brands stored", () -> db().markaVarYok(7) == 7);
        // From here every request fails, and crash[0] collects any uncaught exception.
        Throwable[] crash = serverDown();
        dragToEnd(list);
        View progress = main.getSupportFragmentManager().findFragmentByTag("f0").getView().findViewById(R.id.progressBar);
        // After the failed page load, the spinner of the first page, tagged "f0", must still be
        // hidden.
        waitFor("spinner stopped", () -> progress.getVisibility() == View.GONE);
        // Opening a card needs its pages from the server, so with the server down no slideshow may
        // appear. The end of the test checks this.
        click(list.findViewHolderForAdapterPosition(9).itemView);
        ViewPager2 pager = main.findViewById(R.id.pager);
        // Visits the favourites page, the brands page and a search, each of which needs the
        // server.
        pager.setCurrentItem(1, false);
        Host.run(300);
        pager.setCurrentItem(2, false);
        Host.run(300);
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        ((EditText) ((ViewGroup) main.findViewById(R.id.search_view)).getChildAt(0)).setText("tekno");
        Host.run(300);
        // Starting MainActivity again repeats its launch requests with no server.
        start(MainActivity.class);
        Host.run(300);
        // No crash, no slideshow, and the ten rows already loaded are still there.
        assertNull(crash[0]);
        assertNull(slideshow(main));
        assertEquals(10, list.getAdapter().getItemCount());
    }

    /**
     * Returns noon of today plus offset days, in Unix seconds. Starting from noon means a
     * daylight-saving hour can never push the result onto another date.
     */
    private static long day(int offset) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 12);
        cal.add(Calendar.DAY_OF_MONTH, offset);
        return cal.getTimeInMillis() / 1000;
    }

    private static String[] labels(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int label) {
        // The activity serves only as the context for each holder's parent FrameLayout. Each
        // position is then bound into a fresh holder without a RecyclerView.
        Activity activity = start(ErrorActivity.class);
        String[] out = new String[adapter.getItemCount()];
        for (int i = 0; i < out.length; i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
            adapter.onBindViewHolder(holder, i);
            out[i] = ((TextView) holder.itemView.findViewById(label)).getText().toString();
        }
        return out;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void dayLabelsFollowTheStartAndEndDates() {
        // Each pair is {start, end} in seconds. For example, {day(-3), day(5)} started three days
        // ago and ends in five, which gives "5 Gün Daha Geçerli". An end of 0 gives "Süre Belirli
        // Değil", and the last entry starts one hour after today's noon.
        long[][] dates = {{day(-3), day(5)}, {day(-3), day(1)}, {day(-3), day(0)}, {day(-3), day(-3)},
                {day(-3), 0}, {day(3), day(9)}, {day(1), day(9)}, {day(0) + 3600, day(9)}};
        List<BrosurModel> models = new ArrayList<>();
        for (long[] d : dates) {
            // Start and end go into the model as decimal strings of seconds.
            models.add(new BrosurModel(1, "B", "" + d[0], "" + d[1], 1, "M", "", 2));
        }
        String[] cards = labels((RecyclerView.Adapter) new BrosurListeAdapter(context(), models), R.id.tv_gun);
        assertEquals("5 Gün Daha Geçerli", cards[0]);
        assertEquals("Yarın Son", cards[1]);
        assertEquals("Bugün Son Günü", cards[2]);
        assertEquals("3 Gün Geçti", cards[3]);
        assertEquals("Süre Belirli Değil", cards[4]);
        assertEquals("3 Gün Sonra Başlayacak", cards[5]);
        assertEquals("Yarın Başlayacak", cards[6]);
        assertEquals("Bugün Başladı", cards[7]);

        // KaydedilenAdapter words the same dates its own way. Positions 1 and 6 are not checked
        // here.
        String[] saved = labels((RecyclerView.Adapter) new KaydedilenAdapter(context(), models), R.id.tarih);
        assertEquals("5 gün sonra bitecek", saved[0]);
        assertEquals("Bugün son", saved[2]);
        assertEquals("3 gün geçti", saved[3]);
        assertEquals("Süre belirli değil", saved[4]);
        assertEquals("3 gün sonra başlayacak", saved[5]);
        assertEquals("Bugün", saved[7]);
    }

    @Test
    public void favouritesShowTheFavouriteBrandsBrochures() {
        MainActivity main = main();
        ViewPager2 pager = main.findViewById(R.id.pager);
        pager.setCurrentItem(1, false);
        Host.run(300);
        View page = main.getSupportFragmentManager().findFragmentByTag("f1").getView();
        RecyclerView list = page.findViewById(R.id.brosur_recyc);
        // With no favourite brands, the favourites page shows its bos view.
        assertEquals(View.VISIBLE, page.findViewById(R.id.bos).getVisibility());

        // After brands 4 and 5 are stored as favourites, leaving page 1 and coming back makes it
        // load again, now with four brochures and bos hidden.
        db().FavoriMarkalarEkle(4, 2);
        db().FavoriMarkalarEkle(5, 2);
        pager.setCurrentItem(0, false);
        Host.run(100);
        pager.setCurrentItem(1, false);
        waitFor("favourites", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        assertEquals(View.GONE, page.findViewById(R.id.bos).getVisibility());
    }

    @Test
    public void brandBrochuresShowTheGridOrBosAndOpenAPushedBrochure() {
        Intent brand = new Intent(context(), MarkaBrosurlerActivity.class).putExtra("marka_id", 1)
                .putExtra("marka_ad", "Bereketli Sepet");
        MarkaBrosurlerActivity activity = start(MarkaBrosurlerActivity.class, brand);
        RecyclerView list = activity.findViewById(R.id.marka_recyc);
        waitFor("brand 1", () -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getItemCount());
        // The brand screen uses a two-column grid and puts the brand name from the intent in its
        // title.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals("Bereketli Sepet", activity.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());

        // With reklamsiz set to 1, the next screen hides its ad view.
        pref("reklamsiz", 1);
        MarkaBrosurlerActivity empty = start(MarkaBrosurlerActivity.class,
                new Intent(brand).putExtra("marka_id", 7).putExtra("ad", "Yeni").putExtra("liste_id", 6));
        waitFor("brand 7", () -> empty.findViewById(R.id.bos).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.marka_recyc).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.adView).getVisibility());
        waitFor("pushed brochure", () -> slideshow(empty) != null);
        assertEquals(2, slideshow(empty).images.size());

        ArrayList<String> images = new ArrayList<>(List.of(server.baseUrl() + "admin/sayfa/1/1.jpg"));
        // Given an "images" extra, the screen shows the slideshow immediately after start.
        MarkaBrosurlerActivity ready = start(MarkaBrosurlerActivity.class, new Intent(brand).putExtra("images", images));
        assertNotNull(slideshow(ready));

        // With the server down, tapping a brand card and opening a pushed brochure must both fail
        // quietly: no crash and no slideshow.
        Throwable[] crash = serverDown();
        click(list.findViewHolderForAdapterPosition(0).itemView);
        // Reset to -1 as in freshInstall, so this start sees the same value as a fresh install.
        MainActivity.sinir = -1;
        MarkaBrosurlerActivity failed = start(MarkaBrosurlerActivity.class,
                new Intent(brand).putExtra("ad", "Yeni").putExtra("liste_id", 6));
        Host.run(300);
        assertNull(crash[0]);
        assertNull(slideshow(activity));
        assertNull(slideshow(failed));
    }
}
