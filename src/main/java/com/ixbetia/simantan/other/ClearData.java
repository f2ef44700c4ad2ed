package com.ixbetia.simantan.other;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Clears the "sharedData" cache of loaded figures and load flags. The login in "sharedLogin" stays,
 * since a fresh login stores it just before this runs.
 */
public class ClearData {
    public void clearData(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("sharedData", Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();
    }
}
