/*
 * Serves low-G ukulele tuning as a TuningCatalog, with the same constant names for C4, E4 and A4
 * as the standard set but G an octave lower. Each constant holds note, octave, frequency in hertz
 * and sound file.
 */
package app.tuner;

/**
 * Ukulele with a low G string: G3 C4 E4 A4.
 */
public class UkuleleTuningSetB implements TuningCatalog {
    public enum UkuleleLowGTuning implements NoteInfo {
        /**
         * G3 is 196.00 Hz, half the standard set's 392.00 Hz; it uses the same sound file as that
         * set's G.
         */
        G3(NoteName.G, 3, 196.00f, "ukulele/uke_g.ogg"),
        C4(NoteName.C, 4, 261.63f, "ukulele/uke_c.ogg"),
        E4(NoteName.E, 4, 329.63f, "ukulele/uke_e.ogg"),
        A4(NoteName.A, 4, 440.00f, "ukulele/uke_a.ogg");

        public final int octave;
        public final float frequency;
        /**
         * group and soundFile can be reassigned, and the change affects every holder of the
         * constant.
         */
        public NoteName group;
        public final String label;
        public String soundFile;

        UkuleleLowGTuning(NoteName group, int octave, float frequency, String soundFile) {
            this.group = group;
            this.octave = octave;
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
        // Throws IllegalArgumentException for any name other than G3, C4, E4 or A4; note that "G4"
        // is not found here.
        return UkuleleLowGTuning.valueOf(name);
    }

    @Override
    public NoteInfo[] allTunings() {
        // A new array on each call; here declaration order also rises in pitch, from 196.00 Hz to
        // 440.00 Hz.
        return UkuleleLowGTuning.values();
    }
}
