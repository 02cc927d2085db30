/*
 * Serves re-entrant ukulele tuning as a TuningCatalog: each constant holds a note name, octave,
 * target frequency in hertz and a sound file, and lookup is by exact constant name. The order is
 * string order, not pitch order.
 */
package app.tuner;

/**
 * Ukulele standard tuning, re-entrant: G4 C4 E4 A4, in string order.
 */
public class UkuleleStandardTuningSet implements TuningCatalog {
    public enum UkuleleStandardTuning implements NoteInfo {
        G4(NoteName.G, 4, 392.00f, "ukulele/uke_g.ogg"),
        C4(NoteName.C, 4, 261.63f, "ukulele/uke_c.ogg"),
        E4(NoteName.E, 4, 329.63f, "ukulele/uke_e.ogg"),
        A4(NoteName.A, 4, 440.00f, "ukulele/uke_a.ogg");

        public final int octave;
        public final float frequency;
        /**
         * group and soundFile are mutable; because the constants are shared, a change is seen by
         * every user of the enum.
         */
        public NoteName group;
        public final String label;
        public String soundFile;

        UkuleleStandardTuning(NoteName group, int octave, float frequency, String soundFile) {
            this.group = group;
            this.octave = octave;
            // Each constant's sign is the empty string.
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
        // Names other than G4, C4, E4 or A4 throw IllegalArgumentException, and null throws
        // NullPointerException.
        return UkuleleStandardTuning.valueOf(name);
    }

    @Override
    public NoteInfo[] allTunings() {
        // In declaration order, so G4 at 392.00 Hz comes before C4 at 261.63 Hz even though it is
        // higher; a caller that needs rising pitch must sort the array itself.
        return UkuleleStandardTuning.values();
    }
}
