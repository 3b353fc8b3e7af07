package com.android.mi;

import android.app.Activity;

/** Base activity of the game shell; the game's player activity extends it. */
public class MiActivity extends Activity {
}
