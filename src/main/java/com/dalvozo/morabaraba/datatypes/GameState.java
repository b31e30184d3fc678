/*
 * Values for how a game ends, or RUNNING while it continues.
 */
package com.dalvozo.morabaraba.datatypes;

public enum GameState {
    RUNNING,
    REMIS,
    WON_NO_MOVES,
    WON_KILLED_ALL
}
