/*
 * Game record linking two user ids with per-user update dates and a creation date; fromJson reads
 * it with Gson, and toJson writes the same six keys back with org.json.
 */
package com.dalvozo.morabaraba.Model;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import lombok.Data;

@Data
public class SocketGame {

    private String game_id;
    private String user_one_id;
    private String user_two_id;
    private String updated_one_date;
    private String updated_two_date;
    private String created_date;

    public static SocketGame fromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, SocketGame.class);
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        // JSONObject.put declares JSONException; here it is only printed, so on failure the object
        // is returned holding only the keys added before it.
        try {
            // With org.json, putting a null value removes the key instead of storing it, so unset
            // fields are left out of the output.
            object.put("game_id", game_id);
            object.put("user_one_id", user_one_id);
            object.put("user_two_id", user_two_id);
            object.put("updated_one_date", updated_one_date);
            object.put("updated_two_date", updated_two_date);
            object.put("created_date", created_date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
