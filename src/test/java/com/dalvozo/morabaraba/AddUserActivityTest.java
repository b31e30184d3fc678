/*
 * Checks AddUserActivity under Robolectric. The set button follows whether the typed name has
 * visible text. A click stores the name and a generated user id in the settings preferences and
 * finishes the activity.
 */
package com.dalvozo.morabaraba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.EditText;

import com.dalvozo.morabaraba.Activity.AddUserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddUserActivityTest {

    @Test
    public void typedNameEnablesSetWhichSavesItAndCloses() {
        AddUserActivity activity = Robolectric.buildActivity(AddUserActivity.class).setup().get();
        EditText name = activity.findViewById(R.id.userNickName);
        Button set = activity.findViewById(R.id.setNickName);
        assertFalse(set.isEnabled());

        name.setText("Thabo");
        assertTrue(set.isEnabled());
        // Whitespace alone counts as no name.
        name.setText("   ");
        assertFalse(set.isEnabled());

        name.setText("Thabo");
        set.performClick();
        SharedPreferences settings = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
        assertEquals("Thabo", settings.getString("username", null));
        // Only checks that some user id was stored, not its value.
        assertFalse(settings.getString("userid", "").isEmpty());
        assertTrue(activity.isFinishing());
    }
}
