/*
 * Wraps the private SharedPreferences file GamePreferences with two typed keys. passcode defaults
 * to the empty string, which means none, and gameStarts defaults to 0 before any start is counted.
 */
package com.telrolia.framework.helpers;

import android.content.Context;

import com.googlecode.androidannotations.api.sharedpreferences.IntPrefField;
import com.googlecode.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import com.googlecode.androidannotations.api.sharedpreferences.StringPrefField;

public final class GamePreferences_ extends SharedPreferencesHelper {

    public GamePreferences_(Context context) {
        super(context.getSharedPreferences("GamePreferences", Context.MODE_PRIVATE));
    }

    public StringPrefField passcode() {
        return stringField("passcode", "");
    }

    public IntPrefField gameStarts() {
        return intField("gameStarts", 0);
    }
}
