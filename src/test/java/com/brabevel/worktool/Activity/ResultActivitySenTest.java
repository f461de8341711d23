package com.brabevel.worktool.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.brabevel.worktool.App.MyApp;
import com.brabevel.worktool.Bean.HistoryBean;
import com.brabevel.worktool.Bean.HistoryBeanSqlUtil;
import com.brabevel.worktool.R;
import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ResultActivitySenTest {
    /**
     * The image path is the record's key: the screen is opened with it and the saved record is
     * looked up by it.
     */
    private static final String IMG = "/sdcard/Accounting/1.jpg";
    private ResultActivitySen mActivity;

    @Before
    public void setUp() {
        MyApp.getInstance().startInit();
        HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null, IMG, "{}", "04412345", "2020年05月12日",
                "北京星光科技有限公司", "上海明月贸易有限公司", Arrays.asList("打印纸", "墨盒"), Arrays.asList("A4", "A5"),
                Arrays.asList("箱", "个"), Arrays.asList("2", "3"), Arrays.asList("300.00", "300.00"),
                Arrays.asList("13%", "13%"), Arrays.asList("39.00", "39.00"), "678.00", "2020-05-12 10:00:00"));
        Intent intent = new Intent(MyApp.getContext(), ResultActivitySen.class).putExtra("imgPath", IMG);
        mActivity = Robolectric.buildActivity(ResultActivitySen.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    private EditText edit(int id) {
        return (EditText) mActivity.findViewById(id);
    }

    @Test
    public void editedListsAreSaved() {
        assertEquals("04412345", edit(R.id.code_id).getText().toString());
        // List fields are shown as their entries joined with '#'.
        assertEquals("打印纸#墨盒", edit(R.id.huo).getText().toString());

        // A list may grow when edited: here every list field gets three entries.
        edit(R.id.huo).setText("打印纸#墨盒#订书机");
        edit(R.id.unit).setText("箱#个#盒");
        edit(R.id.num).setText("2#3#1");
        edit(R.id.money).setText("300.00#300.00#20.00");
        edit(R.id.shuili).setText("13%#13%#13%");
        edit(R.id.shuie).setText("39.00#39.00#2.60");
        // An emptied list field is saved as "-" for each item, three here, matching the item
        // count.
        edit(R.id.xing).setText("");
        // Saving stores the record, opens the history and closes this screen.
        mActivity.findViewById(R.id.tb_tv_menu).performClick();

        HistoryBean saved = HistoryBeanSqlUtil.getInstance().searchByID(IMG);
        assertEquals(Arrays.asList("打印纸", "墨盒", "订书机"), saved.getHuoList());
        assertEquals(Arrays.asList("2", "3", "1"), saved.getNumList());
        assertEquals(Arrays.asList("-", "-", "-"), saved.getXingList());
        assertEquals(HistoryActivity.class.getName(), shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void emptyFieldIsRefused() {
        // Clearing a single field is enough for the whole save to be refused.
        edit(R.id.buyder).setText("");
        edit(R.id.huo).setText("订书机");
        mActivity.findViewById(R.id.tb_tv_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        HistoryBean saved = HistoryBeanSqlUtil.getInstance().searchByID(IMG);
        assertEquals("北京星光科技有限公司", saved.getCodeBuyder());
        // Nothing is written, not even the valid change to the item list.
        assertEquals(Arrays.asList("打印纸", "墨盒"), saved.getHuoList());
        assertFalse(mActivity.isFinishing());
    }

    @Test
    public void editsSurviveLeavingAndComingBack() {
        // A second screen on the same intent; the rest of the test works on it, so its lifecycle
        // can be driven.
        ActivityController<ResultActivitySen> controller = Robolectric.buildActivity(ResultActivitySen.class, mActivity.getIntent()).setup();
        mActivity = controller.get();
        edit(R.id.buyder).setText("北京月光科技有限公司");
        // Share is used before the screen goes to the background; the typed buyer must still be
        // there after it returns.
        mActivity.findViewById(R.id.id_share).performClick();
        controller.pause().stop().restart().start().resume();

        assertEquals("北京月光科技有限公司", edit(R.id.buyder).getText().toString());
    }
}
