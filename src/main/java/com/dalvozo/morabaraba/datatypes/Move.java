/*
 * Lombok supplies accessors, equals and an all-argument constructor. fromJson uses Gson to build a
 * Move from the JSON of its three fields.
 */
package com.dalvozo.morabaraba.datatypes;

import com.google.gson.Gson;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * One tap on the board: the color that made it, the state it was made in and the point tapped.
 */
@Data
@AllArgsConstructor
public class Move {

    private Options.Color color;
    private State action;
    private int point;

    public static Move fromJson(String json) {
        return new Gson().fromJson(json, Move.class);
    }
}
