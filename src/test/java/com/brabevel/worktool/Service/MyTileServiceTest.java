package com.brabevel.worktool.Service;

import android.service.quicksettings.Tile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyTileServiceTest {

    @Test
    public void tileStaysActiveAfterClick() {
        MyTileService service = Robolectric.setupService(MyTileService.class);
        // Forced inactive first, so the assert proves onClick switched it to active.
        service.getQsTile().setState(Tile.STATE_INACTIVE);
        service.onClick();
        assertEquals(Tile.STATE_ACTIVE, service.getQsTile().getState());
    }
}
