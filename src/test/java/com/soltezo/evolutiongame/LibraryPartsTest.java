/*
 * Runs under Robolectric and calls three classes on their own, without any activity: the
 * horizontal adapter, Tiles.overlay and the coin label formatter. Each check builds its inputs by
 * hand and compares the exact output, so a change in formatting or sizing breaks it.
 */
package com.soltezo.evolutiongame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import brarilio.Tiles;
import data.UpdateCoins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The parts that no screen joins yet work as written when called. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    @Test
    public void horizontalAdapterFollowsItsListAndInflatesItsRow() {
        Context context = RuntimeEnvironment.getApplication();
        // The list is mutable and handed over as is, so a later add shows up in the adapter's
        // count.
        List<String> ranks = new ArrayList<>(Arrays.asList("bk1", "bk2"));
        HorizontalAdapter adapter = new HorizontalAdapter(ranks);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        // The row is inflated against the RecyclerView as parent, with view type 0.
        assertTrue(adapter.onCreateViewHolder(list, 0).itemView instanceof TextView);
        ranks.add("bk3");
        // The count is 3 after one add with no new adapter, so the adapter reads the list it was
        // given and does not keep its own copy.
        assertEquals(3, adapter.getItemCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void overlayDrawsTheSecondBitmapAtTheTopLeftOfTheFirst() {
        Bitmap base = Bitmap.createBitmap(10, 8, Bitmap.Config.ARGB_8888);
        base.eraseColor(Color.RED);
        Bitmap mark = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        mark.eraseColor(Color.BLUE);
        Bitmap both = Tiles.overlay(base, mark);
        // The result takes the size of the first bitmap, 10x8, and not that of the mark.
        assertEquals(10, both.getWidth());
        assertEquals(8, both.getHeight());
        // The 4x4 blue mark covers pixels 0 to 3 from the top left, so (1,1) is blue and (6,6),
        // outside it, stays red.
        assertEquals(Color.BLUE, both.getPixel(1, 1));
        assertEquals(Color.RED, both.getPixel(6, 6));
    }

    @Test
    public void coinLabelShortensThousandsAndMillions() {
        Context context = RuntimeEnvironment.getApplication();
        TextView label = new TextView(context);
        UpdateCoins coins = new UpdateCoins(context, label);
        // Worked cases: 12345 shows as "12.3k", 2500000 as "2.500m" with three decimals, and
        // 15000000 as "15.0m" with one.
        float[] values = {500, 12345, 250000, 2500000, 15000000};
        String[] shown = {"500.0", "12.3k", "250.0k", "2.500m", "15.0m"};
        for (int i = 0; i < values.length; i++) {
            // updateCoinText reads the static Appdata.coins, so each case sets it and then
            // refreshes the same label.
            Appdata.coins = values[i];
            coins.updateCoinText();
            assertEquals(shown[i], label.getText().toString());
        }
    }
}
