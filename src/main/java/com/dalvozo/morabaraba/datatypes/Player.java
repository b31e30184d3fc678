/*
 * Serializable so that Options can write it into a Parcel; Lombok generates the accessors, with
 * isOnline for the boolean.
 */
package com.dalvozo.morabaraba.datatypes;

import java.io.Serializable;

import lombok.Data;

/**
 * One side of a game; online is true for the player on the other device.
 */
@Data
public class Player implements Serializable {

    private String playerName;
    private String difficulty;
    private boolean online;
}
