package com.brabevel.worktool.Service;

import android.os.Build;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;
import android.support.annotation.RequiresApi;

/**
 * Every callback forces the tile to STATE_ACTIVE. Only onClick and onStartListening follow with
 * updateTile, which is what sends the state to the system.
 */
@RequiresApi(api = Build.VERSION_CODES.N)
public class MyTileService extends TileService {
    final String LOG_TAG = "MyTileService00";
    @Override
    public void onTileAdded() {
        getQsTile().setState(Tile.STATE_ACTIVE);
    }

    @Override
    public void onTileRemoved() {
        getQsTile().setState(Tile.STATE_ACTIVE);
    }

    @Override
    public void onClick() {
        getQsTile().setState(Tile.STATE_ACTIVE);
        getQsTile().updateTile();
    }

    @Override
    public void onStartListening() {
        getQsTile().setState(Tile.STATE_ACTIVE);
        getQsTile().updateTile();
    }

    @Override
    public void onStopListening() {
        getQsTile().setState(Tile.STATE_ACTIVE);
    }
}
