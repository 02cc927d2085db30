/*
 * Catalog of four bass notes, E1 to G2, each about a fourth above the last (55.0 / 41.204 ≈
 * 1.335), served through TuningCatalog. Both methods delegate to the enum, and declaration order
 * makes allTunings rise in frequency.
 */
package app.tuner;

public class BassTuningSet implements TuningCatalog {

    /**
     * Each constant passes its note, the octave shown in its name, its frequency in Hz and an
     * asset path. accidental is always empty.
     */
    public enum BassTuning implements NoteInfo {
        E1(NoteName.E, 1, 41.204f, "bass/bass_e1.ogg"),
        A1(NoteName.A, 1, 55.0f, "bass/bass_a1.ogg"),
        D2(NoteName.D, 2, 73.416f, "bass/bass_d2.ogg"),
        G2(NoteName.G, 2, 97.999f, "bass/bass_g2.ogg");
        
        public String assetPath;
        public final String accidental;
        public final float frequency;
        public NoteName note;
        public final int octave;

        BassTuning(NoteName note, int octave, float frequency, String assetPath) {
            this.note = note;
            this.octave = octave;
            this.assetPath = assetPath;
            this.accidental = "";
            this.frequency = frequency;
        }

        @Override
        public String getSoundFile() {
            return this.assetPath;
        }

        @Override
        public int getOctave() {
            return this.octave;
        }

        @Override
        public String getSign() {
            return this.accidental;
        }

        @Override
        public float getFrequency() {
            return this.frequency;
        }

        @Override
        public NoteName getNote() {
            return this.note;
        }
    }

    /**
     * The string must equal a constant name such as "A1"; anything else makes Enum.valueOf throw
     * IllegalArgumentException.
     */
    @Override
    public NoteInfo tuningByName(String name) {
        return BassTuning.valueOf(name);
    }

    /**
     * Returns a fresh array in declaration order on every call, so sorting it elsewhere leaves the
     * enum intact.
     */
    @Override
    public NoteInfo[] allTunings() {
        return BassTuning.values();
    }
}
