/*
 * Catalog of four low notes, C2 to A3, each about a fifth above the last (98.0 / 65.4 ≈ 1.499),
 * served through TuningCatalog. Both methods delegate to the enum, and declaration order keeps
 * allTunings in rising frequency.
 */
package app.tuner;

public class LowTuningSet implements TuningCatalog {

    /**
     * Each constant passes its note, the octave shown in its name, its frequency in Hz and an
     * audio asset path. accidental is always empty.
     */
    public enum LowTuning implements NoteInfo {
        C2(NoteName.C, 2, 65.4f, "guitar/guitar_a2.ogg"),
        G2(NoteName.G, 2, 98.0f, "ukulele/uke_g.ogg"),
        D3(NoteName.D, 3, 146.8f, "ukulele/uke_c.ogg"),
        A3(NoteName.A, 3, 220.0f, "ukulele/uke_a.ogg");
        
        public String assetPath;
        public final String accidental;
        public final float frequency;
        public NoteName note;
        public final int octave;

        LowTuning(NoteName note, int octave, float frequency, String assetPath) {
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
     * The string must equal a constant name such as "G2"; anything else makes Enum.valueOf throw
     * IllegalArgumentException.
     */
    @Override
    public NoteInfo tuningByName(String name) {
        return LowTuning.valueOf(name);
    }

    /**
     * Returns a fresh array in declaration order on every call, so sorting it elsewhere leaves the
     * enum intact.
     */
    @Override
    public NoteInfo[] allTunings() {
        return LowTuning.values();
    }
}
