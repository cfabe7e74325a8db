package store.zootopia.app.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import store.zootopia.app.R;

@RunWith(RobolectricTestRunner.class)
public class NewBaseFragmentTest {

    public static class ListFragment extends NewBaseFragment {
        String calls = "";

        @Override
        public int getContentView() {
            return R.layout.dialog_list_select;
        }

        @Override
        public void initView() {
            calls += getView() == null ? "no-view," : "view,";
        }

        @Override
        public void initData() {
            calls += "data";
        }
    }

    @Test
    public void inflatesBindsThenInitialises() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ListFragment fragment = new ListFragment();

        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertNotNull(fragment.getView().findViewById(R.id.tv_cancel));
        assertEquals("view,data", fragment.calls);
    }
}
