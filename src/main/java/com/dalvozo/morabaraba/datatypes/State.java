/*
 * Serializable enum of the phases a game can be in.
 */
package com.dalvozo.morabaraba.datatypes;

import java.io.Serializable;

public enum State implements Serializable {
    SET,
    MOVEFROM,
    MOVETO,
    WAITING,
    KILL,
    GAMEOVER
}
