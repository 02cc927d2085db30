/*
 * Wraps a single replaceable note as a TuningCatalog, so the lookup and list calls only ever see
 * that one note.
 */
package app.tuner;

/**
 * Manual mode's catalog: the one note picked on a string slider.
 */
public class TunerController implements TuningCatalog {
    public NoteInfo note;

    public TunerController(NoteInfo note) {
        this.note = note;
    }

    public void setNote(NoteInfo note) {
        this.note = note;
    }

    @Override
    public NoteInfo[] allTunings() {
        // Always a one-element array holding the note as it is at this moment.
        return new NoteInfo[]{note};
    }

    /**
     * Only the held note's own constant name matches; any other name gives null.
     */
    @Override
    public NoteInfo tuningByName(String name) {
        // note must not be null here, because calling toString on it would throw.
        return note.toString().equals(name) ? note : null;
    }
}
