/*
 * Holds one public constant: a base URL string ending in a slash.
 */
package com.welbetor.telugulivetvnews;

public class ConstantValues {
    public static final String BASE_URL = "https://news-feed.example/";
}
