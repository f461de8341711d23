package com.brabevel.worktool.Tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.brabevel.worktool.R;
import com.brabevel.yyfilepickerlibrary.core.FilePickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReadFolderActivityTest {
    private File mFolder;

    @Before
    public void setUp() throws Exception {
        // Backup holds one subfolder and one file, so the folder-only listing can be checked by
        // the file's absence.
        mFolder = new File(Environment.getExternalStorageDirectory(), "Backup");
        new File(mFolder, "2024").mkdirs();
        new File(mFolder, "a.atf").createNewFile();
    }

    /**
     * Reads the picker's rows straight from its adapter, each item as its display string.
     */
    private List<String> rows(ListView listView) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            rows.add((String) listView.getAdapter().getItem(i));
        }
        return rows;
    }

    @Test
    public void folderIsChosenInPicker() {
        ReadFolderActivity activity = Robolectric.buildActivity(ReadFolderActivity.class).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The picker is built from the very intent the activity started, as the system would; its
        // result is not delivered back here.
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, pick.intent).setup().get();
        View choseFolder = picker.findViewById(R.id.id_chose_folder);
        assertEquals(View.VISIBLE, choseFolder.getVisibility());

        ListView listView = picker.findViewById(R.id.id_listview);
        // Folder rows end in '/', so "Backup/" is the row for the folder made in setUp.
        shadowOf(listView).performItemClick(rows(listView).indexOf("Backup/"));
        // folder mode lists folders only
        assertEquals(Arrays.asList("../ 上一级", "2024/"), rows(listView));
        choseFolder.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(mFolder.getAbsolutePath(), shadowOf(picker).getResultIntent().getStringExtra("selectPath"));
        // Choosing a folder finishes only the picker; the screen that asked stays open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void leavingPickerClosesScreen() {
        ReadFolderActivity activity = Robolectric.buildActivity(ReadFolderActivity.class).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        ActivityController<FilePickerActivity> picker = Robolectric.buildActivity(FilePickerActivity.class, pick.intent).setup();
        // Leaving the picker with back is enough to finish ReadFolderActivity.
        picker.get().onBackPressed();
        assertTrue(activity.isFinishing());
        // the next picker browses files again
        FilePickerActivity next = Robolectric.buildActivity(FilePickerActivity.class, pick.intent).setup().get();
        assertEquals(View.GONE, next.findViewById(R.id.id_chose_folder).getVisibility());
    }
}
