package com.quavafen.stepaward.module.outsidead.presenter;

import com.quavafen.stepaward.StepTests;
import com.quavafen.stepaward.standin.StepStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OutSideAdPresenterTest {

    private StepStandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StepTests.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void channelSwitchAnswerLeadsToTheParamsRequest() throws Exception {
        new OutSideAdPresenter(RuntimeEnvironment.getApplication()).outSideAdSwitch(8, RuntimeEnvironment.getApplication());
        StepTests.waitFor(() -> server.getRequestLog().contains("scenead_core_service/api/outSideAd/outSideAdSwitch/7"));
    }
}
