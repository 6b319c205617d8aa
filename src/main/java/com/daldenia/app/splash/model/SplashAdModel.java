package com.daldenia.app.splash.model;

/**
 * Splash advertisement config (SplashApi.getSplashAd); no field of it is read.
 */
public class SplashAdModel {
}
