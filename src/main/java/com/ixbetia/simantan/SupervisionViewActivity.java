/*
 * Sets activity_supervision_view as the content after super.onCreate has set up the AppCompat
 * window, and reads nothing from its Intent.
 */
package com.ixbetia.simantan;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen a supervision card opens.
 */
public class SupervisionViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervision_view);
    }
}
