/*
 * Serializable enum holding online and offline values plus TRUE and FALSE flags.
 */
package com.dalvozo.morabaraba.datatypes;

import java.io.Serializable;

public enum Status implements Serializable {
    ONLINE,
    OFFLINE,
    TRUE,
    FALSE
}
