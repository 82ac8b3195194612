package com.mobile.auth.model;

/**
 * The sync settings a caller gives to SyncTask.updateConfig. SyncTask reads nothing from them;
 * ConfigGuard only needs to know that some have been given.
 */
public class Settings {
}
