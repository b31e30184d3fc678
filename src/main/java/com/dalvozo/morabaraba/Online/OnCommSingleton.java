/*
 * Keeps one process-wide Socket.IO session for online play. connectToServer stores the socket and
 * reads the user name and id from the "settings" preferences. It then builds the list adapters,
 * registers listeners for server events and announces the user, so it must run before any emit
 * method here. Each listener posts its work to the UI thread of a stored activity before it
 * touches views or shared fields. A received move is parsed into the static resultMove, and the
 * registered game screen is signalled to read it back through computeMove. Outgoing calls build
 * JSON payloads from the stored user id and emit them on the same socket.
 */
package com.dalvozo.morabaraba.Online;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.Socket;
import com.google.gson.Gson;
import com.dalvozo.morabaraba.Activity.GameModeActivity;
import com.dalvozo.morabaraba.Activity.OnlineActivity;
import com.dalvozo.morabaraba.Adapter.MessageAdapter;
import com.dalvozo.morabaraba.Adapter.UserAdapter;
import com.dalvozo.morabaraba.Model.MessageFormat;
import com.dalvozo.morabaraba.Model.SockerUser;
import com.dalvozo.morabaraba.Model.SocketGame;
import com.dalvozo.morabaraba.Model.User;
import com.dalvozo.morabaraba.R;
import com.dalvozo.morabaraba.datatypes.Move;
import com.dalvozo.morabaraba.datatypes.Player;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable together with readResolve, so deserializing an instance hands back the shared
 * singleton instead of a second object.
 */
public class OnCommSingleton implements Serializable {
    private static final String TAG = "OnCommSingleton";

    /**
     * volatile so the double-checked locking in getInstance never publishes a partly built
     * instance to another thread.
     */
    private static volatile OnCommSingleton sSoleInstance = null;
    private Player player = null;

    private Activity activity;
    //current game
    private GameModeActivity gameModeActivity;
    /**
     * Static slot for the last move received from the opponent; written by onNewMessage on the UI
     * thread, read by computeMove, and not cleared after it is read.
     */
    private static Move resultMove;
    private OnlineActivity onlineActivity;
    /**
     * Reset to null on connect, set to the game id on "gameon", then overwritten with the
     * opponent's user id by each sendMove.
     */
    public String room;
    public static boolean run;

    private Socket mSocket;
    public ProgressDialog nDialog;

    /**
     * Activity that owns the game-request and rejection dialogs and the ringtone lookup; set to
     * the OnlineActivity in connectToServer.
     */
    public Activity activityForGameRequest;
    List<SockerUser> your_array_list = new ArrayList<SockerUser>();
    // This is the array adapter, it takes the context of the activity as a
    // first parameter, the type of list view as a second parameter and your
    // array as a third parameter.
    public ArrayAdapter<SockerUser> arrayAdapter;
    public UserAdapter userAdapter;
    public MessageAdapter messageAdapter;
    private List<User> mUsers;
    private static Boolean startGame;
    TextView textMessage;
    private String Username;
    private String Userid;

    public Socket getMSocket() {
        return mSocket;
    }

    /**
     * Throws if an instance already exists, so a second construction through reflection fails
     * instead of creating a rival singleton.
     */
    private OnCommSingleton() {

        // Prevent from the reflection api.
        if (sSoleInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    /**
     * A null socket leaves every field untouched, so the singleton keeps its previous activity,
     * socket and adapters.
     */
    public void connectToServer(OnlineActivity onlineActivity, Socket connectedSocket){
        if(connectedSocket == null){
            return;
        }
        //connect to the socket io server
        room = null;
        // Missing preference keys fall back to empty strings, and those values are then sent as
        // the user's name and id.
        SharedPreferences sharedPreferences = onlineActivity.getSharedPreferences("settings", Context.MODE_PRIVATE);
        Username= sharedPreferences.getString("username","");
        Userid= sharedPreferences.getString("userid","");

        this.activity = onlineActivity;
        activityForGameRequest = onlineActivity;
        this.onlineActivity = onlineActivity;
        this.mSocket = connectedSocket;
        // A fresh chat list and adapter are built on each connection, so chat from an earlier
        // session is dropped.
        messageFormatList = new ArrayList<MessageFormat>();
        messageAdapter = new MessageAdapter(activity, R.layout.item_message, messageFormatList);
        arrayAdapter = new ArrayAdapter<SockerUser>(activity, android.R.layout.simple_list_item_1,your_array_list);

        mUsers = new ArrayList<>();
        userAdapter = new UserAdapter(activity,
                mUsers,
                false);
        mSocket.connect();
        mSocket.on("chat message", onNewMessage);
        mSocket.on("available rooms", onFirstConnection);
        mSocket.on("gameon", onGameOn);
        mSocket.on("left game", onleftGame);
        mSocket.on("moqoqo", moqoqo);
        mSocket.on("usersonline", onUsersonline);
        mSocket.on("gamerequest", onGameRequest);
        mSocket.on("rejectgame", onGameRejectedGame);

        // Announces this user to the server by name and id right after the listeners are attached.
        JSONObject obj = new JSONObject();
        try {
            obj.put("username", Username);
            obj.put("userid", Userid);
            mSocket.emit("connect user", obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        textMessage = activity.findViewById(R.id.textMessage1);
    }


    /**
     * The unsynchronized first check skips the lock once the instance exists; the second check
     * inside the lock stops two racing threads from both constructing one.
     */
    public static OnCommSingleton getInstance(){
        //Check if that variable is not initialized even after taking a lock
        //then only it will initialize it.
        if(sSoleInstance == null){
            synchronized (OnCommSingleton.class){
                if(sSoleInstance == null){
                    sSoleInstance = new OnCommSingleton();
                }
            }
        }
        return sSoleInstance;
    }



    private Emitter.Listener onNewMessage = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The payload must already be a JSONObject; a cast failure or a missing key
                    // lands in the catch below and the message is dropped silently.
                    JSONObject data = (JSONObject) args[0];
                    try {
                        String username = data.getString("userid");
                        String message = data.getString("message");

                        // Messages carrying our own id are echoes of moves we sent, so they are
                        // skipped rather than applied to the board twice.
                        if(!username.equals(Userid)) {
                            // The move text is the Gson JSON that sendMove put in "message"; the
                            // game screen is only signalled when it parses to a non-null move.
                            resultMove = Move.fromJson(message);
                            if(resultMove != null){
                                // If no game screen is registered, the NullPointerException is
                                // swallowed by the catch and the move stays in resultMove
                                // unsignalled.
                                gameModeActivity.signalSelectionFromOnline();
                            }
                        }


                    } catch (Exception e) {
                        return;
                    }
                }
            });
        }
    };

    private Emitter.Listener onFirstConnection = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each emit gets its own JSONObject: the socket serializes it later, on its
                    // event thread.
                    JSONObject data = new JSONObject();
                    try {
                        data.put("name", Username);
                        data.put("userid",Userid);
                        data.put("room", "dummyroom");
                        // Joins the shared "dummyroom" first.
                        mSocket.emit("join", data);
                        data = new JSONObject();
                        data.put("username", Username);
                        data.put("userid",Userid);
                        // Then joins a room named after our own user id, which is the room
                        // sendMove and joinGame address when the opponent wants to reach this
                        // user.
                        data.put("room",Userid);
                        mSocket.emit("joinmyid", data);
                    }catch (Exception e){

                    }
                }
            });


        }
    };

    private Emitter.Listener onUsersonline = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Parsing args[0].toString() accepts the payload whether it arrives as a
                        // JSONArray or as its JSON text.
                        JSONArray jsonArray = new JSONArray(args[0].toString());
                        // mUsers is replaced before the loop; if an entry lacks a field, the loop
                        // stops, the online screen is not updated, and mUsers keeps only the entries
                        // read before it.
                        mUsers = new ArrayList<>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject explrObject = jsonArray.getJSONObject(i);
                            SockerUser sockerUser = new SockerUser();
                            sockerUser.setUsername(explrObject.get("username").toString());
                            sockerUser.setCreated_date(explrObject.get("created_date").toString());
                            sockerUser.setUpdated_date(explrObject.get("updated_date").toString());
                            sockerUser.setUser_id(explrObject.get("user_id").toString());

                            User user = new User();
                            user.setUsername(explrObject.get("username").toString());
                            user.setId(explrObject.get("user_id").toString());
                            user.setImageURL("default");

                            // Skips our own entry and entries User.equals treats as already
                            // present, so the list only shows other players.
                            if(!mUsers.contains(user) && !user.getId().equals(Userid))
                                mUsers.add(user);
                        }

                        //update user online
                        userAdapter = new UserAdapter(activity,
                                mUsers,
                                false);
                        // The new list is handed to the online screen; dictUser in onGameOn is
                        // later built from this same list.
                        onlineActivity.updateUsers(mUsers);
                        Log.i(TAG, "UserOnline : " + jsonArray);
                    }catch (Exception e){
                        Log.i(TAG, "On Game Exception: " + e.getMessage());
                    }

                }
            });
        }
    };

    private Emitter.Listener onGameRejectedGame = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            activityForGameRequest.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        // Closes the waiting dialog, if one was shown, before reporting the
                        // rejection.
                        if (nDialog != null)
                            nDialog.dismiss();

                        //show dialog informing use their request was rejected.
                        AlertDialog mDialog = new AlertDialog.Builder(activityForGameRequest)
                                .create();

                        mDialog.setTitle("Response");
                        // args[0] is shown as the name of the player who rejected the request.
                        mDialog.setMessage(args[0].toString() + " rejected your game request!");
                        mDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                return;
                            }
                        });
                        mDialog.show();
                        Log.i(TAG, "onGameRejectedGame : " + args[0].toString());
                    }catch (Exception e){
                        Log.i(TAG, "onGameRejectedGame: " + e.getMessage());
                    }
                }
            });
        }
    };

    private Emitter.Listener onGameOn = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        // The waiting dialog is closed first, because a started game answers the
                        // pending request.
                        if (nDialog != null)
                            nDialog.dismiss();

                        // Each game starts with an empty chat list and adapter.
                        messageFormatList = new ArrayList<MessageFormat>();
                        messageAdapter = new MessageAdapter(activity, R.layout.item_message, messageFormatList);

                        JSONObject explrObject = new JSONObject(args[0].toString());
                        startGame = true;
                        SocketGame socketGame = SocketGame.fromJson(explrObject.toString());
                        // Maps user id to User from the last online list, so gameReady can look up
                        // names; a player absent from that list has no entry.
                        Map<String, User> dictUser = new HashMap<>();
                        for (User u : mUsers) {
                            dictUser.put(u.getId(), u);
                        }

                        // The game id becomes the current room and is joined; unlike the other
                        // emits, this one sends the bare string rather than a JSONObject.
                        room = socketGame.getGame_id();
                        mSocket.emit("join", room);

                        onlineActivity.gameReady(socketGame, dictUser, Userid, Username);
                        Log.i(TAG, "Game : " + explrObject);
                    }catch (Exception e){
                        Log.i(TAG, "On Game Exception: " + e.getMessage());
                    }
                }
            });


        }
    };


    List<MessageFormat> messageFormatList;
    private Emitter.Listener onGameRequest = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            activityForGameRequest.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        // Reads the requester's name and id from the payload; the image URL is
                        // always "default".
                        JSONObject explrObject = new JSONObject(args[0].toString());
                        User user = new User();
                        user.setUsername(explrObject.get("username").toString());
                        user.setId(explrObject.get("user_id").toString());
                        user.setImageURL("default");
                        // Alerts the user with vibration and sound before showing the accept or
                        // decline dialog.
                        ringtone();
                        showNewGameAlertDialog(user);
                        Log.i(TAG, "onGameRequest: " + explrObject);
                    }catch (Exception e){
                        Log.i(TAG, "onGameRequest Exception: " + e.getMessage());
                    }
                }
            });
        }
    };

    private Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Sends a notice with the user name before closing the socket.
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("username", Username + " DisConnected");
                        mSocket.emit("disconnect", obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mSocket.disconnect();
                    Log.w(TAG, "onDisconnect");

                }
            });
        }
    };

    private Emitter.Listener onleftGame = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // This try only covers posting the Runnable; exceptions thrown inside run() are not
            // caught here.
            try {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "onleftGame listener");


                        // endGame is called only when a game screen has been registered through
                        // OnCommSingletonSetGame or setGameModeActivity.
                        if (gameModeActivity != null) {
                            Log.e(TAG, "Call Game ended() ");
                            gameModeActivity.endGame();
                        }
                    }
                });
            }catch (Exception e){
                Log.e(TAG, "onleftGame Exception " + e.getMessage());
            }
        }
    };

    //moqoqo
    private Emitter.Listener moqoqo = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        Log.i(TAG, "run: " );
                        Log.i(TAG, "run: " + args.length);
                        // The payload must already be a JSONObject; a bad cast or a missing key is
                        // swallowed by the empty catch below, and the line is lost.
                        JSONObject data = (JSONObject) args[0];
                        try {
                        String username = data.getString("username");
                        String message = data.getString("message");
                        String uniqueId = data.getString("uniqueId");

                            Log.i(TAG, "run: " + username +""+  message + ""+ uniqueId);
                            MessageFormat messageFormat = new MessageFormat(uniqueId,username,message);
                            Log.i(TAG, "run:4 ");
                            // Every line, our own included, is added to the chat adapter.
                            messageAdapter.add(messageFormat);
                            Log.i(TAG, "run:5 ");
                            //check if i sent the message do nothing if not signal the messageReceived.
                            if(gameModeActivity != null && !uniqueId.equals(Userid)){
                                textMessage = gameModeActivity.findViewById(R.id.textMessage1);
                                textMessage.setText("Chat*");
                            }

                        } catch (Exception e) {

                        }
                }
            });
        }
    };

    /**
     * Registers the game screen and the local player; onNewMessage and moqoqo need this screen to
     * be set before they can signal a move or mark chat.
     */
    public void OnCommSingletonSetGame(GameModeActivity gameModeActivity, Player player){
        this.player = player;
        this.gameModeActivity = gameModeActivity;
    }
    public Player getPlayer(){
        return player;
    }
    /**
     * Returns the last received move, which is null before any move arrives and stays the same
     * until the next one.
     */
    public static Move computeMove() {
        return resultMove;
    }

    /**
     * Example: user_one_id "a", user_two_id "b" and Userid "b" give room "a", so the move is sent
     * to the opponent's personal room joined in onFirstConnection.
     */
    public void sendMove(Move whatToSend, SocketGame result) {
        //emit move to other user
        //opponent id
        room = result.getUser_one_id().equals(Userid)? result.getUser_two_id() : result.getUser_one_id();

        JSONObject data = new JSONObject();
        try {
            // The move travels as a Gson JSON string inside "message"; onNewMessage on the other
            // side rebuilds it with Move.fromJson.
            data.put("message", new Gson().toJson(whatToSend));
            data.put("username", Username);
            data.put("userid", Userid);
            data.put("room", room);
            mSocket.emit("chat message", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the personal room named after the given user's id, the same naming that
     * onFirstConnection uses for our own room.
     */
    public void joinGame(User user) {
        JSONObject data = new JSONObject();
        try {
            data.put("username", Username);
            data.put("userid", Userid);
            data.put("room", user.getId());
            mSocket.emit("joinmyid", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * Sends our id and the opponent's id; onGameOn and onGameRejectedGame dismiss nDialog when the
     * answer arrives.
     */
    public void requestGame(User user) {

        JSONObject data = new JSONObject();
        try {
            data.put("userid", Userid);
            data.put("opponent_userid", user.getId());
            mSocket.emit("request_game", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until a socket has been stored by connectToServer.
     */
    public void heartBeat() {
        if (mSocket == null) {
            return;
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("user_id", Userid);
            mSocket.emit("heartbeat", obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The event name tells the server which slot we hold: "ingameone" when our id is user one,
     * otherwise "ingametwo".
     */
    public void updateCurrentlyPlaying(SocketGame result) {
        if (mSocket == null) {
            return;
        }

        try {
            if (result.getUser_one_id().equals(Userid)) {
                mSocket.emit("ingameone", result.toJson());
            } else {
                mSocket.emit("ingametwo", result.toJson());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the Yes button of the request dialog with the requesting user.
     */
    public void acceptGame(User oppUser) {
        JSONObject data = new JSONObject();
        try {

            data.put("userid", Userid);
            data.put("opponent_userid", oppUser.getId());
            mSocket.emit("acceptgame", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the No button; the requester's client shows our name from this payload in
     * onGameRejectedGame.
     */
    public void rejectGame(User oppUser) {
        JSONObject data = new JSONObject();
        try {

            data.put("responding_userid", Userid);
            data.put("responding_usename", Username);
            data.put("requesting_userid", oppUser.getId());
            mSocket.emit("rejectgame", data);
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    /**
     * Closes the socket passed in, then removes the listeners from the stored mSocket; the mSocket
     * field itself is kept.
     */
    public void disconnect(Socket connectedSocket){
        if(connectedSocket == null){
            return;
        }

        connectedSocket.close();
        removeListeners();
    }

    private void removeListeners()
    {
        if(mSocket == null)
            return;
        //Removes all listeners
        mSocket.off("disconnect", onDisconnect);
        mSocket.off("chat message", onNewMessage);
        mSocket.off("available rooms", onFirstConnection);
        mSocket.off("gameon", onGameOn);
        mSocket.off("left game", onleftGame);
        mSocket.off("moqoqo", moqoqo);
        mSocket.off("usersonline", onUsersonline);
        mSocket.off("gamerequest", onGameRequest);
        mSocket.off("rejectgame", onGameRejectedGame);
    }

    /**
     * Java serialization calls this after reading an object, so the copy read from the stream is
     * replaced by the shared instance.
     */
    protected OnCommSingleton readResolve() {
        return getInstance();
    }


    /**
     * Works out the opponent id the same way as sendMove but leaves room unchanged.
     */
    public void leaveGame(SocketGame socketGame) {
        if(mSocket == null)
            return;

        //get opponent id
        String oppId = socketGame.getUser_one_id().equals(Userid)? socketGame.getUser_two_id(): socketGame.getUser_one_id();
        JSONObject data = new JSONObject();
        try {
            data.put("opp_user_id", oppId);
            mSocket.emit("leave game", data);

        } catch (JSONException e) {
            Log.i(TAG, "leaveGame excpt " + e.getMessage());
        }
    }


    public Activity getActivity() {
        return activity;
    }

    /**
     * Listeners post to this activity's UI thread, so it should be a live activity while the
     * socket is connected.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Vibration (2000 ms) and the default notification tone each run on their own thread; setup
     * failures only print a stack trace.
     */
    public void ringtone() {
        try {
            final Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // The tone is looked up through activityForGameRequest, while the vibrator comes from
            // activity.
            final Ringtone r = RingtoneManager.getRingtone(activityForGameRequest, notification);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // a potentially time consuming task
                    v.vibrate(2000);
                }
            }).start();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // a potentially time consuming task
                    r.play();
                }
            }).start();

        } catch (Exception e) {
            e.printStackTrace();


        }
    }

    public GameModeActivity getGameModeActivity() {
        return gameModeActivity;
    }

    public void setGameModeActivity(GameModeActivity gameModeActivity) {
        this.gameModeActivity = gameModeActivity;
    }


    /**
     * Resets the label to "Chat", clearing the unread mark that moqoqo sets, then emits obj as a
     * chat line; the return value of emit is logged.
     */
    public void romelaMolaetsa(JSONObject obj) {
        if(gameModeActivity != null){
            textMessage = gameModeActivity.findViewById(R.id.textMessage1);
            textMessage.setText("Chat");
        }
        Log.i(TAG, "sendMessage: 1" + mSocket.emit("moqoqo", obj));
    }

    /**
     * Asks whether to join the game that oppUser requested, and answers the server with acceptGame
     * or rejectGame.
     */
    private void showNewGameAlertDialog(final User oppUser) {
        Log.i("showNewGameAlertDialog", oppUser.toString());

        final AlertDialog mDialog = new AlertDialog.Builder(activityForGameRequest)
                .setTitle(getActivity().getString(R.string.online_new_game))
                .setMessage(String.format(getActivity().getString(R.string.want_to_enter_online_game), oppUser.getUsername()))
                .setPositiveButton(getActivity().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    // Empty builder listeners only make the buttons exist; onShow replaces their
                    // click handlers.
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                })
                .setNegativeButton(getActivity().getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                })
                .create();
        // Button handlers are set on show so the dialog only closes after the response is sent
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {

                // Setting the handler on the button view itself skips the dialog's automatic
                // dismiss, so each handler sends its reply first and then dismisses explicitly.
                mDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        rejectGame(oppUser);
                        mDialog.dismiss();
                    }
                });
                mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        acceptGame(oppUser);
                        mDialog.dismiss();
                    }
                });
            }
        });
        mDialog.show();
    }
}
