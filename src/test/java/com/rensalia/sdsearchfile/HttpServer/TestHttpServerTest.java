/*
 * Starts the TestHttpServer singleton with the application and checks that it reports success by
 * toast and answers GET /install on local port 9000 with a fixed JSON body. The shared AsyncServer
 * is stopped after the test.
 */
package com.rensalia.sdsearchfile.HttpServer;

import com.google.common.io.ByteStreams;
import com.koushikdutta.async.AsyncServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class TestHttpServerTest {

    @After
    public void stopServer() {
        AsyncServer.getDefault().stop();
    }

    @Test
    public void startToastsAndInstallAnswersItsJson() throws Exception {
        TestHttpServer.getInstance().initServer(RuntimeEnvironment.getApplication());
        TestHttpServer.getInstance().start();
        assertEquals("启动服务成功", ShadowToast.getTextOfLatestToast());

        // Every JSON value is a string, including code and err.
        assertEquals("{\"code\":\"200\",\"err\":\"null\",\"msg\":\"8888888888\"}",
                new String(ByteStreams.toByteArray(new URL("http://127.0.0.1:9000/install").openStream()), "UTF-8"));
    }
}
