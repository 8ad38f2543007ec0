package com.valmenex.termius.libtermius.wrappers;

import androidx.appcompat.app.AppCompatActivity;

public class KeyboardInteractiveRequestActivity extends AppCompatActivity {

    /** How many keyboard-interactive requests are open. */
    public static int sIsOpened;
}
