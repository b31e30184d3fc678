/*
 * Lets the user pick the app language from a radio group of Sesotho, Zulu and English. The choice
 * is applied to the process default locale and the base context's resources, and stored under
 * "My_Lang" in the "settings" preferences. On creation, the saved language is applied before the
 * change listener is attached, which ensures restoring it shows no toast.
 */
package com.dalvozo.morabaraba.Activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceFragmentCompat;

import com.dalvozo.morabaraba.R;

import java.util.Locale;

public class SettingsActivity extends AppCompatActivity {

    private RadioGroup radioGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);

        radioGroup = findViewById(R.id.languages);

        // Runs before languageChange(), so the setChecked call made while restoring the saved
        // language happens while no listener is attached.
        loadLocale();

        languageChange();
        getSupportFragmentManager()
                .beginTransaction()
                .commit();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void languageChange() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                Toast toast = null;

                RadioButton radioButton = findViewById(i);

                final String language = radioButton.getText().toString();

                switch (language) {
                    case "Zulu":
                        setLocale("zu");
                        toast =Toast.makeText(getApplicationContext(), "Ulimi lwakho lusethelwe kwisiZulu", Toast.LENGTH_SHORT);
                        break;
                    case "English":
                        setLocale("en");
                        toast =Toast.makeText(getApplicationContext(), "Your language has been set to English", Toast.LENGTH_SHORT);
                        break;
                    case "Sesotho":
                        setLocale("st");
                        toast =Toast.makeText(getApplicationContext(), "Puo ya hao e raletsoe Sesotho", Toast.LENGTH_SHORT);
                        break;
                }
                toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, -40);
                toast.show();
            }
        });
    }

    /**
     * Marks the radio button for the code by its position in the group: Sesotho 0, Zulu 1, English
     * 2. When called from the listener, that button is already checked, and setChecked on an
     * already checked button leaves its state unchanged, so the listener does not fire again.
     */
    private void setLocale(String lang) {
        switch (lang) {
            case "zu":
                RadioButton zuluRadio = (RadioButton) radioGroup.getChildAt(1);
                zuluRadio.setChecked(true);
                break;
            case "en":
                RadioButton enRadio = (RadioButton) radioGroup.getChildAt(2);
                enRadio.setChecked(true);
                break;
            case "st":
                RadioButton stRadio = (RadioButton) radioGroup.getChildAt(0);
                stRadio.setChecked(true);
                break;
        }
        // Locale.setDefault changes the default for the whole process. updateConfiguration changes
        // only this activity's base context resources, and other activities use their own.
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);

        Configuration configuration = new Configuration();
        configuration.setLocale(locale);

        getBaseContext().getResources().updateConfiguration(configuration,
                getBaseContext().getResources().getDisplayMetrics());

        SharedPreferences.Editor editor = getSharedPreferences("settings",MODE_PRIVATE).edit();
        editor.putString("My_Lang", lang);
        editor.apply();
        // Re-reads the label's string after the configuration change, so it shows in the new
        // language without recreating the activity.
        TextView textView = findViewById(R.id.change_language);
        textView.setText(getResources().getString(R.string.change_language));
    }

    private void loadLocale() {
        SharedPreferences preferences =getSharedPreferences("settings", Activity.MODE_PRIVATE);
        // Without a saved choice, Sesotho ("st") is used and then saved by setLocale.
        String language = preferences.getString("My_Lang","st");
        setLocale(language);
    }

    private void changeLanguage(){
        final String[] languages = {"Sesotho", "Zulu", "English"};
    }

    private static class SettingsFragment extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey);
        }
    }
}
