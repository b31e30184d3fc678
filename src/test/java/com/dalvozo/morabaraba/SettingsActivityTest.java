/*
 * Checks the language choice in SettingsActivity. By default the first radio button is checked.
 * Clicking the second one stores "zu" under My_Lang in the "settings" preferences, shows the
 * change_language label in Zulu and raises a Zulu toast. A newly built activity must read the
 * stored choice back and check the second button.
 */
package com.dalvozo.morabaraba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalvozo.morabaraba.Activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void choosingZuluSavesItAndTranslatesTheLabel() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        RadioGroup languages = activity.findViewById(R.id.languages);
        // With no saved choice, the first button starts checked.
        assertTrue(((RadioButton) languages.getChildAt(0)).isChecked());

        ((RadioButton) languages.getChildAt(1)).performClick();

        assertEquals("zu", activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("My_Lang", null));
        assertEquals("Shintsha ulimi", ((TextView) activity.findViewById(R.id.change_language)).getText().toString());
        assertEquals("Ulimi lwakho lusethelwe kwisiZulu", ShadowToast.getTextOfLatestToast());

        // A fresh instance has nothing to go on but the preferences stored by the click above,
        // since Robolectric keeps them for the whole test.
        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(((RadioButton) ((RadioGroup) reopened.findViewById(R.id.languages)).getChildAt(1)).isChecked());
    }
}
