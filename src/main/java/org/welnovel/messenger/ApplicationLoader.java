/*
 * Runs once at process start, before any activity. It stores the application context in a static
 * field and loads the send button drawable into Theme, so code that reads either must run after
 * this.
 */
package org.welnovel.messenger;

import android.app.Application;
import android.content.Context;

import org.welnovel.messenger.wec.R;
import org.welnovel.ui.ActionBar.Theme;

/**
 * The app's Application, named in the manifest. It keeps the application context for the classes
 * that have none of their own and sets up the shared theme drawables at start.
 */
public class ApplicationLoader extends Application {

    public static volatile Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
        Theme.sendButtonDrawable = getResources().getDrawable(R.drawable.send_button);
    }
}
