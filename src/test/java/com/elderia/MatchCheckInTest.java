/*
 * Checks a football match's player check-in: the match password screen, a team list limited to two
 * picks, the chosen teams' players, and face scans that mark players as checked in. camera sets
 * the property that names the camera frame file, so it must run before each scan. done reads a
 * row's status by the resource its drawable was created from, which the native graphics mode makes
 * available.
 */
package com.elderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennovan.activity.MainActivity;
import com.rennovan.activity.match.MatchInputPasswordActivity;
import com.rennovan.activity.match.QueryTeamListActivity;
import com.rennovan.activity.match.TeamSporterStatusActivity;
import com.rennovan.activity.searchbyface.SearchByFaceActivity;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stub.host.Host;

/** Football-match check-in: match password, team choice, players checked in by their faces. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MatchCheckInTest {
    /**
     * Face images kept with the server data, each file named by the player's ID number.
     */
    private static final String FACES = "stubs/server/data/web/www.portal.example/img/face/";

    @Test
    public void checkInPlayersByFace() {
        Jobs.login("13800000001", "123456");
        assertTrue(Host.top() instanceof MainActivity);
        Host.clickText("足球赛场");
        assertTrue(Host.top() instanceof MatchInputPasswordActivity);

        Host.type(R.id.et_input_password, "ZJ2023");
        Host.clickText("确定");
        // A wrong password keeps the user on the same screen with a toast.
        assertTrue(Host.waitFor(() -> "验证失败，请重试".equals(Host.toast()), 30000));
        assertTrue(Host.top() instanceof MatchInputPasswordActivity);
        Host.type(R.id.et_input_password, "ZJ2024");
        Host.clickText("确定");
        assertTrue(Host.waitFor(() -> Host.top() instanceof QueryTeamListActivity, 30000));

        // at most two teams
        assertTrue(Host.waitFor(() -> Host.texts().contains("丹徒金鹰队"), 30000));
        Host.clickText("京口蓝鲸队");
        Host.clickText("润州红狮队");
        // The third pick is refused, so only the first two teams go on.
        Host.clickText("丹徒金鹰队");
        assertEquals("最多选择两个球队", Host.toast());
        Host.clickText("确定");
        assertTrue(Host.top() instanceof TeamSporterStatusActivity);
        assertTrue(Host.waitFor(() -> Host.texts().contains("赵磊"), 30000));
        List<String> texts = Host.texts();
        // Each team's header is followed by its players, so the slice from the first team to the
        // last player shows both chosen teams in order.
        assertEquals(texts.subList(texts.indexOf("京口蓝鲸队"), texts.indexOf("赵磊") + 1),
                List.of("京口蓝鲸队", "王强", "刘洋", "润州红狮队", "陈刚", "赵磊"));
        // A player of the team not chosen is absent.
        assertFalse(texts.contains("孙杰"));
        assertFalse(done("刘洋"));

        // 刘洋 faces the camera: he is checked in
        camera("321102199206120038.png");
        // The frame property is already set at this point, so the scan sees that face.
        Host.clickText("开始人脸识别验证");
        assertTrue(Host.top() instanceof SearchByFaceActivity);
        assertTrue(Host.waitFor(() -> Host.texts().contains("扫描识别成功\n球员姓名：刘洋\n是否继续？"), 30000));

        // the next face is a player of a team not chosen, then a face not in the players' library
        camera("321182199309010095.png");
        Host.clickText("确认");
        // A known face outside the chosen teams gets a different prompt from a face that is not
        // found at all.
        assertTrue(Host.waitFor(() -> Host.texts().contains("当前选择球队中无此球员！\n是否继续？"), 30000));
        camera("321102198704150024.png");
        Host.clickText("确认");
        assertTrue(Host.waitFor(() -> Host.texts().contains("未找到匹配的用户"), 30000));
        // Cancelling stops scanning and returns to the player list.
        Host.clickText("取消");

        assertTrue(Host.top() instanceof TeamSporterStatusActivity);
        // Only the single successful scan changed a player's status.
        assertTrue(done("刘洋"));
        assertFalse(done("王强"));
        assertFalse(done("陈刚"));
        assertFalse(done("赵磊"));
    }

    private static void camera(String face) {
        // An absolute path, so the file is found whatever the working directory of the reader.
        System.setProperty("stub.camera.frame", new File(FACES + face).getAbsolutePath());
    }

    /** Whether the player's row in the list shows the done icon. */
    private static boolean done(String player) {
        // Looks only at rows that are laid out, so a player scrolled off screen raises the error
        // below.
        ViewGroup list = (ViewGroup) Host.find(R.id.recyclerview);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (player.equals(((TextView) row.findViewById(R.id.tvName)).getText().toString())) {
                ImageView status = row.findViewById(R.id.ivStatus);
                // Any icon other than the done mipmap counts as not checked in.
                return shadowOf(status.getDrawable()).getCreatedFromResId() == R.mipmap.icon_football_done;
            }
        }
        throw new AssertionError("no row for " + player);
    }
}
