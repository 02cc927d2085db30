/*
 * Contract for a set of notes: list them all or fetch one by name.
 */
package app.tuner;

public interface TuningCatalog {
    NoteInfo[] allTunings();

    NoteInfo tuningByName(String name);
}
