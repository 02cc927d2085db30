/*
 * Supplies six notes as enum constants, each carrying a note name, octave, frequency in hertz, an
 * accidental sign and a sound file path, all read back through the NoteInfo getters. tuningByName
 * resolves a constant by its exact name, and allTunings lists the constants in declaration order.
 */
package app.tuner;

public class ChromaticTuningSet implements TuningCatalog {
    public enum ChromaticTuningEntry implements NoteInfo {
        /**
         * The fourth argument is the accidental, the fifth the sound file.
         */
        E2(NoteName.E, 2, 77.8f, "b", "guitar/guitar_e2.ogg"),
        A2(NoteName.A, 2, 103.8f, "b", "guitar/guitar_a2.ogg"),
        C3(NoteName.C, 3, 138.6f, "#", "guitar/guitar_d3.ogg"),
        F3(NoteName.F, 3, 185.0f, "#", "guitar/guitar_g3.ogg"),
        B3(NoteName.B, 3, 233.1f, "b", "guitar/guitar_b3.ogg"),
        E4(NoteName.E, 4, 311.1f, "b", "guitar/guitar_e4.ogg");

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

        /**
         * note and fileName are not final, so assigning either one changes the shared enum
         * constant for every user of this catalog.
         */
        public NoteName note;
        public final int octave;
        public final String accidental;
        public final float frequency;
        public String fileName;

        ChromaticTuningEntry(NoteName note, int octave, float frequency, String accidental, String fileName) {
            this.note = note;
            this.octave = octave;
            this.frequency = frequency;
            this.accidental = accidental;
            this.fileName = fileName;
        }
    }

    @Override
    public NoteInfo tuningByName(String name) {
        // valueOf is case-sensitive. It throws IllegalArgumentException for an unknown name such
        // as "e2", and NullPointerException for null.
        return ChromaticTuningEntry.valueOf(name);
    }

    @Override
    public NoteInfo[] allTunings() {
        // values() builds a new array on each call, so reordering it leaves the catalog unchanged.
        return ChromaticTuningEntry.values();
    }
}
