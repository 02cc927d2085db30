/*
 * Catalog of five notes, C3 to E5, each about a fifth above the last (196.0 / 130.8 ≈ 1.498, 659.3
 * / 440.0 ≈ 1.498), served through TuningCatalog. Both methods delegate to the enum, and
 * declaration order keeps allTunings in rising frequency.
 */
package app.tuner;

public class WideTuningSet implements TuningCatalog {

    /**
     * Each constant passes its note, the octave shown in its name, its frequency in Hz and an
     * audio asset path. accidental is always empty.
     */
    public enum WideTuning implements NoteInfo {
        C3(NoteName.C, 3, 130.8f, "guitar/guitar_a2.ogg"),
        G3(NoteName.G, 3, 196.0f, "ukulele/uke_g.ogg"),
        D4(NoteName.D, 4, 293.7f, "ukulele/uke_c.ogg"),
        A4(NoteName.A, 4, 440.0f, "ukulele/uke_e.ogg"),
        E5(NoteName.E, 5, 659.3f, "ukulele/uke_a.ogg");
        
        public String assetPath;
        public final String accidental;
        public final float frequency;
        public NoteName note;
        public final int octave;

        WideTuning(NoteName note, int octave, float frequency, String assetPath) {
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
     * The string must equal a constant name such as "A4"; anything else makes Enum.valueOf throw
     * IllegalArgumentException.
     */
    @Override
    public NoteInfo tuningByName(String name) {
        return WideTuning.valueOf(name);
    }

    /**
     * Returns a fresh array in declaration order on every call, so sorting it elsewhere leaves the
     * enum intact.
     */
    @Override
    public NoteInfo[] allTunings() {
        return WideTuning.values();
    }
}
