/*
 * Calls the login endpoint through ApiClient's service and blocks on the first emitted body, while
 * Phone.serve chooses which recorded job directory answers. The first test logs in twice on the
 * shared instance and swaps the served directory in between. This shows that both success and
 * refusal arrive as ordinary bodies, told apart by their result and error fields. The second test
 * points a newly created client at a port with no listener and expects the failure to surface as
 * an exception wrapping an IOException. It then restores the base-URL system property so later
 * tests see the value they started with.
 */
package com.zalratec.mtyl.common.repository.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalratec.mtyl.Phone;
import com.zalratec.mtyl.common.bean.LoginInfoBean;
import com.zalratec.mtyl.common.bean.LoginSuccessBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;

/** The Java API (common.repository.retrofit.ApiService) through the app's ApiClient, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Test
    public void loginAnswersWithTheServersResult() throws Exception {
        Phone.serve(new File("src/test/resources/jobs/start"));
        LoginSuccessBean ok = ApiClient.getInstance().getApiService()
                .login(new LoginInfoBean("13800000000", "secret")).blockingFirst();
        assertEquals(200, ok.getResult());
        assertEquals(1001, ok.getInfo().getUser().getId());

        Phone.serve(new File("src/test/resources/jobs/login-refused"));
        LoginSuccessBean refused = ApiClient.getInstance().getApiService()
                .login(new LoginInfoBean("13800000000", "wrong")).blockingFirst();
        // The refusal is not an exception: the body arrives normally and the result field carries
        // 401 together with a readable error.
        assertEquals(401, refused.getResult());
        assertEquals("密码错误", refused.getError());
    }

    @Test
    public void noServerIsANetworkError() throws Exception {
        String base = System.getProperty("mtyl.api.base.url");
        int port;
        // Binding port 0 lets the operating system pick a free port. Closing the socket at once
        // leaves nothing listening, so a later connect to that port is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("mtyl.api.base.url", "http://127.0.0.1:" + port + "/api/v1.1/");
        try {
            // createInstance builds the client after the property is set, unlike the shared
            // instance used in the first test.
            ApiClient.createInstance().getApiService().login(new LoginInfoBean("13800000000", "secret")).blockingFirst();
            fail("answered without a server");
        } catch (RuntimeException e) {
            // blockingFirst rethrows a checked exception wrapped in a RuntimeException, so the
            // connection failure is found as the cause.
            assertTrue(e.getCause() instanceof IOException);
        } finally {
            // The property is put back exactly as it was, or removed if it was unset, so later
            // tests that read it are unaffected.
            if (base == null) {
                System.clearProperty("mtyl.api.base.url");
            } else {
                System.setProperty("mtyl.api.base.url", base);
            }
        }
    }
}
