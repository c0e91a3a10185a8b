/*
 * Checks the info panel for the top card. It shows the file's folder, date and size, and its
 * favourite toggle moves the file into the "Tidy Favorite" folder under external storage and back
 * out. Each test stores media through Screen, opens the app, then waits on the file system and on
 * the toggle's selected state together, since both the move and the panel update have to take
 * effect.
 */
package com.privonex.tidy.cleaning.organize;

import android.view.View;
import android.widget.TextView;

import com.privonex.tidy.R;
import com.privonex.tidy.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InfoMediaTest {

    private Screen screen;

    @Before
    public void setUp() {
        screen = new Screen();
    }

    @Test
    public void infoPanelShowsTheMediaAndFavouritesIt() throws Exception {
        // 1536 bytes is shown as "1.5 KB", because 1536 / 1024 = 1.5.
        File photo = screen.media("DCIM/Camera", "a.jpg", 1536, 2020, 3, 1);
        screen.open().showsCards(1, "a.jpg");

        screen.click(R.id.view_info_more);
        assertEquals(View.VISIBLE, screen.view(R.id.view_info_details).getVisibility());
        assertEquals(photo.getParent(), text(R.id.view_info_path));
        // The expected date is formatted from the same noon time Screen stored, in the default
        // locale and time zone, so it matches whatever those settings are.
        assertEquals(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
                .format(new Date(Screen.noon(2020, 3, 1))), text(R.id.view_info_date));
        assertEquals("1.5 KB", text(R.id.view_info_size));

        View favourite = screen.view(R.id.view_info_favorite);
        File favourited = Screen.file("Tidy Favorite/a.jpg");
        // Favouriting moves the file out of its album into the favourites folder, and the path
        // line follows the file to its new folder.
        Host.click(favourite);
        Host.settleUntil(() -> favourited.exists() && !photo.exists() && favourite.isSelected());
        assertEquals(favourited.getParent(), text(R.id.view_info_path));

        Host.click(favourite);
        // Unfavouriting returns the file to the folder it came from, with its name unchanged.
        Host.settleUntil(() -> photo.exists() && !favourited.exists() && !favourite.isSelected());
        assertEquals(photo.getParent(), text(R.id.view_info_path));
        assertEquals("a.jpg", text(R.id.view_info_name));
    }

    // ---- rules ----

    @Test
    public void mediaFoundInTheFavouritesGoesToDcimWhenUnfavourited() throws Exception {
        // A file that is already in the favourites folder when the app opens starts with the
        // toggle selected.
        File found = screen.media("Tidy Favorite", "f.jpg", 100, 2020, 3, 1);
        screen.open().showsCards(1, "f.jpg");
        View favourite = screen.view(R.id.view_info_favorite);
        assertTrue(favourite.isSelected());

        Host.click(favourite);
        // Unfavouriting a file first found in the favourites puts it at the DCIM root.
        File dcim = Screen.file("DCIM/f.jpg");
        Host.settleUntil(() -> dcim.exists() && !found.exists() && !favourite.isSelected());
    }

    @Test
    public void aFavouritedCardCanStillBeFiledIntoAFolder() throws Exception {
        screen.media("Pictures/Trips", "b.jpg", 200, 2020, 2, 1);
        screen.media("DCIM/Camera", "a.jpg", 100, 2020, 3, 1);
        // a.jpg is dated in March, after b.jpg in February, so it is the top card.
        screen.open().showsCards(2, "a.jpg");
        Host.click(screen.view(R.id.view_info_favorite));
        Host.settleUntil(() -> Screen.file("Tidy Favorite/a.jpg").exists());
        Host.settle(300);

        screen.click(R.id.organizeButton);
        Host.click(screen.folderRow("Trips"));
        // Filing moves the favourited file itself into Trips, so nothing is left behind in the
        // favourites folder.
        Host.settleUntil(() -> Screen.file("Pictures/Trips/a.jpg").exists());
        screen.showsCards(1, "b.jpg");
        assertFalse(Screen.file("Tidy Favorite/a.jpg").exists());
    }

    private String text(int id) {
        return ((TextView) screen.view(id)).getText().toString();
    }
}
