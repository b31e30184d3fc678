/*
 * Runs the online lobby: it opens a Socket.IO connection to the server address read from the
 * bundled app.properties, hands it to OnCommSingleton, and starts OnlineService. The singleton
 * calls back into this activity, through updateUsers when the list of online players changes and
 * through gameReady when a match is made. gameReady fills an Options object with both player names
 * and which side is remote, then starts GameModeActivity for a result. When that game returns, for
 * any reason, the activity shows a toast and closes. onResume registers this instance with the
 * singleton again, so callbacks reach the screen now on display.
 */
package com.dalvozo.morabaraba.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dalvozo.morabaraba.Model.SocketGame;
import com.dalvozo.morabaraba.Model.User;
import com.dalvozo.morabaraba.Online.OnCommSingleton;
import com.dalvozo.morabaraba.R;
import com.dalvozo.morabaraba.Services.GameService;
import com.dalvozo.morabaraba.Services.OnlineService;
import com.dalvozo.morabaraba.datatypes.Options;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;

public class OnlineActivity extends AppCompatActivity {

    public static final String TAG = "OnlineActivity";

    private final OnlineActivity THIS = this;
    /**
     * RUN_GAME is the request code passed when the game screen is launched.
     */
    private static final int RUN_GAME = 67;
    private static final int GAME_ENDED_NORMALLY = 300;
    private static final int GAME_ENDED_INTERRUPTED = 400;
    private RecyclerView recyclerView;
    private Socket mSocket;
    private Options options;

    private TextView noPlayersOnline;
    private Button playagainbtn;
    private Button quitbtn;
    private AlertDialog.Builder nDialog;
    private String room;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = new Options();
        setContentView(R.layout.activity_online);

        playagainbtn = findViewById(R.id.playagain);
        quitbtn = findViewById(R.id.quitonline);

        playagainbtn.setClickable(true);
        quitbtn.setClickable(true);

        AdView mAdView = findViewById(R.id.ad_view_online);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        setGameListener();
        setUpGame();

        noPlayersOnline = findViewById(R.id.noPlayersOnline);
        recyclerView = findViewById(R.id.listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(THIS));
    }

    private void setUpGame(){
        try {
            // Closes the connection of an earlier start, so that its listeners don't answer twice.
            OnCommSingleton.getInstance().disconnect(OnCommSingleton.getInstance().getMSocket());
            // If the "online_server" key is missing, readProperties returns null and the socket is
            // built from that value.
            mSocket = IO.socket(readProperties("online_server"));
            connectToServer(mSocket);
            // The service is started on every setup, including each press of "play again".
            Intent intent = new Intent(THIS, OnlineService.class);
            startService(intent);

        } catch (URISyntaxException e) {
            Log.e(TAG, "Connection error " + e.getMessage());
        }
    }

    private void connectToServer(Socket mSocket) {
        OnCommSingleton.getInstance().connectToServer(THIS, mSocket);
    }

    private void setProgressDialog() {
        nDialog = new AlertDialog.Builder(THIS).setIcon(android.R.drawable.ic_dialog_info)
                .setTitle("Online Game Requested")
                .setMessage("We will notify you when another player comes online. " +
                        "You may go back and play a local game against bot.")
                .setCancelable(false)
                .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }

    private void showDialog() {
        if(nDialog != null) {
            nDialog.show();
        }
    }

    private void setGameListener() {
        playagainbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUpGame();
            }
        });
        quitbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Loads app.properties from the assets each time it is called and returns the value for the
     * key, or null if the key is absent or neither read succeeds. The first attempt uses the
     * application context's assets. On an IOException it tries again through the base context's
     * resources, and a second failure is only printed.
     */
    private String readProperties(String property) {
        Properties prop = new Properties();
        AssetManager assets = getApplicationContext().getAssets();
        InputStream inputStream = null;
        try {
            inputStream = assets.open("assets/app.properties");
            prop.load(inputStream);
        } catch (IOException e) {
            AssetManager mgr = getApplication().getBaseContext().getResources().getAssets();
            try {
                inputStream= mgr.open("assets/app.properties");
                prop.load(inputStream);
                if ( inputStream!= null) {
                    Log.d(TAG, "It worked!");
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return prop.getProperty(property);
    }

    /**
     * Called by the online layer once a game is paired. user_one_id is taken as the white side,
     * and the game id becomes the room. Both buttons are locked so the lobby can't start a new
     * connection or close while the game runs.
     */
    public void gameReady(SocketGame socketGame, Map<String, User> users, String uniqueId, String username) throws JSONException {

        Log.i(TAG, "gameReady in online activity ");
        String white = socketGame.getUser_one_id();
        room = socketGame.getGame_id();

        playagainbtn.setClickable(false);
        quitbtn.setClickable(false);

        // A null difficulty on both players means neither side is played by the bot.
        options.playerWhite.setDifficulty(null);
        options.playerBlack.setDifficulty(null);

        // The game is stored in a static field of Options, so the game screen can reach it without
        // it travelling in the Intent.
        Options.socketGame = socketGame;

        // Both branches put the local name on white and always let white start. The only
        // difference is which side is marked online: when the local user is user one, black is the
        // remote player, otherwise white is.
        if (white.equals(uniqueId)) {
            options.playerWhite.setPlayerName(username);

            // The opponent's name is looked up by user_one_id first and by user_two_id only if the
            // first lookup is null. It throws if neither id is in the map.
            String secondPlayer = (users.get(socketGame.getUser_one_id()) != null) ? users.get(socketGame.getUser_one_id()).getUsername() : users.get(socketGame.getUser_two_id()).getUsername();

            options.playerBlack.setPlayerName(secondPlayer);
            options.whoStarts = Options.Color.WHITE;
            options.playerWhite.setOnline(false);
            options.playerBlack.setOnline(true);
        } else {

            options.whoStarts = Options.Color.WHITE;
            options.playerWhite.setOnline(true);
            options.playerBlack.setOnline(false);

            options.playerWhite.setPlayerName(username);
            String secondPlayer = (users.get(socketGame.getUser_one_id()) != null) ? users.get(socketGame.getUser_one_id()).getUsername() : users.get(socketGame.getUser_two_id()).getUsername();
            options.playerBlack.setPlayerName(secondPlayer);
        }

        Intent i = new Intent(THIS, GameModeActivity.class);
        // Sets the class loader so the Options parcelable can be read back from the extras.
        i.setExtrasClassLoader(Options.class.getClassLoader());
        i.putExtra("com.dalvozo.morabaraba.Options", options);
        startActivityForResult(i, RUN_GAME);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        nDialog = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        playagainbtn.setClickable(true);
        quitbtn.setClickable(true);

        Toast.makeText(THIS, "Game has ended!", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Entering the lobby stops GameService.
        Intent intent = new Intent(THIS, GameService.class);
        stopService(intent);

        // Registers again on each resume, so callbacks go to this instance rather than to an
        // earlier one.
        OnCommSingleton.getInstance().setActivity(THIS);

        if (OnCommSingleton.getInstance().userAdapter != null)
            OnCommSingleton.getInstance().userAdapter.setmContext(THIS);
    }

    /**
     * Only the list's size is used. The rows come from the singleton's shared userAdapter, which
     * is set on the list again on each call. An empty list shows the "no players" label.
     */
    public void updateUsers(List<User> userList) {
        if (userList.size() < 1) {
            noPlayersOnline.setVisibility(View.VISIBLE);
        } else {
            noPlayersOnline.setVisibility(View.GONE);
        }

        recyclerView.setAdapter(OnCommSingleton.getInstance().userAdapter);
    }
}
