package com.jaltenor.earncoin.fullscreenvideo.model.getLanguage;

/**
 * A video language, as AppController keeps them in its lists.
 */
public class LangItem {
}
