/*
 * Exercises organise mode, where the cleaning screen shows a list of album folders next to the
 * card stack. A card is filed by tapping a folder row or by dragging the card onto it. Three media
 * in three albums are stored for each test, with a.jpg dated last so it is the top card. The tests
 * check the order and contents of the folder list, where the files end up, and that folder order
 * and new folders persist across a relaunch. The last test uses the free-move limit read from
 * RemoteConfig and counted in AppPreferences to reach the gold screen.
 */
package com.privonex.tidy.cleaning.organize;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privonex.tidy.R;
import com.privonex.tidy.config.RemoteConfig;
import com.privonex.tidy.fragments.FragmentGOGoldScreen;
import com.privonex.tidy.host.Host;
import com.privonex.tidy.preferences.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrganizeTest {

    private Screen screen;

    @Before
    public void setUp() throws Exception {
        screen = new Screen();
        screen.media("Movies", "c.mp4", 300, 2020, 1, 1);
        screen.media("Pictures/Trips", "b.jpg", 200, 2020, 2, 1);
        // The dates put a.jpg on top, then b.jpg, then c.mp4.
        screen.media("DCIM/Camera", "a.jpg", 100, 2020, 3, 1);
    }

    @Test
    public void organizeModeShowsOneFolderPerAlbum() {
        screen.open().click(R.id.organizeButton);

        assertEquals(View.VISIBLE, screen.view(R.id.organiseView).getVisibility());
        // The expected list is alphabetical rather than in card order, which would put Trips
        // before Movies.
        assertEquals(Arrays.asList("Camera", "Movies", "Trips"), screen.folders());
        // the folder of the card on top (a.jpg) is marked
        assertEquals(View.VISIBLE, screen.folderRow("Camera").findViewById(R.id.circle).getVisibility());
        assertEquals(View.GONE, screen.folderRow("Trips").findViewById(R.id.circle).getVisibility());

        screen.click(R.id.organizeButton);
        assertEquals(View.GONE, screen.view(R.id.organiseView).getVisibility());
    }

    @Test
    public void cardTappedOrDraggedOntoAFolderIsMovedIntoIt() {
        screen.open().click(R.id.organizeButton);

        Host.click(screen.folderRow("Trips"));
        // A tap files the top card: a.jpg leaves Camera for Trips and b.jpg comes up.
        Host.settleUntil(() -> Screen.file("Pictures/Trips/a.jpg").exists() && !Screen.file("DCIM/Camera/a.jpg").exists());
        screen.showsCards(2, "b.jpg");

        View stack = screen.view(R.id.tinderStack);
        int[] from = Screen.centre(stack);
        // With no hold, a plain drag from the stack's centre to the Camera row's centre files
        // b.jpg there.
        Screen.drag(stack, from, Screen.centre(screen.folderRow("Camera")), 0);
        Host.settleUntil(() -> Screen.file("DCIM/Camera/b.jpg").exists() && !Screen.file("Pictures/Trips/b.jpg").exists());
        screen.showsCards(1, "c.mp4");
    }

    @Test
    public void foldersReorderByLongPressAndDrag() {
        screen.open().click(R.id.organizeButton);

        // Trips is held and moved up past the top of Movies, staying inside the list
        int[] movies = Screen.centre(screen.folderRow("Movies"));
        // The drag is sent to the list itself, holds for 700 ms before moving, and ends 10 px
        // above the centre of the Movies row.
        Screen.drag(screen.folderList(), Screen.centre(screen.folderRow("Trips")), new int[]{movies[0], movies[1] - 10}, 700);
        Host.settle(500);
        assertEquals(Arrays.asList("Camera", "Trips", "Movies"), screen.folders());

        // the order is kept: a new start of the screen lists the folders the same way
        screen.open().click(R.id.organizeButton);
        assertEquals(Arrays.asList("Camera", "Trips", "Movies"), screen.folders());
    }

    // ---- rules ----

    @Test
    public void aNewFolderNeedsANameComesFirstAndStaysFirstOnceFilled() throws Exception {
        // e.jpg is older than the other media and keeps a file in Camera after a.jpg is filed into
        // Holiday, so all four folders remain after the relaunch.
        screen.media("DCIM/Camera", "e.jpg", 100, 2019, 12, 1);
        screen.open().click(R.id.organizeButton);
        screen.click(R.id.plus);
        Dialog dialog = Screen.dialog();
        // Create with an empty name leaves the dialog showing and adds no folder.
        Host.click(dialog.findViewById(R.id.create));
        assertTrue(dialog.isShowing());
        assertEquals(3, screen.folders().size());

        ((EditText) dialog.findViewById(R.id.edit)).setText("Holiday");
        Host.click(dialog.findViewById(R.id.create));
        Host.settleUntil(() -> screen.folders().size() == 4);
        // The new folder is listed first, ahead of the albums, and a directory of that name is
        // made at the external storage root.
        assertEquals(Arrays.asList("Holiday", "Camera", "Movies", "Trips"), screen.folders());
        assertTrue(Screen.file("Holiday").isDirectory());
        assertFalse(dialog.isShowing());
        Host.click(screen.folderRow("Holiday"));
        // Once a.jpg is filed there the folder holds media, and the relaunch below still lists it
        // first.
        Host.settleUntil(() -> Screen.file("Holiday/a.jpg").exists());

        screen.open().click(R.id.organizeButton);
        assertEquals(Arrays.asList("Holiday", "Camera", "Movies", "Trips"), screen.folders());
    }

    @Test
    public void foldersLeaveOutTheDcimRootAndFoldersLeftEmpty() throws Exception {
        // A file sitting directly in DCIM does not produce a DCIM folder row.
        screen.media("DCIM", "x.jpg", 100, 2019, 12, 1);
        screen.open().click(R.id.organizeButton);
        assertEquals(Arrays.asList("Camera", "Movies", "Trips"), screen.folders());

        Host.click(screen.folderRow("Movies"));
        // Filing a.jpg into Movies empties DCIM/Camera, so after the relaunch Camera is no longer
        // listed.
        Host.settleUntil(() -> Screen.file("Movies/a.jpg").exists() && Screen.file("DCIM/Camera").list().length == 0);
        screen.open().click(R.id.organizeButton);
        assertEquals(Arrays.asList("Movies", "Trips"), screen.folders());
    }

    @Test
    public void filingACardIntoItsOwnFolderKeepsTheFile() {
        screen.open().click(R.id.organizeButton);
        // Filing into the folder the file already lives in still moves the stack on, and the file
        // is still there a second later.
        Host.click(screen.folderRow("Camera"));
        screen.showsCards(2, "b.jpg");
        Host.settle(1000);
        assertTrue(Screen.file("DCIM/Camera/a.jpg").exists());
    }

    @Test
    public void pastTheFreeOrganizeMovesOnlyKeepWorksAndFoldersOpenTheGoldScreen() {
        // The loop starts at 1, so it makes one increment fewer than the limit; for a limit of 5
        // that is 4 increments.
        for (int i = 1; i < RemoteConfig.getInstance().organizeModeTapsNotGold; i++) {
            new AppPreferences().incrementOrganizeModeSwipes(screen.context);
        }
        screen.open().click(R.id.organizeButton);
        // keepViewOrganise keeps a.jpg where it is and moves the stack on, even this close to the
        // limit.
        screen.click(R.id.keepViewOrganise);
        screen.showsCards(2, "b.jpg");
        assertTrue(Screen.file("DCIM/Camera/a.jpg").exists());
        Host.click(screen.folderRow("Camera")); // the last free move
        Host.settleUntil(() -> Screen.file("DCIM/Camera/b.jpg").exists());
        screen.showsCards(1, "c.mp4");

        // Past the limit, a folder tap opens the gold screen instead of filing: c.mp4 stays the
        // only card and stays in Movies.
        Host.click(screen.folderRow("Camera"));
        Host.settleUntil(() -> screen.activity.getTopFragment() instanceof FragmentGOGoldScreen);
        Host.settle(500);
        assertEquals(1, screen.cards());
        assertTrue(Screen.file("Movies/c.mp4").exists());

        // leaving the gold screen offers to go back to clean mode
        Host.click(screen.activity.getTopFragment().getView().findViewById(R.id.cancelButton));
        Host.settle(800);
        Dialog back = Screen.dialog();
        assertEquals(screen.context.getString(R.string.back_to_clean_mode_message),
                ((TextView) back.findViewById(R.id.title)).getText().toString());
        // Accepting the offer leaves organise mode.
        Host.click(back.findViewById(R.id.yes));
        assertEquals(View.GONE, screen.view(R.id.organiseView).getVisibility());
    }
}
