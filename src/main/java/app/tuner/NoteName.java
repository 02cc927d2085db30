/*
 * The constants run from C to B, so ordinal() is 0 for C through 6 for B. Sharps are not letters
 * here; they come from NoteInfo.getSign.
 */
package app.tuner;

/**
 * The seven note letters. symbol is the letter shown with the octave; label is the solfège name
 * shown on a string's slider.
 */
public enum NoteName {
    C("C", "Do"),
    D("D", "Re"),
    E("E", "Mi"),
    F("F", "Fa"),
    G("G", "Sol"),
    A("A", "La"),
    B("B", "Si");

    public final String symbol;
    public final String label;

    NoteName(String symbol, String label) {
        this.symbol = symbol;
        this.label = label;
    }
}
