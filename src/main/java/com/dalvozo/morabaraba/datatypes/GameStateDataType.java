/*
 * Holds one Morabaraba game and rules on every move. apply checks a Move against whose turn it is
 * and the current State, then changes the board and the counts, and either asks for a shot or
 * passes the turn. Play goes through SET while cows are in hand, then MOVEFROM and MOVETO, with
 * KILL after a line of three forms. endTurn decides loss, draw or the next state. LINES is built
 * once and drives adjacency, line detection and the shooting rule, and all counts are kept per
 * color in arrays indexed by the color's ordinal.
 */
package com.dalvozo.morabaraba.datatypes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The board and the rules of one game. Points 0-7 are the outer square, 8-15 the middle and 16-23
 * the inner one, each going round from its top left corner: corners at even, side midpoints at
 * odd indexes.
 */
public class GameStateDataType implements Serializable {

    public static final int POINTS = 24;
    private static final int COWS = 12;
    /** Moves in a row without a shot, with a player down to three cows, that make a draw. */
    private static final int DRAW_MOVES = 10;
    /**
     * Four side lines per square, so twelve, plus eight lines crossing the squares at the same
     * position: 20 in all.
     */
    private static final int[][] LINES = lines();

    private final Options.Color[] board = new Options.Color[POINTS];
    /**
     * Index 0 is White and 1 is Black, following Options.Color's ordinal.
     */
    private final int[] inHand = {COWS, COWS};
    private final int[] onBoard = {0, 0};
    private Options.Color turn;
    private State state = State.SET;
    private GameState gameState = GameState.RUNNING;
    /**
     * The point of the cow chosen to move, or -1 when none is picked.
     */
    private int picked = -1;
    private int movesWithoutShot;

    public GameStateDataType(Options.Color whoStarts) {
        turn = whoStarts;
    }

    private static int[][] lines() {
        List<int[]> lines = new ArrayList<>();
        for (int square = 0; square < 3; square++) {
            for (int corner = 0; corner < 8; corner += 2) {
                lines.add(new int[]{8 * square + corner, 8 * square + corner + 1, 8 * square + (corner + 2) % 8});
            }
        }
        for (int i = 0; i < 8; i++) {
            // Joins the same position on all three squares, corners as well as midpoints, for
            // example 2, 10, 18.
            lines.add(new int[]{i, i + 8, i + 16});
        }
        return lines.toArray(new int[0][]);
    }

    /**
     * Applies a move if the rules allow it; a refused move changes nothing.
     */
    public boolean apply(Move move) {
        // A move by the wrong color, made in a state other than the current one, or off the board
        // is refused before anything changes.
        if (move == null || move.getColor() != turn || move.getAction() != state
                || move.getPoint() < 0 || move.getPoint() >= POINTS) {
            return false;
        }
        int point = move.getPoint();
        switch (state) {
            case SET:
                if (board[point] != null) {
                    return false;
                }
                board[point] = turn;
                inHand[turn.ordinal()]--;
                onBoard[turn.ordinal()]++;
                afterPlacing(point);
                return true;
            case MOVEFROM:
            case MOVETO:
                // Tapping one's own cow picks it, in MOVEFROM and again in MOVETO, so the player
                // can change the choice.
                if (board[point] == turn) {
                    picked = point;
                    state = State.MOVETO;
                    return true;
                }
                // A target must be empty and reachable from the picked cow, and only MOVETO allows
                // it, since picked is set only then.
                if (state != State.MOVETO || board[point] != null || !canReach(picked, point)) {
                    return false;
                }
                board[picked] = null;
                board[point] = turn;
                picked = -1;
                afterPlacing(point);
                return true;
            case KILL:
                // Only an opposing cow that canShoot allows can be shot. A shot resets the draw
                // count and ends the turn.
                if (board[point] != other(turn) || !canShoot(point)) {
                    return false;
                }
                board[point] = null;
                onBoard[other(turn).ordinal()]--;
                movesWithoutShot = 0;
                endTurn();
                return true;
            default:
                return false;
        }
    }

    private void afterPlacing(int point) {
        // A new line of three gives a shot only if the opponent has a cow on the board; otherwise
        // the turn just passes.
        if (inLine(point) && onBoard[other(turn).ordinal()] > 0) {
            state = State.KILL;
            return;
        }
        // cows counts cows in hand too, so the draw count starts only once a player has three cows
        // left in all.
        if (cows(Options.Color.WHITE) == 3 || cows(Options.Color.BLACK) == 3) {
            movesWithoutShot++;
        }
        endTurn();
    }

    private void endTurn() {
        turn = other(turn);
        picked = -1;
        // The checks are for the player now to move, and loss comes first: with fewer than three
        // cows that player has lost even if the draw count is full.
        if (cows(turn) < 3) {
            gameState = GameState.WON_KILLED_ALL;
        } else if (movesWithoutShot >= DRAW_MOVES) {
            gameState = GameState.REMIS;
        } else if (!canMove(turn)) {
            gameState = GameState.WON_NO_MOVES;
        }
        // A running game goes to SET while the player still holds cows, and to MOVEFROM after
        // that.
        state = gameState != GameState.RUNNING ? State.GAMEOVER
                : inHand[turn.ordinal()] > 0 ? State.SET : State.MOVEFROM;
    }

    private boolean canMove(Options.Color color) {
        for (int from = 0; from < POINTS; from++) {
            for (int to = 0; to < POINTS; to++) {
                // Any cow in hand makes every empty point a legal placement.
                boolean placeOrMove = inHand[color.ordinal()] > 0 || (board[from] == color && canReach(from, to));
                if (board[to] == null && placeOrMove) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A cow goes to a neighbouring point, or anywhere when its player is down to three cows. */
    private boolean canReach(int from, int to) {
        // A player with exactly three cows may fly to any point.
        if (cows(board[from]) == 3) {
            return true;
        }
        for (int[] line : LINES) {
            for (int i = 0; i < 2; i++) {
                // Only consecutive points of a line are neighbours, 0 and 1 or 1 and 2, never the
                // two ends of a line.
                if ((line[i] == from && line[i + 1] == to) || (line[i] == to && line[i + 1] == from)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A cow standing in a line of three can only be shot when all its player's cows do. */
    private boolean canShoot(int point) {
        if (!inLine(point)) {
            return true;
        }
        for (int other = 0; other < POINTS; other++) {
            // If any cow of the same color stands outside a line, shooting a cow in a line is
            // refused.
            if (board[other] == board[point] && !inLine(other)) {
                return false;
            }
        }
        return true;
    }

    public boolean inLine(int point) {
        for (int[] line : LINES) {
            // True when some line through the point holds three equal colors, the point's own
            // among them.
            if ((line[0] == point || line[1] == point || line[2] == point)
                    && board[line[0]] == board[point] && board[line[1]] == board[point] && board[line[2]] == board[point]) {
                return true;
            }
        }
        return false;
    }

    public int cows(Options.Color color) {
        return inHand[color.ordinal()] + onBoard[color.ordinal()];
    }

    public static Options.Color other(Options.Color color) {
        return color == Options.Color.WHITE ? Options.Color.BLACK : Options.Color.WHITE;
    }

    public Options.Color getColor(int point) {
        return board[point];
    }

    public Options.Color getTurn() {
        return turn;
    }

    public State getState() {
        return state;
    }

    public GameState getGameState() {
        return gameState;
    }

    public int getPicked() {
        return picked;
    }
}
