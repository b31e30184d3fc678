/*
 * Lets the user choose a nickname and saves it with a new random id to the private "settings"
 * preferences, which ChatActivity reads later as "username" and "userid". A text watcher keeps the
 * save button enabled only while the field has non-blank text. Both the button and the keyboard's
 * Enter or Done action call setNickname, which writes both values and closes the screen.
 */
package com.dalvozo.morabaraba.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dalvozo.morabaraba.R;

import java.util.UUID;

public class AddUserActivity extends AppCompatActivity {
    private EditText userNickName;
    private Button setNickNameBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_user);

        userNickName = findViewById(R.id.userNickName);
        setNickNameBtn = findViewById(R.id.setNickName);

        userNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming makes a field holding only spaces, such as "   ", count as empty, so
                // the button stays disabled until a visible character is typed.
                if (s.toString().trim().length()>0) {
                    setNickNameBtn.setEnabled(true);
                    Log.i("OnlineActivity", "onTextChanged: ENABLED");
                } else {
                    Log.i("OnlineActivity", "onTextChanged: DISABLED");
                    setNickNameBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        userNickName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The enabled button doubles as the "has text" check. A hardware Enter counts only
                // on its ACTION_DOWN event, so it saves once and not again on key up. A
                // soft-keyboard Done arrives with a null event and passes through actionId.
                if(setNickNameBtn.isEnabled() && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)
                        && ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE))){
                    setNickname();
                }
                // Returning false leaves the action unconsumed, so the system's default handling
                // for it still runs.
                return false;
            }
        });

        setNickNameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNickname();
            }
        });
    }

    /**
     * The saved name is not trimmed, so leading and trailing spaces are kept. Every call makes a
     * new UUID, so choosing a nickname again replaces the stored user id too. apply() writes in
     * the background, so finish() does not wait for the disk.
     */
    private void setNickname() {
        SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("username", userNickName.getText().toString());
        editor.putString("userid", UUID.randomUUID().toString());
        editor.apply();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }
}
