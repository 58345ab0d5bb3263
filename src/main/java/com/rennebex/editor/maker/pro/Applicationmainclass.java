/*
 * Keeps the running application object in a static field set during onCreate, so getInstance
 * returns null until the application has been created.
 */
package com.rennebex.editor.maker.pro;

import android.app.Application;

public class Applicationmainclass extends Application {
    private static Applicationmainclass instance;

    public static Applicationmainclass getInstance() {
        return instance;
    }

    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
