/*
 * Serves one six-string tuning as a TuningCatalog. Each enum constant carries its note name,
 * octave, target frequency in hertz and the sound file played for it. The catalog finds a constant
 * by its exact name, or returns every constant, lowest frequency first.
 */
package app.tuner;

/**
 * Open G: D2 G2 D3 G3 B3 D4.
 */
public class OpenTuningSetB implements TuningCatalog {
    public enum OpenGTuning implements NoteInfo {
        D2(NoteName.D, 2, 73.42f, "guitar/guitar_e2.ogg"),
        G2(NoteName.G, 2, 98.00f, "guitar/guitar_a2.ogg"),
        D3(NoteName.D, 3, 146.83f, "guitar/guitar_d3.ogg"),
        G3(NoteName.G, 3, 196.00f, "guitar/guitar_g3.ogg"),
        B3(NoteName.B, 3, 246.94f, "guitar/guitar_b3.ogg"),
        D4(NoteName.D, 4, 293.66f, "guitar/guitar_e4.ogg");

        public final int octave;
        public final float frequency;
        /**
         * group and soundFile are not final, so code holding a constant can change them, and the
         * change is seen by everyone using the enum.
         */
        public NoteName group;
        public final String label;
        public String soundFile;

        OpenGTuning(NoteName group, int octave, float frequency, String soundFile) {
            this.group = group;
            this.octave = octave;
            // Every constant gets an empty sign, so getSign() never returns null here.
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
        // valueOf matches the exact constant name, such as "D3"; any other name throws
        // IllegalArgumentException, and null throws NullPointerException.
        return OpenGTuning.valueOf(name);
    }

    @Override
    public NoteInfo[] allTunings() {
        // values() gives a new array on every call, in declaration order from D2 at 73.42 Hz up to
        // D4 at 293.66 Hz, so a caller can change it without affecting the enum.
        return OpenGTuning.values();
    }
}
