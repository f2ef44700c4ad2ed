package com.ixbetia.simantan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void startShowsLoginForm() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertTrue(activity.findViewById(R.id.tietNama).isShown());
        assertTrue(activity.findViewById(R.id.tietKataSandi).isShown());
        assertEquals("Masuk", ((Button) activity.findViewById(R.id.buttonLogin)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.googleLogin).getVisibility());
    }
}
