/*
 * Drives the cleaning screen's filter list end to end. Five media with known albums, sizes and
 * dates go into the store, the app is opened, and each filter row is tapped through its dialog;
 * the test then waits for the card count and the name of the top card. The period filter goes
 * through the date-range picker, found by its fragment tag. The pick rows open a media grid whose
 * selection becomes the only cards. Host.settle and settleUntil are used between steps, so each
 * assertion sees the screen after the taps have taken effect.
 */
package com.privonex.tidy.cleaning.organize;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.privonex.tidy.R;
import com.privonex.tidy.fragments.FragmentPickMedia;
import com.privonex.tidy.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    /**
     * Positions in the filter dialog's list. Rows 1 to 4 are reached only by the loop in
     * eachFilterRowShowsItsMedia.
     */
    private static final int ALL = 0, PERIOD = 5, PICK_MEDIA = 6, PICK_ALBUM = 7;

    private Screen screen;

    @Before
    public void setUp() throws Exception {
        screen = new Screen();
        // a and d share size 100, which makes the duplicate pair. c is the largest file and s the
        // only one under Screenshots. b carries the latest date and tops the unfiltered order.
        screen.media("DCIM/Camera", "a.jpg", 100, 2020, 3, 1);
        screen.media("DCIM/Camera", "d.jpg", 100, 2020, 3, 10);
        screen.media("Pictures/Screenshots", "s.png", 50, 2020, 4, 1);
        screen.media("Movies", "c.mp4", 300, 2020, 5, 1);
        screen.media("Pictures/Trips", "b.jpg", 200, 2020, 6, 1);
    }

    @Test
    public void eachFilterRowShowsItsMedia() {
        screen.open().showsCards(5, "b.jpg");
        // all, duplicate (same size), by size, videos, screenshots, and all again
        int[] counts = {5, 2, 5, 1, 1, 5};
        String[] tops = {"b.jpg", "d.jpg", "c.mp4", "c.mp4", "s.png", "b.jpg"};
        for (int row = 0; row < counts.length; row++) {
            // row % 5 visits rows 0 to 4 and then row 0 again for the sixth entry, checking that
            // going back to All brings all five cards back.
            filter(row % 5);
            screen.showsCards(counts[row], tops[row]);
        }
    }

    @Test
    public void periodFilterTakesTheRangeFromThePicker() {
        screen.open();
        // Months are zero-based here, unlike in media(), so this range runs from 1 to 10 March
        // 2020.
        pickPeriod(2020, 2, 1, 2020, 2, 10);

        // both ends are in: a.jpg of the first day and d.jpg of the last
        screen.showsCards(2, "d.jpg");
    }

    @Test
    public void pickedMediaOrAlbumAreTheOnlyCards() {
        screen.open();
        filter(PICK_MEDIA);
        RecyclerView grid = pickGrid();
        // the grid lists the media newest first: b, c, s, d, a
        Host.click(grid.getChildAt(1).findViewById(R.id.handle));
        Host.click(grid.getChildAt(4).findViewById(R.id.handle));
        selectPicked();
        screen.showsCards(2, "c.mp4");

        filter(PICK_ALBUM);
        grid = pickGrid();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            // Only the Camera album's cell is tapped. It holds a.jpg and d.jpg, so two cards
            // result with d.jpg on top.
            if (((TextView) cell.findViewById(R.id.albumName)).getText().toString().equals("Camera")) {
                Host.click(cell.findViewById(R.id.handle));
            }
        }
        selectPicked();
        screen.showsCards(2, "d.jpg");
    }

    // ---- rules ----

    @Test
    public void thePickScreenOffersSelectOnlyWithASelectionAndBackKeepsTheCards() {
        screen.open();
        filter(PICK_MEDIA);
        RecyclerView grid = pickGrid();
        // bottomLayout is the select bar, and it stays GONE while nothing is selected.
        View select = top().getView().findViewById(R.id.bottomLayout);
        assertEquals(View.GONE, select.getVisibility());
        View cell = grid.getChildAt(0).findViewById(R.id.handle);
        Host.click(cell);
        assertEquals(View.VISIBLE, select.getVisibility());
        // A second tap deselects the cell, and with the selection empty the bar hides again.
        Host.click(cell);
        assertEquals(View.GONE, select.getVisibility());

        Host.click(top().getView().findViewById(R.id.back));
        Host.settleUntil(() -> !(top() instanceof FragmentPickMedia));
        // Backing out without selecting leaves the five cards of the earlier All filter.
        screen.showsCards(5, "b.jpg");
    }

    @Test
    public void pickMediaPagesThroughMoreThanAPageListingEachMediaOnce() throws Exception {
        // Twenty files dated 2019 plus the five from setUp make 25 media. They are older than the
        // setUp media, so they list after them.
        for (int day = 1; day <= 20; day++) {
            screen.media("Pictures/Old", String.format("p%02d.jpg", day), 10, 2019, 1, day);
        }
        screen.open();
        filter(PICK_MEDIA);
        RecyclerView grid = pickGrid();
        // Only 20 items are listed at first; scrolling down loads the rest.
        assertEquals(20, grid.getAdapter().getItemCount());
        Host.settleUntil(() -> {
            grid.scrollBy(0, 2000);
            return grid.getAdapter().getItemCount() == 25;
        });
        Host.settle(300);
        // A further scroll once everything is loaded must add nothing, which shows no media is
        // listed twice.
        grid.scrollBy(0, 2000);
        Host.settle(300);
        assertEquals(25, grid.getAdapter().getItemCount());

        // the last cell is the oldest media, from the second page
        Host.click(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.handle));
        selectPicked();
        screen.showsCards(1, "p01.jpg");
    }

    @Test
    public void aFilterWithoutMediaOffersToGoBackToAll() {
        screen.open();
        // None of the setUp media falls in 2019, so this filter leaves no cards.
        pickPeriod(2019, 0, 1, 2019, 11, 31);

        Host.settleUntil(() -> screen.cards() == 0);
        assertEquals(View.VISIBLE, screen.view(R.id.noMediaText).getVisibility());
        // Screen.dialog returns the latest dialog, here the offer to go back to all media.
        Dialog offer = Screen.dialog();
        assertTrue(offer.isShowing());
        assertEquals(screen.context.getString(R.string.would_like_back_all_media),
                ((TextView) offer.findViewById(R.id.title)).getText().toString());
        Host.click(offer.findViewById(R.id.yes));
        screen.showsCards(5, "b.jpg");
    }

    /** Opens the filter list from its button and taps the row. */
    private void filter(int row) {
        // Opens the filter dialog from the cleaning screen's filter button.
        screen.click(R.id.filterButton);
        Dialog dialog = Screen.dialog();
        RecyclerView rows = dialog.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition returns null for a position with no bound view, so the
        // row is scrolled into view and given time to bind first.
        rows.scrollToPosition(row);
        Host.settle(100);
        // hover is the tappable view inside each filter row.
        Host.click(rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.hover));
        Host.settle(300);
    }

    /** Picks the period row and sets the picker's range (months from 0), then taps ok. */
    private void pickPeriod(int fromYear, int fromMonth, int fromDay, int toYear, int toMonth, int toDay) {
        filter(PERIOD);
        // The range picker is a platform fragment, so it is looked up by this tag in the
        // activity's platform fragment manager rather than the support one.
        DatePickerDialog picker = (DatePickerDialog) screen.activity.getFragmentManager().findFragmentByTag("Datepickerdialog");
        // The start and end pickers and the ok button are found by their view tags inside the
        // dialog's window.
        View window = picker.getDialog().getWindow().getDecorView();
        ((DatePicker) window.findViewWithTag("start")).updateDate(fromYear, fromMonth, fromDay);
        ((DatePicker) window.findViewWithTag("end")).updateDate(toYear, toMonth, toDay);
        Host.click(window.findViewWithTag("ok"));
    }

    private Fragment top() {
        return screen.activity.getTopFragment();
    }

    private RecyclerView pickGrid() {
        // Waits until the pick screen is on top, its view exists and its grid has at least one
        // child, so the grid's cells can be read by index.
        Host.settleUntil(() -> top() instanceof FragmentPickMedia && top().getView() != null
                && ((RecyclerView) top().getView().findViewById(R.id.recyclerView)).getChildCount() > 0);
        Host.settle(300);
        return top().getView().findViewById(R.id.recyclerView);
    }

    private void selectPicked() {
        // Tapping the select bar leaves the pick screen. Waiting until it is no longer on top
        // keeps the next filter() call from working against the grid screen.
        Host.click(top().getView().findViewById(R.id.bottomLayout));
        Host.settleUntil(() -> !(top() instanceof FragmentPickMedia));
    }
}
