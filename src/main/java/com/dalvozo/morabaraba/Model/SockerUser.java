/*
 * User record whose snake_case fields match the JSON keys that Gson fills in fromJson; Lombok
 * generates its accessors.
 */
package com.dalvozo.morabaraba.Model;

import com.google.gson.Gson;

import lombok.Data;

@Data
public class SockerUser {

    private String username;
    private String user_id;
    private String updated_date;
    private String created_date;

    public static SockerUser fromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, SockerUser.class);
    }
}
