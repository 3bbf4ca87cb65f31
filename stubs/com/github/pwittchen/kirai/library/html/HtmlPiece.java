// Replacement for the Kirai library, which is not served: a value wrapped in the HTML asked for.
package com.github.pwittchen.kirai.library.html;

public class HtmlPiece {

    private final String key;
    private String value;

    private HtmlPiece(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public static HtmlPiece put(String key, String value) {
        return new HtmlPiece(key, value);
    }

    public HtmlPiece bold() {
        value = "<b>" + value + "</b>";
        return this;
    }

    public HtmlPiece italic() {
        value = "<i>" + value + "</i>";
        return this;
    }

    public HtmlPiece color(String color) {
        value = "<font color=\"" + color + "\">" + value + "</font>";
        return this;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
