package com.rensalia.sdsearchfile.Activity;

import android.widget.GridView;
import android.widget.TextView;

import com.rensalia.sdsearchfile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static com.rensalia.sdsearchfile.ScreenHelper.layout;
import static com.rensalia.sdsearchfile.ScreenHelper.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstStartShowsTheDemoSearches() throws Exception {
        final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final GridView grid = activity.findViewById(R.id.id_gridview);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter() != null && grid.getAdapter().getCount() == 3;
            }
        });
        layout(activity);
        assertEquals("全部图片", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("大视频", ((TextView) grid.getChildAt(2).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.id_empty).getVisibility());
    }
}
