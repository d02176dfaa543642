/*
 * Drives the wear group's screens under Robolectric against the StandInBackend rule's data. Each
 * test opens group "m4" through KindSteps.openGroup and follows every tap to the activity it
 * starts. Each step takes the intent the previous screen recorded with
 * shadowOf(...).getNextStartedActivity() and builds that screen with the private open helper,
 * which settles the backend once before any list is read. Row counts come from MakeupGroupTest's
 * list and rows helpers and from the local looks helper. Some tests first change the backend's
 * sorts, styles and tags with Screens.backendGet, and then open the style or search screen
 * directly.
 */
package com.midenix.meila.mass;

import static com.midenix.meila.mass.KindSteps.openGroup;
import static com.midenix.meila.mass.MakeupGroupTest.list;
import static com.midenix.meila.mass.MakeupGroupTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.midenix.meila.R;
import com.midenix.meila.Shown;
import com.midenix.meila.StandInBackend;
import com.midenix.meila.bean.WearTag;
import com.midenix.meila.home.Screens;
import com.midenix.meila.mass.wearmass.WearAlbumActivity;
import com.midenix.meila.mass.wearmass.WearAlbumDetailActivity;
import com.midenix.meila.mass.wearmass.WearMassFragment;
import com.midenix.meila.mass.wearmass.WearSearchActivity;
import com.midenix.meila.mass.wearmass.WearSelectedTagShowActivity;
import com.midenix.meila.mass.wearmass.WearShowActivity;
import com.midenix.meila.mass.wearmass.WearStyleActivity;
import com.midenix.meila.user.UserInfoCenterActivity;
import com.midenix.meila.widget.pla.xlist.XListView;
import com.midenix.meila.widget.stickylistheaders.StickyListHeadersListView;

import java.net.URLEncoder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The wear group's page (jump_label "dress"): its looks, albums, show, style selection and search. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WearGroupTest {
    /**
     * JUnit makes a new test object for each test method, so each test gets its own StandInBackend
     * instance from this field.
     */
    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * Runs the activity through create, start, resume and visible with setup(), then settles the
     * backend so the screen's first load is in before the caller looks at its views.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        StandInBackend.settle();
        return a;
    }

    /**
     * Counts the items in the adapter of the XListView with id data_listview, the list the show,
     * tag and search screens share. The tests compare this count with 0 or 1.
     */
    private static int looks(Activity a) {
        return ((XListView) a.findViewById(R.id.data_listview)).getAdapter().getCount();
    }

    @Test
    public void pageListsLooksAlbumsAndTheShow() throws Exception {
        MassDetailFragmentActivity page = openGroup("m4");
        // The group page hosts its content as a fragment in rl_base_fragmentactivity_fragment, and
        // for this group that fragment must be WearMassFragment.
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.rl_base_fragmentactivity_fragment) instanceof WearMassFragment);
        ListView looks = ((StickyListHeadersListView) page.findViewById(R.id.list)).getListView();
        // This checks only a lower bound, not an exact number of looks.
        assertTrue(looks.getAdapter().getCount() >= 2);

        page.findViewById(R.id.iv_wear_album).performClick();
        // The album button starts WearAlbumActivity. Its intent is taken from the page's queue of
        // started activities and opened with open.
        WearAlbumActivity albums = open(WearAlbumActivity.class, shadowOf(page).getNextStartedActivity());
        ListView albumList = list(albums, R.id.data_listview);
        assertEquals(1, rows(albumList));
        // Position getHeaderViewsCount() is the first real album row: with one header view the
        // click goes to position 1, not to the header.
        albumList.performItemClick(null, albumList.getHeaderViewsCount(), 0);
        WearAlbumDetailActivity album = open(WearAlbumDetailActivity.class, shadowOf(albums).getNextStartedActivity());
        assertEquals(1, rows(list(album, R.id.data_listview)));

        // The album step already took its intent from the page's queue, so the next intent the
        // page records is the show screen's.
        page.findViewById(R.id.iv_wear_show).performClick();
        assertEquals(1, looks(open(WearShowActivity.class, shadowOf(page).getNextStartedActivity())));
    }

    @Test
    public void aLooksNameOpensItsUser() throws Exception {
        MassDetailFragmentActivity page = openGroup("m4");
        ListView looks = ((StickyListHeadersListView) page.findViewById(R.id.list)).getListView();
        // For example, with one list header the first look sits at position 2, just after the
        // date's section header at position 1.
        int first = looks.getHeaderViewsCount() + 1; // after the date's section header
        for (int k = 0; k < 2; k++) { // the left and right cells of one date
            // Taps the view in that row whose text is the writer's name. Both cells must open the
            // same user, u2.
            Shown.tap(Screens.row(looks, first + k), "花颜君");
            Intent it = shadowOf(page).getNextStartedActivity();
            // The started intent must name UserInfoCenterActivity and carry the writer's slug in
            // the extra "user slug".
            assertEquals(UserInfoCenterActivity.class.getName(), it.getComponent().getClassName());
            assertEquals("u2", it.getStringExtra("user slug"));
        }
        // the date's third look, in a left cell scrolled into the first's place: no date of its own
        assertEquals("花颜君|风衣叠穿|", Shown.texts(Screens.row(looks, first + 2)));
    }

    /** A day that comes again a year later (after another day) gets its own date; no look is lost. */
    @Test
    public void aDayOfAnotherYearKeepsTheLooksOfBoth() throws Exception {
        MassDetailFragmentActivity page = openGroup("m4");
        ListView looks = ((StickyListHeadersListView) page.findViewById(R.id.list)).getListView();
        // Gathers the text of every row, so looks lower down are checked as well as those on the
        // first screen.
        String shown = com.midenix.meila.search.Screens.texts(looks); // every row, scrolled a screen at a time
        // The assertion message includes everything shown, so a failure also shows which of the
        // five titles is missing.
        for (String look : new String[] {"白衬衫配牛仔", "卫衣叠穿", "风衣叠穿", "针织开衫", "格纹大衣"})
            assertTrue(look + " in " + shown, shown.contains(look));
    }

    @Test
    public void styleSelectionShowsATagsLooksAndSearchFindsLooks() throws Exception {
        MassDetailFragmentActivity page = openGroup("m4");
        // The style button opens the style selection screen.
        page.findViewById(R.id.iv_wear_style).performClick();
        WearStyleActivity style = open(WearStyleActivity.class, shadowOf(page).getNextStartedActivity());
        // The sorts list, list_lv_1, holds exactly one sort with the backend's default data.
        assertEquals(1, ((ListView) style.findViewById(R.id.list_lv_1)).getAdapter().getCount());
        ListView tags = ((StickyListHeadersListView) style.findViewById(R.id.list_lv_style_item)).getListView();
        KindSteps.row(tags, 1).findViewById(R.id.wear_style_item_parent_1).performClick(); // after its section's header, the row of the sort's tags: 衬衫
        WearSelectedTagShowActivity shirts = open(WearSelectedTagShowActivity.class, shadowOf(style).getNextStartedActivity());
        // Exactly one stored look carries the tag 衬衫.
        assertEquals(1, looks(shirts));

        // The search box is on the style screen, so the search intent is read from the style
        // screen's shadow, not the group page's.
        style.findViewById(R.id.txtSearch).performClick();
        WearSearchActivity search = open(WearSearchActivity.class, shadowOf(style).getNextStartedActivity());
        EditText keyword = (EditText) search.findViewById(R.id.txtSearch);
        keyword.setText("卫衣"); // a word of no stored look's title
        // Sends IME_ACTION_SEARCH to the field, as the keyboard's search key does, so the search
        // starts without a button.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Lets the search's backend answer be applied before the list is counted.
        StandInBackend.settle();
        assertEquals(0, looks(search));
        keyword.setText("衬衫"); // a word of the stored look 条纹衬衫配半裙
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandInBackend.settle();
        assertEquals(1, looks(search));
    }

    /** Another sort's tag without a slug, shown in the cell of the last sort's tag, shows its own title and opens itself. */
    @Test
    public void aTagWithoutASlugShowsItselfInTheCellOfTheLastSortsTag() throws Exception {
        // Each value is URL-encoded because the sort title and the tags' JSON travel in the query
        // string.
        Screens.backendGet(backend, "/circle/wear/sort/add?slug=ws2&title=" + URLEncoder.encode("下装", "UTF-8")); // the first sort now
        // Adds a style under sort ws2 with one tag, wt3 (长裙), so that ws2's tag row has a tag of
        // its own.
        Screens.backendGet(backend, "/circle/wear/style/add?sort_slug=ws2&slug=ws2&tags=" + URLEncoder.encode("[{\"slug\":\"wt3\",\"title\":\"长裙\"}]", "UTF-8"));
        // Replaces ws1's tags with a single tag that has a title but no slug.
        Screens.backendGet(backend, "/circle/wear/style/set?slug=ws1&tags=" + URLEncoder.encode("[{\"title\":\"衬衫\"}]", "UTF-8"));
        // Opens the style screen straight from its start intent, with a null argument, rather than
        // through the group page.
        WearStyleActivity style = open(WearStyleActivity.class, WearStyleActivity.getStartActIntent(RuntimeEnvironment.getApplication(), null));
        ListView tags = ((StickyListHeadersListView) style.findViewById(R.id.list_lv_style_item)).getListView();
        // Since ws2 is now listed first, row 1's first cell shows ws2's tag, 长裙.
        assertEquals("长裙|", Shown.texts(KindSteps.row(tags, 1).findViewById(R.id.wear_style_item_parent_1)));
        // Row 1 of the sorts list is the second sort, ws1, because ws2 now comes first.
        KindSteps.row((ListView) style.findViewById(R.id.list_lv_1), 1).performClick(); // 上装
        StandInBackend.settle();
        // Looks the cell up again after the sort change, rather than reusing the view read before
        // it.
        View cell = KindSteps.row(tags, 1).findViewById(R.id.wear_style_item_parent_1);
        assertEquals("衬衫|", Shown.texts(cell));
        cell.performClick();
        // The started intent carries the chosen WearTag as the serializable extra "tag". Its title
        // must be the slugless tag's own, 衬衫.
        assertEquals("衬衫", ((WearTag) shadowOf(style).getNextStartedActivity().getSerializableExtra("tag")).title);
    }

    @Test
    public void aSearchThatFindsNothingNoLongerShowsTheLastSearchsLooks() throws Exception {
        // Opens the search screen on its own, from getStartActIntent with a null argument.
        WearSearchActivity search = open(WearSearchActivity.class,
                WearSearchActivity.getStartActIntent(RuntimeEnvironment.getApplication(), null));
        EditText keyword = (EditText) search.findViewById(R.id.txtSearch);
        keyword.setText("衬衫");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandInBackend.settle();
        // The first search finds the one look whose title contains 衬衫.
        assertEquals(1, looks(search));
        keyword.setText("卫衣");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandInBackend.settle();
        // A count of 0 right after a count of 1 shows the list is emptied when a search finds
        // nothing, not left holding the earlier results.
        assertEquals(0, looks(search));
    }
}
