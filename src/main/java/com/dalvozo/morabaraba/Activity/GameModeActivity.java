/*
 * Runs the board screen of an online game on top of one GameStateDataType. onCreate decides the
 * local color from which player is marked online and registers this activity with OnCommSingleton.
 * It then starts GameService with the game id and builds 24 tappable point views. A local tap
 * becomes a Move tagged with the current rule state, and only a move the game accepts is sent to
 * the opponent and redrawn. Opponent moves arrive through signalSelectionFromOnline, while endGame
 * or Back close the screen. refresh draws everything from the game object, and state() turns the
 * opponent's turn into WAITING so local taps are dropped then.
 */
package com.dalvozo.morabaraba.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvozo.morabaraba.Online.OnCommSingleton;
import com.dalvozo.morabaraba.R;
import com.dalvozo.morabaraba.Services.GameService;
import com.dalvozo.morabaraba.datatypes.GameState;
import com.dalvozo.morabaraba.datatypes.GameStateDataType;
import com.dalvozo.morabaraba.datatypes.Move;
import com.dalvozo.morabaraba.datatypes.Options;
import com.dalvozo.morabaraba.datatypes.State;

/**
 * The board of an online game: taps of the local player are applied and sent, the opponent's moves
 * come in through OnCommSingleton.
 */
public class GameModeActivity extends AppCompatActivity {

    /**
     * Lets the anonymous listeners and intents below refer to the activity without qualifying
     * this.
     */
    private final GameModeActivity THIS = this;
    /**
     * Indexed by board point, so points[i] is the view of point i in GameStateDataType's
     * numbering.
     */
    private final View[] points = new View[GameStateDataType.POINTS];
    private Options options;
    private Options.Color myColor;
    private GameStateDataType game;
    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_mode);

        options = getIntent().getParcelableExtra("com.dalvozo.morabaraba.Options");
        // The opponent is the online player: if White is marked online this device plays Black,
        // otherwise White.
        myColor = options.playerWhite.isOnline() ? Options.Color.BLACK : Options.Color.WHITE;
        game = new GameStateDataType(options.whoStarts);
        status = findViewById(R.id.status);

        OnCommSingleton.getInstance().OnCommSingletonSetGame(THIS,
                myColor == Options.Color.WHITE ? options.playerWhite : options.playerBlack);

        Intent intent = new Intent(THIS, GameService.class);
        intent.putExtra("game_id", Options.socketGame.getGame_id());
        startService(intent);

        findViewById(R.id.textMessage1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent chat = new Intent(THIS, ChatActivity.class);
                chat.putExtra("com.dalvozo.morabaraba.Options", options);
                startActivity(chat);
            }
        });
        // setUpBoard must run before refresh, which colors the views it stores in points.
        setUpBoard();
        refresh();
    }

    private void setUpBoard() {
        GridLayout board = findViewById(R.id.board);
        // 40 dp converted to pixels: at density 2 each point is 80 px wide, with 20 px margins.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < GameStateDataType.POINTS; i++) {
            // Square s has its corners on rows and columns s and 6 - s, its side midpoints on 3.
            int s = i / 8, far = 6 - s;
            // Row and column pairs for the eight positions of a square, going round from its top
            // left corner. For example, i = 13 gives s = 1 and position 5, so entries 10 and 11
            // place it at row 5, column 3, the bottom midpoint of the middle square.
            int[] rowColumn = {s, s, s, 3, s, far, 3, far, far, far, far, 3, far, s, 3, s};
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    GridLayout.spec(rowColumn[2 * (i % 8)]), GridLayout.spec(rowColumn[2 * (i % 8) + 1]));
            params.width = size;
            params.height = size;
            params.setMargins(size / 4, size / 4, size / 4, size / 4);
            // A final copy of i for the listener, so each view reports its own point.
            final int point = i;
            points[i] = new View(THIS);
            points[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPointClick(point);
                }
            });
            board.addView(points[i], params);
        }
    }

    private void onPointClick(int point) {
        // Taps during the opponent's turn are dropped before any move is built.
        if (state() == State.WAITING) {
            return;
        }
        // The move carries the rule state it was made in, so apply refuses it if that state no
        // longer holds.
        Move move = new Move(myColor, game.getState(), point);
        // Only a move the local rules accept is sent, so a refused tap never reaches the opponent.
        if (game.apply(move)) {
            OnCommSingleton.getInstance().sendMove(move, Options.socketGame);
            refresh();
        }
    }

    /**
     * Applies the opponent's move that OnCommSingleton received.
     */
    public void signalSelectionFromOnline() {
        Move move = OnCommSingleton.computeMove();
        // Moves in the local color are left alone here, since onPointClick already applied them. A
        // move the rules refuse is dropped without redrawing.
        if (move.getColor() != myColor && game.apply(move)) {
            refresh();
        }
    }

    /**
     * The opponent left the game.
     */
    public void endGame() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // The server is told before the activity closes, so the opponent learns of it.
        OnCommSingleton.getInstance().leaveGame(Options.socketGame);
        super.onBackPressed();
    }

    /** This device's state: WAITING while the opponent is to move. */
    public State state() {
        // Example: this device plays Black while White is to place, which gives WAITING. Once the
        // game is over, both sides see GAMEOVER.
        if (game.getState() != State.GAMEOVER && game.getTurn() != myColor) {
            return State.WAITING;
        }
        return game.getState();
    }

    // gameReady names the local player in playerWhite and the opponent in playerBlack.
    private String name(Options.Color color) {
        return color == myColor ? options.playerWhite.getPlayerName() : options.playerBlack.getPlayerName();
    }

    private void refresh() {
        for (int i = 0; i < GameStateDataType.POINTS; i++) {
            Options.Color color = game.getColor(i);
            // The picked cow is highlighted ahead of its color; empty points have a null color.
            int colorId = i == game.getPicked() ? R.color.cow_picked
                    : color == null ? R.color.point_empty
                    : color == Options.Color.WHITE ? R.color.cow_white : R.color.cow_black;
            points[i].setBackgroundColor(getResources().getColor(colorId));
        }
        String player = name(game.getTurn()) + " (" + game.getTurn().name().toLowerCase() + ")";
        switch (state()) {
            case SET:
                status.setText(player + ": place a cow");
                break;
            case MOVEFROM:
                status.setText(player + ": pick a cow to move");
                break;
            case MOVETO:
                status.setText(player + ": move the picked cow");
                break;
            case KILL:
                status.setText(player + ": shoot a cow of your opponent");
                break;
            case WAITING:
                status.setText("Waiting for " + player);
                break;
            default:
                // endTurn hands the turn over before it checks for a loss, so the player to move
                // is the loser and the other one the winner. For a draw the name goes unused.
                String winner = name(GameStateDataType.other(game.getTurn()));
                status.setText(game.getGameState() == GameState.REMIS ? "Draw!"
                        : game.getGameState() == GameState.WON_KILLED_ALL ? winner + " wins: too few cows left!"
                        : winner + " wins: no moves left!");
        }
    }
}
