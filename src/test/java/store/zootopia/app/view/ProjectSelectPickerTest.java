package store.zootopia.app.view;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import store.zootopia.app.R;
import store.zootopia.app.bean.ProjectObj;

@RunWith(RobolectricTestRunner.class)
public class ProjectSelectPickerTest {

    @Test
    public void confirmReportsPreselectedProject() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<ProjectObj> projects = new ArrayList<>();
        for (String name : new String[]{"A", "B", "C"}) {
            ProjectObj project = new ProjectObj();
            project.projectName = name;
            projects.add(project);
        }
        int[] picked = {-1};

        new ProjectSelectPicker(activity, projects, index -> picked[0] = index).show(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        assertEquals(2, picked[0]);
    }
}
