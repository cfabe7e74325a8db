package store.zootopia.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import store.zootopia.app.R;
import store.zootopia.app.bean.JsonBean;
import store.zootopia.app.model.SelecterItem;
import store.zootopia.app.net.NetTool;

@RunWith(RobolectricTestRunner.class)
public class HelpUtilsTest {

    @Test
    public void formatsNumbersAndMoney() {
        assertEquals("12.5", HelpUtils.formatNoPoint("12.50"));
        assertEquals("12", HelpUtils.formatNoPoint("12.00"));
        assertEquals("0", HelpUtils.formatNoPoint(null));
        assertEquals("¥ 500", HelpUtils.formatMoney(12.5 * 40));
        assertEquals("¥ 12.35", HelpUtils.formatMoney(12.349));
    }

    @Test
    public void checksMobileNumbers() {
        assertTrue(HelpUtils.isMobileNO("13812345678"));
        assertFalse(HelpUtils.isMobileNO("12812345678"));
        assertFalse(HelpUtils.isMobileNO("1381234567"));
    }

    @Test
    public void ignoresRepeatedClick() {
        HelpUtils.isEffectiveClick();
        assertFalse(HelpUtils.isEffectiveClick());
    }

    @Test
    public void parsesCityData() {
        ArrayList<JsonBean> list = HelpUtils.parseCityData(
                "[{\"areaId\":\"110000\",\"areaName\":\"北京市\",\"cities\":[{\"areaName\":\"东城区\",\"cities\":[]}]}]");
        assertEquals("北京市", list.get(0).getName());
        assertEquals("东城区", list.get(0).getCityList().get(0).getName());
        assertTrue(HelpUtils.parseCityData("").isEmpty());
    }

    @Test
    public void listSelectionReportsTappedPosition() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<SelecterItem> items = Arrays.asList(new SelecterItem("是", ""), new SelecterItem("否", ""));
        int[] picked = {-1};

        HelpUtils.showListSelectDialog(items, activity.getSupportFragmentManager(), position -> picked[0] = position);
        shadowOf(Looper.getMainLooper()).idle();
        HelpUtils.ListSelectDialog dialog = (HelpUtils.ListSelectDialog)
                activity.getSupportFragmentManager().findFragmentByTag("list_select");
        ViewGroup rows = dialog.getDialog().findViewById(R.id.ll_items);
        rows.getChildAt(1).performClick();

        assertEquals(1, picked[0]);
    }

    @Test
    public void resolvesImageKeysAgainstImageHost() {
        assertEquals(NetTool.img_url + "a.jpg?imageView2/2/w/200", ImageUtil.toUrl("a.jpg?imageView2/2/w/200"));
        assertEquals("https://wx.example/head.png", ImageUtil.toUrl("https://wx.example/head.png"));
    }
}
