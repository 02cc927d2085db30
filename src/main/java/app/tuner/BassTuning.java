package app.tuner;

/**
 * Bass set: six notes, and allTunings lists them in declaration order.
 */
public class BassTuning implements TuningCatalog {

    public enum BassString implements NoteInfo {
        /**
         * Declaration order matters: allTunings()[0], here B0, is the note highlighted first in
         * manual mode.
         */
        B0(NoteName.B, 0, 30.868F, "guitar/guitar_a2.ogg"),
        E1(NoteName.E, 1, 41.203F, "ukulele/uke_g.ogg"),
        A1(NoteName.A, 1, 55.0F, "ukulele/uke_c.ogg"),
        D2(NoteName.D, 2, 73.416F, "ukulele/uke_e.ogg"),
        G2(NoteName.G, 2, 97.999F, "ukulele/uke_e.ogg"),
        C3(NoteName.C, 3, 130.813F, "ukulele/uke_a.ogg");

        public String soundFile;
        public NoteName note;
        public final int octave;
        public final String accidental;
        public final float frequency;

        /**
         * The second argument matches the digit in each constant name, for example C3 → 3. The
         * frequency is in Hz, and accidental is always empty.
         */
        private BassString(NoteName note, int octave, float frequency, String soundFile) {
            this.note = note;
            this.octave = octave;
            this.accidental = "";
            this.frequency = frequency;
            this.soundFile = soundFile;
        }

        @Override
        public NoteName getNote() {
            return note;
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
            return accidental;
        }

        @Override
        public float getFrequency() {
            return frequency;
        }
    }

    @Override
    public NoteInfo tuningByName(String name) {
        // valueOf throws IllegalArgumentException for a name that is not a constant, and
        // NullPointerException for null.
        return BassString.valueOf(name);
    }

    @Override
    public NoteInfo[] allTunings() {
        return BassString.values();
    }
}
