/*
 * Serves the all-fourths tuning as a TuningCatalog. Each enum constant pairs a note name and
 * octave with its target frequency in hertz and a sound file. Lookup is by exact constant name,
 * and the full set comes back in string order.
 */
package app.tuner;

/**
 * All fourths: E2 A2 D3 G3 C4 F4.
 */
public class OpenTuningSetC implements TuningCatalog {
    public enum AllFourthsTuning implements NoteInfo {
        E2(NoteName.E, 2, 82.41f, "guitar/guitar_e2.ogg"),
        A2(NoteName.A, 2, 110.00f, "guitar/guitar_a2.ogg"),
        D3(NoteName.D, 3, 146.83f, "guitar/guitar_d3.ogg"),
        G3(NoteName.G, 3, 196.00f, "guitar/guitar_g3.ogg"),
        C4(NoteName.C, 4, 261.63f, "guitar/guitar_b3.ogg"),
        F4(NoteName.F, 4, 349.23f, "guitar/guitar_e4.ogg");

        public final int octave;
        public final float frequency;
        /**
         * group and soundFile can be reassigned after construction; because the constants are
         * shared, any change is seen everywhere.
         */
        public NoteName group;
        public final String label;
        public String soundFile;

        AllFourthsTuning(NoteName group, int octave, float frequency, String soundFile) {
            this.group = group;
            this.octave = octave;
            // The sign is always the empty string for these constants, never null.
            this.label = "";
            this.frequency = frequency;
            this.soundFile = soundFile;
        }

        @Override
        public String getSoundFile() {
            return soundFile;
        }

        @Override
        public int getOctave() {
            return octave;
        }

        @Override
        public String getSign() {
            return label;
        }

        @Override
        public float getFrequency() {
            return frequency;
        }

        @Override
        public NoteName getNote() {
            return group;
        }
    }

    @Override
    public NoteInfo tuningByName(String name) {
        // A name that is not one of E2, A2, D3, G3, C4 or F4 throws IllegalArgumentException
        // instead of returning null.
        return AllFourthsTuning.valueOf(name);
    }

    @Override
    public NoteInfo[] allTunings() {
        // A fresh array on each call, rising in pitch from E2 at 82.41 Hz to F4 at 349.23 Hz.
        return AllFourthsTuning.values();
    }
}
