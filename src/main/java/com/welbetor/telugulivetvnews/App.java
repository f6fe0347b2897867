/*
 * Application class; all behaviour is inherited from MultiDexApplication.
 */
package com.welbetor.telugulivetvnews;

import androidx.multidex.MultiDexApplication;

public class App extends MultiDexApplication {}
