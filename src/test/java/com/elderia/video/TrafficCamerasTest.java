/*
 * Runs the traffic camera client: the parameter screen signs in by itself and opens the device
 * list. The list is checked once the cameras and their road statuses are in. One camera's page
 * shows its description, a map centred on its road, and live video through VideoJobs.firstFrame.
 * Back on the list, a click on the first row (the refresh row) reloads the statuses. rows reads
 * the list's texts as they are shown.
 */
package com.elderia.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.elderia.R;
import com.prirolix.ui.DeviceListActivity;
import com.prirolix.ui.OpenglActivity;
import com.prirolix.ui.ParamSetActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stub.host.Host;

/** Traffic cameras: sign in to the video platform, the cameras with their road status, one camera's page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrafficCamerasTest {

    @Test
    public void camerasWithTheirRoadStatus() throws Exception {
        VideoJobs.openTile("交通视频");
        assertTrue(Host.top() instanceof ParamSetActivity);
        assertTrue(Host.waitFor(() -> Host.top() instanceof DeviceListActivity, 30000));

        // every page of cameras is in; the 5 online with a status from the traffic service are listed
        // (under the refresh row), each with its road status
        assertTrue(Host.waitFor(() -> rows().contains("京口路"), 30000));
        List<String> rows = rows();
        // The list is passed as the failure message, so a failing run shows what was listed.
        assertTrue(rows.toString(), rows.containsAll(List.of("中山路与解放路口", "拥堵", "大市口", "正常", "京口路", "缓行")));
        // Six adapter rows are the refresh row plus the five cameras.
        assertEquals(6, ((ListView) Host.find(R.id.lstDevices)).getAdapter().getCount());

        // one camera: its page with the road's description and the play button
        Host.clickText("京口路");
        assertTrue(Host.top() instanceof OpenglActivity);
        assertEquals("施工路段，车辆缓行", ((TextView) Host.find(R.id.desc)).getText().toString());
        // its map is centred on the road, found in 镇江
        BaiduMap map = ((MapView) Host.find(R.id.bmapView)).getMap();
        // Polled because the map moves only once the road's place is found.
        assertTrue(Host.waitFor(() -> map.getMapStatus().target.latitude == 32.2050, 30000));

        // play: the camera's live frames reach the renderer and the connecting panel goes
        Host.click(R.id.play_but);
        // Playback starts on the play click; firstFrame then waits for the first frame.
        Bitmap frame = VideoJobs.firstFrame(((OpenglActivity) Host.top()).fontRenderer);
        assertEquals(352, frame.getWidth());
        assertTrue(Host.waitFor(() -> Host.find(R.id.connect_state_panel).getVisibility() == View.GONE, 30000));

        // back on the list: a pull on the refresh row asks for the latest statuses
        Host.back();
        ((ListView) Host.find(R.id.lstDevices)).getChildAt(0).performClick();
        // The refreshed header text replaces the first row once the statuses come back.
        assertTrue(Host.waitFor(() -> rows().get(0).startsWith("最后更新："), 30000));
        // the refreshed cameras still open
        Host.clickText("京口路");
        assertTrue(Host.top() instanceof OpenglActivity);
    }

    private static List<String> rows() {
        return Host.texts(Host.find(R.id.lstDevices));
    }
}
