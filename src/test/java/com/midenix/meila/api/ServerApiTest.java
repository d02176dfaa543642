package com.midenix.meila.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.Topic;
import com.midenix.meila.bean.TopicComment;
import com.midenix.meila.config.AppConfig;

import java.net.ServerSocket;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** ServerApi against the stand-in backend (stubs/seed.json), found through HostConfig's setting. */
@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {
    /**
     * A server per test, stopped after it even when the test fails.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        AppConfig.openWriteLog(); // the debug build reads the host from HostConfig's setting
        HostConfig.setHostUrl(server.getUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A topic's comments come from the seed, and a comment posted is the first of the next read. */
    @Test
    public void commentListAnswersTheSeedAndAPostedComment() {
        // The seed holds two comments for t1. A posted comment must come first in the next read,
        // which then holds 3.
        ServerResult first = ServerApi.getOtherUserHuatiPinglunList("t1", 0, 15);
        List<?> seeded = (List<?>) first.obj;
        assertEquals(2, seeded.size());
        assertEquals("定妆喷雾很有用", ((TopicComment) seeded.get(0)).content);

        ServerResult posted = ServerApi.addPinglun("t1", "散粉也不错", null, null, null, null, null, null, null, null, null, null, null);
        assertEquals(0, posted.ret);

        List<?> after = (List<?>) ServerApi.getOtherUserHuatiPinglunList("t1", 0, 15).obj;
        assertEquals(3, after.size());
        assertEquals("散粉也不错", ((TopicComment) after.get(0)).content);
    }

    /** No answer: netBroken; a read that was kept is handed back with netBroken and fromCache. */
    @Test
    public void noAnswerGivesNetBrokenAndTheKeptAnswer() throws Exception {
        assertEquals("t1", ((Topic) ServerApi.getHuati("t1", null, 0).obj).slug);
        // The port is taken from the system and released, so nothing listens on it when the app
        // connects.
        ServerSocket free = new ServerSocket(0);
        int closedPort = free.getLocalPort();
        free.close();
        HostConfig.setHostUrl("http://127.0.0.1:" + closedPort);

        ServerResult kept = ServerApi.getHuati("t1", null, 0);
        assertTrue(kept.netBroken && kept.fromCache);
        assertEquals("t1", ((Topic) kept.obj).slug);

        // This test reads no comment list before the host stops answering. There is nothing kept,
        // so the result is ret -1 with netBroken.
        ServerResult none = ServerApi.getOtherUserHuatiPinglunList("t1", 0, 15);
        assertTrue(none.netBroken);
        assertEquals(-1, none.ret);
    }
}
