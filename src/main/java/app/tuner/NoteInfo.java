/*
 * Implemented by the tuning enums, so a TuningCatalog can return any of them.
 */
package app.tuner;

/**
 * One reference note of a tuning: letter, octave, sign, sound file and frequency in Hz.
 */
public interface NoteInfo {
    NoteName getNote();

    int getOctave();

    String getSign();

    String getSoundFile();

    float getFrequency();
}
