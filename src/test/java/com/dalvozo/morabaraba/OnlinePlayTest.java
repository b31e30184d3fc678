/*
 * Drives OnlineActivity and GameModeActivity under Robolectric against a node server started from
 * stubs/server/server.js on local port 3000, with a second socket.io client in the test playing
 * Bob. Each test first waits until Ann is alone online. It then has Bob connect and checks the
 * player list, a rejected request, or a full game with moves, chat and leaving. Robolectric holds
 * posted main-thread work, so every wait goes through await, which idles the main looper between
 * checks. Sockets are closed after each test so the next one starts alone on the server.
 */
package com.dalvozo.morabaraba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvozo.morabaraba.Activity.ChatActivity;
import com.dalvozo.morabaraba.Activity.GameModeActivity;
import com.dalvozo.morabaraba.Activity.OnlineActivity;
import com.dalvozo.morabaraba.Online.OnCommSingleton;
import com.dalvozo.morabaraba.datatypes.Move;
import com.dalvozo.morabaraba.datatypes.Options;
import com.dalvozo.morabaraba.datatypes.State;
import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * OnlineActivity against the game server stand-in in stubs/server, with a second socket.io client
 * in the test as the other player.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlinePlayTest {

    private static final String SERVER = "http://127.0.0.1:3000";
    private static Process server;
    /**
     * Counts tests, giving each one ids such as ann-1 and bob-1 that were not used earlier in this
     * run.
     */
    private static int run;

    private String myId;
    private OnlineActivity online;
    private Peer peer;

    /** The other player: a plain socket.io client that keeps what the server sends it. */
    private static class Peer {
        final String id;
        final Socket socket;
        final Map<String, BlockingQueue<Object>> received = new ConcurrentHashMap<>();

        Peer(String name, String id, String... events) throws Exception {
            this.id = id;
            IO.Options options = new IO.Options();
            // A connection of its own instead of reusing the one the app's socket opened in the
            // same JVM.
            options.forceNew = true;
            socket = IO.socket(SERVER, options);
            // Listeners are added before connecting, so nothing sent after the connection is
            // missed. Only the named events are kept.
            for (final String event : events) {
                final BlockingQueue<Object> queue = new LinkedBlockingQueue<>();
                received.put(event, queue);
                socket.on(event, new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        queue.add(args[0]);
                    }
                });
            }
            socket.connect();
            // Announces Bob to the server, then joins a room named after his id, where messages
            // addressed to him go.
            socket.emit("connect user", new JSONObject().put("username", name).put("userid", id));
            socket.emit("joinmyid", new JSONObject().put("room", id));
        }

        JSONObject next(String event) throws Exception {
            // Waits up to ten seconds; a missing event fails the test with the event's name.
            Object data = received.get(event).poll(10, TimeUnit.SECONDS);
            assertNotNull("no " + event, data);
            // Payloads that are not JSON objects, such as plain strings, are wrapped under text.
            return data instanceof JSONObject ? (JSONObject) data : new JSONObject().put("text", data);
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ProcessBuilder("node", "stubs/server/server.js").inheritIO().start();
        // Tries up to 100 times, each with a 200 ms connect timeout and a 100 ms pause, so about
        // 30 seconds at most.
        for (int i = 0; i < 100; i++) {
            try (java.net.Socket probe = new java.net.Socket()) {
                probe.connect(new InetSocketAddress("127.0.0.1", 3000), 200);
                return;
            } catch (Exception e) {
                Thread.sleep(100);
            }
        }
        fail("the game server stand-in did not start");
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    @Before
    public void connect() throws Exception {
        run++;
        myId = "ann-" + run;
        Context context = RuntimeEnvironment.getApplication();
        // Written before the activity is built, so it starts as Ann with this test's id.
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("username", "Ann").putString("userid", myId).commit();
        online = Robolectric.buildActivity(OnlineActivity.class).setup().get();
        // Alone on the server: by then Ann has joined her own room, where requests reach her.
        final View noPlayers = online.findViewById(R.id.noPlayersOnline);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return noPlayers.getVisibility() == View.VISIBLE;
            }
        });
    }

    @After
    public void disconnect() {
        if (peer != null) {
            peer.socket.close();
        }
        // The app's socket is closed too, so the next test's connect finds Ann alone.
        OnCommSingleton.getInstance().disconnect(OnCommSingleton.getInstance().getMSocket());
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // Up to 500 rounds of 20 ms, about ten seconds, idling the main looper each time so socket
        // callbacks posted to it run.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    private RecyclerView players() {
        RecyclerView list = online.findViewById(R.id.listview);
        // An unattached RecyclerView has no children until it is measured and laid out. Laying it
        // out at 800 by 800 pixels makes getChildAt return rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 800);
        return list;
    }

    private void awaitPlayers(final int count) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView.Adapter<?> adapter = players().getAdapter();
                // The adapter may not be set until the first list arrives from the server.
                return adapter != null && adapter.getItemCount() == count;
            }
        });
    }

    @Test
    public void listsTheOtherPlayersOnline() throws Exception {
        View noPlayers = online.findViewById(R.id.noPlayersOnline);
        peer = new Peer("Bob", "bob-" + run);
        awaitPlayers(1);
        assertEquals(View.GONE, noPlayers.getVisibility());
        assertEquals("Bob", ((TextView) players().getChildAt(0)).getText().toString());

        // Refreshing the list keeps Bob listed, and quitting closes the screen.
        online.findViewById(R.id.playagain).performClick();
        awaitPlayers(1);
        online.findViewById(R.id.quitonline).performClick();
        assertTrue(online.isFinishing());
    }

    @Test
    public void aRejectedRequestSaysSo() throws Exception {
        peer = new Peer("Bob", "bob-" + run, "gamerequest");
        awaitPlayers(1);

        // Tapping Bob's row opens the waiting dialog and sends the request, which reaches Bob as
        // gamerequest.
        players().getChildAt(0).performClick();
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        JSONObject request = peer.next("gamerequest");
        assertEquals("Ann", request.getString("username"));

        // The request's user_id is Ann's id, sent back so the server can route the rejection to
        // her.
        peer.socket.emit("rejectgame", new JSONObject().put("responding_userid", peer.id)
                .put("responding_usename", "Bob").put("requesting_userid", request.getString("user_id")));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // ProgressDialog is an AlertDialog, so the latest alert dialog stays the waiting
                // one until the rejection alert replaces it.
                return ShadowAlertDialog.getLatestAlertDialog() != waiting;
            }
        });
        assertFalse(waiting.isShowing());
        assertEquals("Bob rejected your game request!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void anAcceptedRequestStartsAGameThatBothPlayUntilOneLeaves() throws Exception {
        peer = new Peer("Bob", "bob-" + run, "gameon", "chat message", "moqoqo", "left game");
        awaitPlayers(1);

        // This time Bob asks Ann, and she must be alerted by both a dialog and vibration.
        peer.socket.emit("request_game", new JSONObject().put("userid", peer.id).put("opponent_userid", myId));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null
                        && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                        && shadowOf((Vibrator) online.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
            }
        });
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(question).getMessage().toString().contains("Bob"));
        // Accepting sends gameon to Bob, whose id is user_one_id.
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        JSONObject game = peer.next("gameon");
        assertEquals(peer.id, game.getString("user_one_id"));

        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // OnlineActivity starts the game screen for a result once the game is on.
                return shadowOf(online).peekNextStartedActivityForResult() != null;
            }
        });
        Intent started = shadowOf(online).getNextStartedActivityForResult().intent;
        assertEquals(GameModeActivity.class.getName(), started.getComponent().getClassName());
        // The game screen is built from the very intent OnlineActivity started, with the options
        // it carried.
        final GameModeActivity screen = Robolectric.buildActivity(GameModeActivity.class, started).setup().get();
        final android.widget.GridLayout board = screen.findViewById(R.id.board);

        // Bob plays White and starts: Ann's taps wait for his move.
        assertEquals(State.WAITING, screen.state());
        // A tap while waiting must send nothing: no chat message may reach Bob within 300 ms.
        board.getChildAt(5).performClick();
        assertNull(peer.received.get("chat message").poll(300, TimeUnit.MILLISECONDS));

        // Moves travel as chat message events whose message field holds the Move as Gson JSON;
        // room addresses Ann.
        JSONObject move = new JSONObject().put("message", new Gson().toJson(new Move(Options.Color.WHITE, State.SET, 0)))
                .put("username", "Bob").put("userid", peer.id).put("room", myId);
        peer.socket.emit("chat message", move);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.state() == State.SET;
            }
        });

        // Point 5 is still empty after White took 0, so Ann's placement is accepted and sent.
        board.getChildAt(5).performClick();
        Move sent = Move.fromJson(peer.next("chat message").getString("message"));
        // Move equality compares color, action and point.
        assertEquals(new Move(Options.Color.BLACK, State.SET, 5), sent);
        assertEquals(State.WAITING, screen.state());

        // Chat: the label opens ChatActivity, which sends to both and ignores an empty text.
        screen.findViewById(R.id.textMessage1).performClick();
        Intent chatIntent = shadowOf(screen).getNextStartedActivity();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup().get();
        assertEquals("Bob", ((TextView) chat.findViewById(R.id.name)).getText().toString());
        final ListView messages = chat.findViewById(R.id.messageListView);
        EditText text = chat.findViewById(R.id.textField);
        // The first click has empty text and must send nothing, so the first moqoqo Bob receives
        // is Dumela.
        chat.findViewById(R.id.sendButton).performClick();
        text.setText("Dumela");
        chat.findViewById(R.id.sendButton).performClick();
        assertEquals("Dumela", peer.next("moqoqo").getString("message"));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Ann's own message also appears in her list.
                return messages.getAdapter().getCount() == 1;
            }
        });

        peer.socket.emit("moqoqo", new JSONObject().put("username", "Bob").put("message", "Sawubona")
                .put("uniqueId", peer.id).put("room", myId));
        final TextView label = screen.findViewById(R.id.textMessage1);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A message from Bob adds a row and marks the game screen's label as Chat*.
                return messages.getAdapter().getCount() == 2 && label.getText().toString().equals("Chat*");
            }
        });

        text.setText("Ke teng");
        chat.findViewById(R.id.sendButton).performClick();
        // Sending from the chat clears the mark.
        assertEquals("Chat", label.getText().toString());

        // Bob leaves: Ann's game ends, and so does her online screen.
        peer.socket.emit("leave game", new JSONObject().put("opp_user_id", myId));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        // Ann leaving a game screen with Back tells Bob.
        Robolectric.buildActivity(GameModeActivity.class, started).setup().get().onBackPressed();
        // The server passes it on with opp_user_id set to Bob's id.
        assertEquals(peer.id, peer.next("left game").getString("opp_user_id"));

        // Result code 0 for the game screen makes OnlineActivity report the end and close.
        shadowOf(online).receiveResult(started, 0, null);
        assertEquals("Game has ended!", ShadowToast.getTextOfLatestToast());
        assertTrue(online.isFinishing());
    }
}
