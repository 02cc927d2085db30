/*
 * Provides four ukulele notes, from 130.8 Hz up to 440.0 Hz, as enum constants read through
 * NoteInfo, each with no accidental. tuningByName resolves a constant by its exact name, and
 * allTunings returns C, G, D and A in declared order.
 */
package app.tuner;

// Enum definition for ukulele tunings
public class UkuleleTuningSet implements TuningCatalog {
    public enum UkuleleTuningEntry implements NoteInfo{
        /**
         * getOctave returns the octave argument, not the digit in the constant name. C4 and G4
         * report octave 3, while D4 and A4 report octave 4.
         */
        C4(NoteName.C, 3, 130.8f, "guitar/guitar_a2.ogg"),
        G4(NoteName.G, 3, 196.0f, "ukulele/uke_g.ogg"),
        D4(NoteName.D, 4, 293.7f, "ukulele/uke_c.ogg"),
        A4(NoteName.A, 4, 440.0f, "ukulele/uke_a.ogg");
        public NoteName note;
        public final int octave;
        public final String accidental;
        public final float frequency;
        public String fileName;

        UkuleleTuningEntry(NoteName note, int octave, float frequency, String fileName) {
            this.note = note;
            this.octave = octave;
            this.frequency = frequency;
            accidental = "";
            this.fileName = fileName;
        }

        @Override
        public String getSoundFile() {
            return fileName;
        }

        @Override
        public int getOctave() {
            return octave;
        }

        @Override
        public String getSign() {
            return accidental;
        }

        @Override
        public float getFrequency() {
            return frequency;
        }

        @Override
        public NoteName getNote() {
            return note;
        }
    }

    @Override
    public NoteInfo tuningByName(String name) {
        // Throws IllegalArgumentException for any other name, for example "E4".
        return UkuleleTuningEntry.valueOf(name);
    }

    @Override
    public NoteInfo[] allTunings() {
        return UkuleleTuningEntry.values();
    }
}
