package com.cmcm.cmgame.new_.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.cmcm.cmgame.utils.AppInfo;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameRequestTest {

    @Test
    public void toJsonCarriesAppUserAndRequestFields() {
        Application app = RuntimeEnvironment.getApplication();
        AppInfo.init(app, "game-app");
        app.getSharedPreferences("cmgame_user", Context.MODE_PRIVATE).edit()
                .putLong("uid", 42L).putString("token", "tok").putString("restore_payload", "rp").commit();

        GameRequest request = new GameRequest();
        JsonObject json = JsonParser.parseString(request.toJson()).getAsJsonObject();
        assertEquals("game-app", json.get("app_id").getAsString());
        assertEquals("42", json.get("uid").getAsString());
        assertEquals("tok", json.get("token").getAsString());
        assertEquals("rp", json.get("restore_payload").getAsString());
        assertEquals("YOUR_ACCESS_KEY", json.get("access_key").getAsString());
        assertTrue(json.get("request_id").getAsString().matches("[0-9a-f]+-[0-9a-f]+"));

        // The install id is made once and kept.
        JsonObject again = JsonParser.parseString(new GameRequest().toJson()).getAsJsonObject();
        assertEquals(json.get("client_iid"), again.get("client_iid"));
    }
}
