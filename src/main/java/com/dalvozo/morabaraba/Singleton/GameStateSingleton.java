/*
 * Process-wide holder of online game state: static fields for both users, the game and opponent
 * IDs and the GameModeActivity used by the game UI, plus per-instance data such as the player's
 * colour and an ordered log of moves. Moves are appended through updateGSS under increasing
 * integer keys, and the LinkedHashMap keeps them in insertion order.
 */
package com.dalvozo.morabaraba.Singleton;

import com.dalvozo.morabaraba.Activity.GameModeActivity;
import com.dalvozo.morabaraba.Model.User;
import com.dalvozo.morabaraba.datatypes.GameStateDataType;
import com.dalvozo.morabaraba.datatypes.Options;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class GameStateSingleton implements Serializable {

    private static final long serialVersionUID = 2938362035814622328L;

    private static GameStateSingleton instance;

    public String topic = "online";

    public static String otherUserID;
    public static String gameID;

    public static final String ACTION_MOVE = "com.commonsware.android.downloader.action.COMPLETE";

    public String incomingID = "";
    public String otherPlayerID = "";

    public static ArrayList<String> keystoremove = new ArrayList<>();

    public Options.Color myColor;

    private GameStateSingleton() {
        lhmOfMoves = new LinkedHashMap<>();
    }

    private LinkedHashMap<Integer, GameStateDataType> lhmOfMoves;
    /**
     * Next key for updateGSS; starts at 100 and is not reset when setLhmOfMoves replaces the map.
     */
    private int index = 100;

    // Used for GamePlay UI
    private static GameModeActivity gameModeActivity;

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized GameStateSingleton getInstance() {
        if (instance == null) {
            instance = new GameStateSingleton();
        }
        return instance;
    }

    /**
     * Deserialization hands back the current in-memory instance instead of the read copy; if none
     * exists yet, this yields null.
     */
    protected Object readResolve() {
        return instance;
    }

    public static User myUser;
    public static User otherUser;

    public LinkedHashMap<Integer, GameStateDataType> getLhmOfMoves() {
        return lhmOfMoves;
    }

    /**
     * Replaces the map reference, so later updateGSS calls add to the passed map.
     */
    public void setLhmOfMoves(LinkedHashMap<Integer, GameStateDataType> lhmOfMoves) {
        this.lhmOfMoves = lhmOfMoves;
    }

    public void updateGSS(GameStateDataType gameStateDataType) {
        // Post-increment: the first move goes under key 100, the next under 101.
        lhmOfMoves.put(index++, gameStateDataType);
    }

    public static GameModeActivity getGameModeActivity() {
        return gameModeActivity;
    }

    public static void setGameModeActivity(GameModeActivity gameModeActivity) {
        GameStateSingleton.gameModeActivity = gameModeActivity;
    }
}
