/*
 * Activity that only shows the activity_message layout and has no logic of its own.
 */
package com.dalvozo.morabaraba.UIComms;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvozo.morabaraba.R;

public class MessageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
    }
}
