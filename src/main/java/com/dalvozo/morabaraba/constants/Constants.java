/*
 * Shared application constants: MQTT broker settings, the sign-in request code and logging tag,
 * broadcast action names, reply strings for game requests and two integer codes.
 */
package com.dalvozo.morabaraba.constants;

public class Constants {

    public final static String MQTT_BROKER_URL = "tcp://203.0.113.10:1883";
    public final static String CLIENT_ID = "babe";
    public final static String PUBLISH_TOPIC = "androidkt/topic";

    public final static int RC_SIGN_IN = 9001;
    public static final String TAG = "GoogleActivity"; //logging tag

    public static final String ACTION_GAME_REQUEST = "com.dalvozo.morabaraba.action.game.request";
    /**
     * Differs from GameStateSingleton.ACTION_MOVE, so the two names are not interchangeable.
     */
    public static final String ACTION_MOVE = "com.dalvozo.morabaraba.action.MOVE";

    public static final String REJECTED = "rejected";
    public static final String ACCEPTED = "accepted";


    public static final int RUN_GAME = 67;
    public static final int SET_OPTIONS = 100;
}
