package com.ralsadex.oemair;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/**
 * The README's start command: runs the app in Robolectric and prints the screen it lands on.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer.start();
        System.out.println(AppRun.screen(AppRun.open(AppRun.launch())));
    }

    @After
    public void tearDown() {
        AppRun.finish();
    }
}
