/*
 * Tests the morabaraba rules engine by feeding it taps on board points. Every tap is wrapped in a
 * Move that carries the current turn and state, so acceptance turns on the point alone. Prefixes
 * of the recorded GAME are replayed to reach mid-game positions, and the tests assert the
 * resulting colours, turns, states, cow counts and outcomes.
 */
package com.dalvozo.morabaraba.datatypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalvozo.morabaraba.datatypes.Options.Color;

import org.junit.Test;

public class GameStateDataTypeTest {

    /** A whole game: Black is down to three cows after tap 41 and has two left after tap 46. */
    private static final int[] GAME = {6, 19, 13, 12, 22, 20, 14, 19, 8, 16, 2, 23, 8, 7, 21, 10, 5, 20, 9, 4,
            9, 11, 14, 14, 7, 19, 20, 19, 18, 22, 22, 12, 3, 4, 12, 11, 10, 11, 5, 4, 2, 11, 10, 4, 5, 3};

    /**
     * Starts a new game with White to move and replays the first count taps, each of which must be
     * accepted.
     */
    private static GameStateDataType play(int[] taps, int count) {
        GameStateDataType game = new GameStateDataType(Color.WHITE);
        for (int i = 0; i < count; i++) {
            tap(game, taps[i]);
        }
        return game;
    }

    private static void tap(GameStateDataType game, int... points) {
        for (int point : points) {
            assertTrue("tap " + point, game.apply(new Move(game.getTurn(), game.getState(), point)));
        }
    }

    /**
     * A refusal here can come only from the point, since the turn and state are taken from the
     * game itself.
     */
    private static boolean refused(GameStateDataType game, int point) {
        return !game.apply(new Move(game.getTurn(), game.getState(), point));
    }

    @Test
    public void placingFillsEmptyPointsInTurn() {
        GameStateDataType game = new GameStateDataType(Color.WHITE);
        tap(game, 0);
        assertEquals(Color.WHITE, game.getColor(0));
        assertEquals(Color.BLACK, game.getTurn());
        assertEquals(State.SET, game.getState());
        // A move naming the colour that is not on turn is refused, as is one naming the wrong
        // state below, and neither changes the board.
        assertFalse(game.apply(new Move(Color.WHITE, State.SET, 1)));
        assertTrue(refused(game, 0));
        assertFalse(game.apply(new Move(Color.BLACK, State.MOVEFROM, 1)));
        assertNull(game.getColor(1));
    }

    @Test
    public void aMillShootsACowOutsideMillsUnlessAllStandInOne() {
        GameStateDataType game = new GameStateDataType(Color.WHITE);
        // White places 0, 1, 20 and Black places 8, 9, 10, closing the mill 8-9-10, so the game
        // goes to KILL with Black still on turn.
        tap(game, 0, 8, 1, 9, 20, 10);
        assertEquals(State.KILL, game.getState());
        assertEquals(Color.BLACK, game.getTurn());
        // Point 9 holds one of Black's own cows, so Black cannot shoot it.
        assertTrue(refused(game, 9));
        tap(game, 20, 22, 12, 2);
        assertEquals(State.KILL, game.getState());
        // White's mill 0-1-2 lets it shoot, but Black's cow on 9 stands in the mill 8-9-10 while
        // 12 does not, so 9 is protected.
        assertTrue(refused(game, 9));
        tap(game, 12);
        assertNull(game.getColor(12));
        assertEquals(Color.BLACK, game.getTurn());
        // Black has 12 cows, placed or still in hand, and loses the one on 12, which leaves 11.
        assertEquals(11, game.cows(Color.BLACK));

        // Every white cow stands in a mill here, so any of them may be shot.
        game = play(GAME, 29);
        assertEquals(State.KILL, game.getState());
        // Point 22 stands in a mill, yet it may be shot here because no white cow stands outside
        // one.
        assertTrue(game.inLine(22));
        tap(game, 22);
        assertNull(game.getColor(22));
    }

    @Test
    public void aCowMovesToNeighboursOnlyUntilItsPlayerIsDownToThree() {
        GameStateDataType game = play(GAME, 33);
        assertEquals(State.MOVEFROM, game.getState());
        // Tapping 5 and then 4 leaves 4 as the picked cow, which then may move only to a
        // neighbouring point.
        tap(game, 5, 4);
        assertEquals(4, game.getPicked());
        assertTrue(refused(game, 0));
        tap(game, 12);
        assertEquals(Color.WHITE, game.getColor(12));
        assertNull(game.getColor(4));

        game = play(GAME, 41);
        // With three cows left, Black may fly: its cow moves from 11 to 0, which are not
        // neighbours.
        assertEquals(3, game.cows(Color.BLACK));
        tap(game, 11, 0);
        assertEquals(Color.BLACK, game.getColor(0));
    }

    @Test
    public void theGameEndsByTheRules() {
        // The full game leaves Black with two cows, so White wins by killing, and every tap after
        // that is refused.
        GameStateDataType game = play(GAME, GAME.length);
        assertEquals(GameState.WON_KILLED_ALL, game.getGameState());
        assertEquals(State.GAMEOVER, game.getState());
        assertTrue(refused(game, 0));

        game = play(GAME, 41);
        tap(game, 18, 1, 20, 19, 3, 17, 23, 15, 11, 23, 4, 3, 17, 9, 19, 11, 9, 18);
        assertEquals(GameState.RUNNING, game.getGameState());
        tap(game, 3, 2);
        assertEquals(GameState.REMIS, game.getGameState());

        // Both place all twelve cows without a mill: the board is full and White can't move.
        game = new GameStateDataType(Color.WHITE);
        // i ^ 1 swaps the middle points in pairs (8 with 9, 10 with 11, and so on), while points
        // below 8 and from 16 on go in order. This placing order lets no mill form.
        for (int i = 0; i < GameStateDataType.POINTS; i++) {
            tap(game, i < 8 || i >= 16 ? i : i ^ 1);
        }
        assertEquals(GameState.WON_NO_MOVES, game.getGameState());
        // The turn stays with White, the side that has no legal move.
        assertEquals(Color.WHITE, game.getTurn());
    }
}
