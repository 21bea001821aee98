/*
 * Runs real-name verification twice for an unverified account. The form first refuses a name in
 * Latin letters and an ID number that differs from the valid one only in its last digit. Then an
 * SMS code is sent, a face that is not the account holder's fails the police check, and the
 * holder's registered face succeeds and binds the ID. verify drives the shared path from the input
 * screen through the face start, liveness and result screens. It sets the camera frame property
 * first, since the face check reads the frame named there.
 */
package com.elderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.rennovan.activity.CertificationInputActivity;
import com.rennovan.activity.FaceCertifStartActivity;
import com.rennovan.activity.MainActivity;
import com.rennovan.activity.OfflineFaceLivenessActivity;
import com.rennovan.activity.PoliceVerifyResultActivity;
import com.rennovan.activity.SecondWebviewActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import stub.host.Host;
import stub.host.Servers;

/** Real-name verification: name and ID checks, face liveness, the police check, the ID binding. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RealNameVerifyTest {
    /**
     * Face images kept with the server data, each named by an ID number.
     */
    private static final String FACES = "stubs/server/data/web/www.portal.example/img/face/";
    /**
     * The account holder's ID; the image file with this name is the matching face.
     */
    private static final String ID = "321102198704150024";

    @Test
    public void verifyWithOwnFaceAfterAnotherFaceFails() throws Exception {
        Jobs.login("13800000001", "123456");
        assertTrue(Host.top() instanceof MainActivity);

        // the HRSS tile asks an unverified user to verify first
        Host.clickText("智慧人社");
        assertTrue(Host.texts().contains("您还未进行实名认证，是否现在去认证？"));
        Host.clickText("去认证");
        assertTrue(Host.top() instanceof CertificationInputActivity);

        Host.type(R.id.et_certification_name, "Zhang San");
        Host.type(R.id.et_certification_id_card, ID);
        Host.click(R.id.tv_confirm);
        // A name in Latin letters is refused on the input screen.
        assertEquals("请输入正确的姓名", Host.toast());
        Host.type(R.id.et_certification_name, "张三");
        Host.type(R.id.et_certification_id_card, "321102198704150025");
        Host.click(R.id.tv_confirm);
        // Only the last digit differs from the valid ID, and the screen refuses it.
        assertEquals("请输入正确的身份证号码", Host.toast());
        assertTrue(Host.top() instanceof CertificationInputActivity);

        // the phone gets a code by SMS
        Host.type(R.id.et_certification_id_card, ID);
        Host.type(R.id.et_certification_phone_num, "13800000001");
        Host.click(R.id.tv_send_sms_code);
        assertTrue(Host.waitFor(() -> "验证码发送成功".equals(Host.toast()), 30000));
        // A recorded code for this number shows the SMS request reached the server.
        assertTrue(Servers.smsCode("13800000001") != null);

        // someone else's face in front of the camera: the police check fails
        verify("321111198505050027.png");
        // The result screen reports the failure before returning to the home page on its own.
        assertTrue(Host.texts().contains("认证失败"));
        assertTrue(Host.texts().contains("人脸与身份信息核验未通过，请重新认证"));
        assertTrue(Host.waitFor(() -> Host.top() instanceof MainActivity, 30000));
        // A failed check leaves the session's user code empty.
        assertEquals("", WirelessZJ.getInstance().getUserSession().getUserCode());

        // again from the Mine tab with the registered face: the ID is bound
        Host.click(R.id.ivMainBottomMine);
        Host.clickText("实名认证");
        assertTrue(Host.top() instanceof CertificationInputActivity);
        // This face file carries the entered ID's name, so it matches the identity being verified.
        verify(ID + ".png");
        assertTrue(Host.texts().contains("认证成功"));
        assertTrue(Host.texts().contains("您已通过实名认证"));
        assertTrue(Host.waitFor(() -> Host.top() instanceof MainActivity, 30000));
        // The user code fills in after success without a further tap, hence the wait.
        assertTrue(Host.waitFor(() -> !WirelessZJ.getInstance().getUserSession().getUserCode().isEmpty(), 30000));

        // verified now: the HRSS tile opens the insurance page
        Host.clickText("智慧人社");
        assertTrue(Host.top() instanceof SecondWebviewActivity);
        // Verified now, the user gets the insurance page, whose URL carries the ID as a query
        // parameter.
        assertTrue(Host.top().getIntent().getStringExtra("url").contains("/zjh/insurance.html?aae135="));
    }

    /** Enters 张三 and his ID, and goes through the face check with the given camera frame. */
    private static void verify(String face) {
        // Set before the liveness screen starts so the camera delivers this face.
        System.setProperty("stub.camera.frame", new File(FACES + face).getAbsolutePath());
        Host.type(R.id.et_certification_name, "张三");
        Host.type(R.id.et_certification_id_card, ID);
        Host.click(R.id.tv_confirm);
        assertTrue(Host.top() instanceof FaceCertifStartActivity);
        // Camera permission is granted on the start screen, and the idle lets it take effect
        // before confirming.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Host.idle(1000);
        Host.click(R.id.tv_confirm);
        assertTrue(Host.top() instanceof OfflineFaceLivenessActivity);
        assertTrue(Host.waitFor(() -> Host.texts().contains("活体检测成功"), 30000));
        // Confirming the liveness result leads on to the police check result screen.
        Host.clickText("确定");
        assertTrue(Host.waitFor(() -> Host.top() instanceof PoliceVerifyResultActivity, 30000));
    }
}
