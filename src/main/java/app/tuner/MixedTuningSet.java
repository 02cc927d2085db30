/*
 * Provides six notes, from E2 at 82.4 Hz to E4 at 329.6 Hz, as enum constants read through
 * NoteInfo. Most entries use the four-argument constructor, which delegates with an empty
 * accidental. A3 alone uses the five-argument form so that it can carry "b". Lookup is by exact
 * constant name, and listing is in declared order.
 */
package app.tuner;

public class MixedTuningSet implements TuningCatalog {
    public enum MixedTuningEntry implements NoteInfo {
        E2(NoteName.E, 2, 82.4f, "guitar/guitar_a2.ogg"),
        B2(NoteName.B, 2, 123.5f, "ukulele/uke_g.ogg"),
        E3(NoteName.E, 3, 164.8f, "ukulele/uke_c.ogg"),
        /**
         * A flat 3 (G sharp 3), the string that Open E raises.
         */
        A3(NoteName.A, 3, 207.7f, "b", "guitar/guitar_g3.ogg"),
        B3(NoteName.B, 3, 246.9f, "ukulele/uke_e.ogg"),
        E4(NoteName.E, 4, 329.6f, "ukulele/uke_a.ogg");
        public NoteName note;
        public final int octave;
        public final String accidental;
        public final float frequency;
        public String fileName;

        MixedTuningEntry(NoteName note, int octave, float frequency, String fileName) {
            // Delegating keeps all field assignment in one constructor, so a new field only needs
            // to be set in the five-argument form.
            this(note, octave, frequency, "", fileName);
        }

        MixedTuningEntry(NoteName note, int octave, float frequency, String accidental, String fileName) {
            this.note = note;
            this.octave = octave;
            this.frequency = frequency;
            this.accidental = accidental;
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
        // Throws IllegalArgumentException for a name not declared here, such as "D2".
        return MixedTuningEntry.valueOf(name);
    }

    @Override
    public NoteInfo[] allTunings() {
        return MixedTuningEntry.values();
    }
}
