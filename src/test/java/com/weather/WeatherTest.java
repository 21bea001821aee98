/*
 * Runs one long Robolectric scenario through the weather, air and life screens, returning to the
 * main screen with Jobs.back between them. Displayed values are read through the text helper, and
 * each screen first waits on a value that appears only once its data has arrived, then checks the
 * rest. The last step changes the county stored in WoPreferences and reopens the life screen to
 * check that it follows the setting.
 */
package com.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elderia.Jobs;
import com.elderia.R;
import com.elderia.setting.WoPreferences;
import com.rennovan.activity.MainActivity;
import com.weather.app.AirActivity;
import com.weather.app.LifeActivity;
import com.weather.app.WeatherActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.host.Host;

/** Weather now and forecast by county, air quality by station with the average, and the life indices. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    @Test
    public void weatherAirAndLifeIndices() {
        Jobs.login("13800000001", "123456");
        Host.clickText("天气预报");
        assertTrue(Host.top() instanceof WeatherActivity);
        // The temperature is filled in only after the weather reply arrives, so it is awaited and
        // the other fields are read straight after.
        assertTrue(Host.waitFor(() -> "23".equals(text(R.id.weather_today_temp)), 30000));
        assertEquals("镇江", text(R.id.city_name));
        assertEquals("晴", text(R.id.weather_today_desc));
        assertEquals("相对湿度：45%", text(R.id.weather_today_shidu));
        assertEquals("空气质量指数：56", text(R.id.weather_today_aqi));

        Host.click(R.id.weather_citybtn);
        Host.clickText("句容");
        // Choosing another county reloads the screen, and waiting for its different temperature
        // shows the new data is in place.
        assertTrue(Host.waitFor(() -> "22".equals(text(R.id.weather_today_temp)), 30000));
        ListView future = (ListView) Host.find(R.id.weather_future_list);
        assertEquals(3, future.getChildCount());
        // fog (code 18) has its own icon
        ImageView fog = future.getChildAt(2).findViewById(R.id.future_img);
        assertTrue(Host.texts(future.getChildAt(2)).contains("雾"));
        // The icon may be set as the background or as the image drawable, so whichever is non-null
        // is checked for the resource it was created from.
        assertEquals(R.drawable.weather18, shadowOf(fog.getBackground() != null ? fog.getBackground() : fog.getDrawable()).getCreatedFromResId());

        Jobs.back(MainActivity.class);
        Host.clickText("空气质量");
        assertTrue(Host.top() instanceof AirActivity);
        assertTrue(Host.waitFor(() -> "60.0".equals(text(R.id.weather_aqi_value)), 30000));
        assertEquals("二级(良)", text(R.id.weather_aqi_level));
        assertEquals("PM2.5: 41.75 μg/m3", text(R.id.weather_pm25));
        // one station has no SO2 reading: the average is over the other three
        assertEquals("SO2: 10.0 μg/m3", text(R.id.weather_so2));
        assertEquals("发布时间：2026-12-14 14:00", text(R.id.weather_airtime));
        // The adapter count is used rather than the child count, so all four stations are counted
        // even if not all are laid out.
        assertEquals(4, ((ListView) Host.find(R.id.weather_pointlist)).getAdapter().getCount());

        Jobs.back(MainActivity.class);
        Host.clickText("生活指数");
        assertTrue(Host.top() instanceof LifeActivity);
        ListView life = (ListView) Host.find(R.id.weather_lifelist);
        // The adapter is checked for null first because the list stays empty until the indices
        // arrive.
        assertTrue(Host.waitFor(() -> life.getAdapter() != null && life.getChildCount() == 8, 30000));
        assertEquals(List.of("穿衣指数: 较舒适"), Host.texts(life.getChildAt(0)));

        // the county chosen in the settings has its own indices
        WoPreferences.setCurrentCity(1); // 丹阳
        Jobs.back(MainActivity.class);
        Host.clickText("生活指数");
        // Reopening the screen creates a new list, so it is looked up again instead of reusing the
        // earlier reference.
        ListView danyang = (ListView) Host.find(R.id.weather_lifelist);
        // The wait needs both eight rows and the county's own first index, so old rows cannot
        // satisfy it.
        assertTrue(Host.waitFor(() -> danyang.getChildCount() == 8 && Host.texts(danyang.getChildAt(0)).equals(List.of("穿衣指数: 较冷")), 30000));
    }

    /**
     * Casts whatever view has the id to TextView, so an id of another view type throws
     * ClassCastException.
     */
    private static String text(int id) {
        return ((TextView) Host.find(id)).getText().toString();
    }
}
