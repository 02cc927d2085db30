/*
 * Serves a fixed set of six note tunings from the Tuning enum, looked up by constant name or
 * listed in declaration order.
 */
package app.tuner;

public class TuningTable implements TuningCatalog {
    @Override
    public NoteInfo tuningByName(String name) {
        // valueOf needs the exact constant name, such as "G3". An unknown name throws
        // IllegalArgumentException and null throws NullPointerException.
        return Tuning.valueOf(name);
    }

    @Override
    public NoteInfo[] allTunings() {
        // values() returns a fresh array on each call, so callers may modify it without affecting
        // the enum.
        return Tuning.values();
    }

    public enum Tuning implements NoteInfo {
        D2(NoteName.D, 2, 73.4f, "guitar/guitar_a2.ogg"),
        A2(NoteName.A, 2, 110f, "ukulele/uke_g.ogg"),
        D3(NoteName.D, 3, 146.8f, "ukulele/uke_c.ogg"),
        G3(NoteName.G, 3, 196f, "ukulele/uke_c.ogg"),
        B3(NoteName.B, 3, 247f, "ukulele/uke_e.ogg"),
        E4(NoteName.E, 4, 329.6f, "ukulele/uke_a.ogg");

        public NoteName letter;
        public final int octave;
        public String soundPath;
        public final String label;
        public final float frequency;

        /**
         * The constructor sets label to one fixed string for every constant, so getSign returns
         * the same value for all six.
         */
        Tuning(NoteName n, int o, float freq, String sound) {
            this.letter = n;
            this.octave = o;
            this.label = "";
            this.frequency = freq;
            this.soundPath = sound;
        }

        @Override
        public String getSoundFile() {
            return this.soundPath;
        }

        @Override
        public int getOctave() {
            return this.octave;
        }

        @Override
        public String getSign() {
            return this.label;
        }

        @Override
        public float getFrequency() {
            return this.frequency;
        }

        @Override
        public NoteName getNote() {
            return this.letter;
        }
    }
}
