/*
 * Drives the list the way a user reaches it. StartScreen is launched, marked configured with six
 * items, and its start button's intent then launches GirlsListActivity. The tests check cell sizes
 * and lock icons, and that unlocking a cell still holds after a fresh start. Girls.girls is
 * cleared before each test so the singleton and its lock flags start over.
 */
package com.smart.taptoremove;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsalix.Girls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The list screen as Start opens it, on the 720x1280 screen of List's worked example. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GirlsListActivityTest {

    @Before
    public void setUp() {
        Girls.girls = null;
    }

    RecyclerView openList() {
        StartScreen screen = Robolectric.buildActivity(StartScreen.class).setup().get();
        // isDone and total are set by hand as if a config had arrived; a total of 6 limits the
        // grid to six cells.
        screen.isDone = true;
        screen.girls.total = 6;
        // The start button appears only after three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        screen.findViewById(R.id.start).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // The intent recorded from the start tap launches the list, as Android would.
        GirlsListActivity list = Robolectric.buildActivity(GirlsListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
    }

    View lock(RecyclerView grid, int position) {
        return grid.getLayoutManager().findViewByPosition(position).findViewById(R.id.lock);
    }

    @Test
    public void theGridShowsTotalCellsLockedWhereFlagged() {
        RecyclerView grid = openList();
        assertEquals(6, grid.getChildCount());
        for (int i = 0; i < 6; i++) {
            // Among the first six cells only cell 2 is locked, matching the default lock positions
            // 2, 6, 11 and so on that StartScreenTest checks.
            assertEquals("cell " + i, i == 2 ? View.VISIBLE : View.GONE, lock(grid, i).getVisibility());
        }
        View cell = grid.getLayoutManager().findViewByPosition(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cell.findViewById(R.id.mainframe).getLayoutParams();
        // On this 720 px wide screen each column is 720 / 3 = 240 px. The frame inside a cell is
        // 238 x 423 px with a 1 px left margin, and the lock icon is 70 px wide.
        assertEquals(238, params.width);
        assertEquals(423, params.height);
        assertEquals(1, params.leftMargin);
        assertEquals(720, 3 * cell.getWidth());
        assertEquals(70, lock(grid, 2).getLayoutParams().width);
    }

    @Test
    public void aTapUnlocksALockedCellForLaterLaunches() {
        RecyclerView grid = openList();
        grid.getLayoutManager().findViewByPosition(2).findViewById(R.id.image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, lock(grid, 2).getVisibility());

        // Clearing the singleton makes the new StartScreen read the flags back from storage. Cell
        // 2, tapped above, now reads "0", while cell 6, never tapped, still reads "1".
        Girls.girls = null;
        StartScreen again = Robolectric.buildActivity(StartScreen.class).setup().get();
        assertEquals("0", again.girls.islock[2]);
        assertEquals("1", again.girls.islock[6]);
    }
}
