/*
 * Supplies the four violin strings as a tuning catalog: each ViolinString constant carries note
 * name, octave, frequency in Hz and a sound file, read through the NoteInfo getters, and the two
 * catalog methods look constants up by name or return all of them in declaration order, G3 first.
 */
package app.tuner;

public class ViolinTuning implements TuningCatalog {

    public enum ViolinString implements NoteInfo {
        G3(NoteName.G, 3, 196, "violin/violin_g.ogg"),
        D4(NoteName.D, 4, 293.66F, "violin/violin_d.ogg"),
        A4(NoteName.A, 4, 440, "violin/violin_a.ogg"),
        E5(NoteName.E, 5, 659.26F, "violin/violin_e.ogg");

        public String soundFile;
        public NoteName note;
        public final int octave;
        public final String accidental;
        public final float frequency;

        /**
         * The second argument matches the digit in each constant name, for example G3 → 3. The
         * frequency is in Hz, and accidental is always empty.
         */
        private ViolinString(NoteName note, int octave, float frequency, String soundFile) {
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
        // Enum valueOf needs the exact constant name, such as "A4"; any other name throws
        // IllegalArgumentException.
        return ViolinString.valueOf(name);
    }

    @Override
    public NoteInfo[] allTunings() {
        // values() returns a new array on each call, with G3 at index 0.
        return ViolinString.values();
    }
}
