package com.mobile.auth.condition;

import android.content.Context;

import com.mobile.auth.model.Settings;

/**
 * One per application: holds once settings have been given (SyncTask.updateConfig), and stops
 * holding when they are taken back (updateSettings(null)). Without settings nothing is synced.
 */
public class ConfigGuard implements Condition {

    private static ConfigGuard instance;

    private final Context application;

    private volatile Settings settings;

    private ConfigGuard(Context application) {
        this.application = application;
    }

    /**
     * @return the guard of the context's application
     */
    public static synchronized ConfigGuard getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.application != application) {
            instance = new ConfigGuard(application);
        }
        return instance;
    }

    public void updateSettings(Settings settings) {
        this.settings = settings;
    }

    /**
     * Called before each hand-over of a batch. The guard keeps only the settings it was given, so
     * there is nothing to set up.
     */
    public void prepare() {
    }

    @Override
    public boolean isSatisfied() {
        return settings != null;
    }
}
