/*
 * Shows the chat for an online game and sends typed messages through the OnCommSingleton hub. On
 * creation it registers itself with the singleton, reads the local user's id and name from
 * "settings", and shows the list through the singleton's shared messageAdapter, so incoming
 * messages are managed outside this screen. The Options extra must be present, because the header
 * shows the black player's name from it.
 */
package com.dalvozo.morabaraba.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dalvozo.morabaraba.Online.OnCommSingleton;
import com.dalvozo.morabaraba.R;
import com.dalvozo.morabaraba.datatypes.Options;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends AppCompatActivity {

    public static final String TAG = "ChatActivity";
    /**
     * Holds a reference to this activity for use inside anonymous listeners, where a bare this
     * would mean the listener.
     */
    private final ChatActivity THIS = this;

    Options options;
    TextView  backtogame;
    /**
     * These values are static, so every instance and any other class reading uniqueId sees the
     * values loaded by the latest setup() call.
     */
    private static String username;
    public static String uniqueId;
    private EditText textField;
    private ImageButton sendButton;
    private ListView messageListView;
    private TextView name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        Intent intent = getIntent();
        options = intent.getParcelableExtra("com.dalvozo.morabaraba.Options");

        AdView mAdView = findViewById(R.id.ad_view_chat);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        setup();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setup() {
        // Registers this screen with the singleton before the list is bound, so it has the current
        // chat activity.
        OnCommSingleton.getInstance().setActivity(THIS);

        SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // An empty string is the fallback when no nickname has been saved yet, so messages may go
        // out with an empty id and name.
        uniqueId = settings.getString("userid", "");
        username = settings.getString("username", "");

        textField = findViewById(R.id.textField);
        sendButton = findViewById(R.id.sendButton);
        messageListView = findViewById(R.id.messageListView);
        backtogame = findViewById(R.id.backtogame);
        name = findViewById(R.id.name);


        // Throws if the activity was started without the Options parcelable, because options would
        // then be null.
        name.setText(options.playerBlack.getPlayerName());

        messageListView.setAdapter(OnCommSingleton.getInstance().messageAdapter);



        backtogame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    public void sendMessage(View view) {
        Log.i(TAG, "sendMessage: ");
        // The View argument is unused. Trimming means a message such as "  " is dropped without
        // being sent or cleared.
        String message = textField.getText().toString().trim();

        if (TextUtils.isEmpty(message)) {
            Log.i(TAG, "sendMessage:2 ");
            return;
        }

        // The field is cleared before the send, so the text is gone even if building the JSON
        // fails.
        textField.setText("");
        JSONObject sendData = new JSONObject();
        try {
            sendData.put("message", message);
            sendData.put("username", username);
            sendData.put("uniqueId", uniqueId);
            sendData.put("room", OnCommSingleton.getInstance().room);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OnCommSingleton.getInstance().romelaMolaetsa(sendData);

    }
}
