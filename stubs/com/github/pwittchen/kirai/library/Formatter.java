// Replacement for the Kirai library, which is not served: turns the formatted text into what is shown.
package com.github.pwittchen.kirai.library;

public interface Formatter {

    CharSequence format(String text);
}
