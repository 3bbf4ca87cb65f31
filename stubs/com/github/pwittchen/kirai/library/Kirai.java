// Replacement for the Kirai library, which is not served: puts values in place of {key} in a text.
package com.github.pwittchen.kirai.library;

import com.github.pwittchen.kirai.library.html.HtmlPiece;

import java.util.ArrayList;
import java.util.List;

public class Kirai {

    private final String text;
    private final List<HtmlPiece> pieces = new ArrayList<>();

    private Kirai(String text) {
        this.text = text;
    }

    public static Kirai from(String text) {
        return new Kirai(text);
    }

    public Kirai put(HtmlPiece piece) {
        pieces.add(piece);
        return this;
    }

    public CharSequence format(Formatter formatter) {
        String result = text;
        for (HtmlPiece piece : pieces) {
            result = result.replace("{" + piece.getKey() + "}", piece.getValue());
        }
        return formatter.format(result);
    }
}
