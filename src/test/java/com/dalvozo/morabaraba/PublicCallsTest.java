/*
 * Runs small Robolectric checks on public behaviour in several parts of the app: an activity
 * inflating its layout, the shared game-state singleton keeping states in order, a progress
 * updater driven from a worker thread, and the socket models' JSON round trip. The singleton and
 * the static Options.socketGame are process-wide, so a value set here can still be present in
 * later tests. The ProgressUpdater test depends on joining the worker before draining the main
 * looper.
 */
package com.dalvozo.morabaraba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;

import com.dalvozo.morabaraba.Activity.GameModeActivity;
import com.dalvozo.morabaraba.Model.SockerUser;
import com.dalvozo.morabaraba.Model.SocketGame;
import com.dalvozo.morabaraba.Singleton.GameStateSingleton;
import com.dalvozo.morabaraba.UIComms.MessageActivity;
import com.dalvozo.morabaraba.UIComms.ProgressUpdater;
import com.dalvozo.morabaraba.datatypes.GameStateDataType;
import com.dalvozo.morabaraba.datatypes.Options;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {

    @Test
    public void messageActivityOpensWithItsLayout() {
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // The content frame holds exactly one child, the root of the layout the activity set.
        assertEquals(1, ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void gameStatesAreKeptInPlayOrder() {
        GameStateDataType first = new GameStateDataType(Options.Color.WHITE);
        GameStateDataType second = new GameStateDataType(Options.Color.BLACK);
        GameStateSingleton states = GameStateSingleton.getInstance();
        // The singleton keeps states from earlier tests in the same process, so the indices read
        // below are offset by the count already stored.
        int before = states.getLhmOfMoves().size();
        states.updateGSS(first);
        states.updateGSS(second);
        // Read in order, the map's values must list the two states right after the earlier ones,
        // in the order they went to updateGSS.
        ArrayList<GameStateDataType> kept = new ArrayList<>(states.getLhmOfMoves().values());
        assertEquals(first, kept.get(before));
        assertEquals(second, kept.get(before + 1));
    }

    @Test
    public void progressUpdaterMovesTheBarFromAnotherThread() throws Exception {
        // The static game is set before the screen is built, and it stays set after this test.
        Options.socketGame = SocketGame.fromJson("{\"game_id\":\"7\",\"user_one_id\":\"a\",\"user_two_id\":\"b\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameModeActivity.class)
                .putExtra("com.dalvozo.morabaraba.Options", new Options());
        GameModeActivity screen = Robolectric.buildActivity(GameModeActivity.class, intent).setup().get();
        // The horizontal style gives a determinate bar, so its max and progress can be read back.
        final ProgressBar bar = new ProgressBar(screen, null, android.R.attr.progressBarStyleHorizontal);
        final ProgressUpdater updater = new ProgressUpdater(bar, screen);

        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                updater.setMax(10);
                updater.increment();
                updater.setActive(true);
                updater.increment();
            }
        });
        worker.start();
        // Joining first means every update the worker made is already queued on the main looper,
        // and idle then runs those updates before the bar is read.
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, bar.getMax());
        // Progress is 2, so the increment made before setActive(true) counted as well as the one
        // after it.
        assertEquals(2, bar.getProgress());

        // With the updater inactive, one more increment leaves the bar at 0 rather than 3.
        updater.setActive(false);
        updater.increment();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, bar.getProgress());
    }

    @Test
    public void socketModelsReadAndWriteTheirJson() {
        SocketGame game = SocketGame.fromJson("{\"game_id\":\"7\",\"user_one_id\":\"a\",\"user_two_id\":\"b\","
                + "\"created_date\":\"today\"}");
        // Serialising and parsing again must give an equal object.
        assertEquals(game, SocketGame.fromJson(game.toJson().toString()));
        // A key that was absent from the input is not written back out.
        assertEquals(false, game.toJson().has("updated_one_date"));

        SockerUser user = SockerUser.fromJson("{\"username\":\"Ann\",\"user_id\":\"a\",\"updated_date\":\"now\"}");
        assertEquals("a", user.getUser_id());
        assertNotNull(user.getUpdated_date());
        // A key missing from the input gives null.
        assertEquals(null, user.getCreated_date());
    }
}
