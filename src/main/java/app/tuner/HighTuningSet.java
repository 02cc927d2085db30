/*
 * Catalog of four notes, E3 to B4, alternating fifths and fourths (246.9 / 164.8 ≈ 1.498, then
 * 329.6 / 246.9 ≈ 1.335), served through TuningCatalog. Both methods delegate to the enum, and
 * declaration order keeps allTunings in rising frequency.
 */
package app.tuner;

public class HighTuningSet implements TuningCatalog {

    /**
     * Each constant passes its note, the octave shown in its name, its frequency in Hz and an
     * audio asset path. accidental is always empty.
     */
    public enum HighTuning implements NoteInfo {
        E3(NoteName.E, 3, 164.8f, "guitar/guitar_a2.ogg"),
        B3(NoteName.B, 3, 246.9f, "ukulele/uke_g.ogg"),
        E4(NoteName.E, 4, 329.6f, "ukulele/uke_c.ogg"),
        B4(NoteName.B, 4, 493.9f, "ukulele/uke_e.ogg");
        
        public String assetPath;
        public final String accidental;
        public final float frequency;
        public NoteName note;
        public final int octave;

        HighTuning(NoteName note, int octave, float frequency, String assetPath) {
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
     * The string must equal a constant name such as "E4"; anything else makes Enum.valueOf throw
     * IllegalArgumentException.
     */
    @Override
    public NoteInfo tuningByName(String name) {
        return HighTuning.valueOf(name);
    }

    /**
     * Returns a fresh array in declaration order on every call, so sorting it elsewhere leaves the
     * enum intact.
     */
    @Override
    public NoteInfo[] allTunings() {
        return HighTuning.values();
    }
}
