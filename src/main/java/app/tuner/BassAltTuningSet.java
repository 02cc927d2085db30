/*
 * Each enum constant carries the data NoteInfo exposes. The catalog finds a constant by its exact
 * name or returns all six from lowest to highest.
 */
package app.tuner;

/**
 * Guitalele: a guitar tuned a fourth up, A2 D3 G3 C4 E4 A4.
 */
public class BassAltTuningSet implements TuningCatalog {
    public enum GuitaleleTuning implements NoteInfo {
        A2(NoteName.A, 2, 110.00f, "guitar/guitar_a2.ogg"),
        D3(NoteName.D, 3, 146.83f, "guitar/guitar_d3.ogg"),
        G3(NoteName.G, 3, 196.00f, "guitar/guitar_g3.ogg"),
        /**
         * The three upper notes use ukulele recordings and the lower three use guitar ones.
         */
        C4(NoteName.C, 4, 261.63f, "ukulele/uke_c.ogg"),
        E4(NoteName.E, 4, 329.63f, "ukulele/uke_e.ogg"),
        A4(NoteName.A, 4, 440.00f, "ukulele/uke_a.ogg");

        public final int octave;
        public final float frequency;
        public NoteName group;
        public final String label;
        public String soundFile;

        GuitaleleTuning(NoteName group, int octave, float frequency, String soundFile) {
            this.group = group;
            this.octave = octave;
            // Every note is natural, so getSign returns an empty string for all six.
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
        // valueOf needs the exact constant name, such as "C4"; any other name throws
        // IllegalArgumentException.
        return GuitaleleTuning.valueOf(name);
    }

    @Override
    public NoteInfo[] allTunings() {
        // values() returns a new array on each call, so callers may change it freely.
        return GuitaleleTuning.values();
    }
}
