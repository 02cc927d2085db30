package app.tuner;

/**
 * Four-note catalog from E3 to B4, listed in ascending frequency.
 */
public class HighTuningSet implements TuningCatalog {

    /**
     * Each constant passes its note, the octave shown in its name, its frequency in Hz and an
     * audio asset path. displayName is always empty.
     */
    public enum HighTuning implements NoteInfo {
        E3(NoteName.E, 3, 164.8f, "guitar/guitar_a2.ogg"),
        B3(NoteName.B, 3, 246.9f, "ukulele/uke_g.ogg"),
        E4(NoteName.E, 4, 329.6f, "ukulele/uke_c.ogg"),
        B4(NoteName.B, 4, 493.9f, "ukulele/uke_e.ogg");
        
        public String assetPath;
        public final String displayName;
        public final float frequency;
        public NoteName note;
        public final int stringNumber;

        HighTuning(NoteName noteName, int i, float f, String str) {
            this.note = noteName;
            this.stringNumber = i;
            this.assetPath = str;
            this.displayName = "";
            this.frequency = f;
        }

        @Override // app.tuner.NoteInfo
        public String getSoundFile() {
            return this.assetPath;
        }

        @Override // app.tuner.NoteInfo
        public int getOctave() {
            return this.stringNumber;
        }

        @Override // app.tuner.NoteInfo
        public String getSign() {
            return this.displayName;
        }

        @Override // app.tuner.NoteInfo
        public float getFrequency() {
            return this.frequency;
        }

        @Override // app.tuner.NoteInfo
        public NoteName getNote() {
            return this.note;
        }
    }

    /**
     * valueOf throws IllegalArgumentException for an unknown name and NullPointerException for
     * null.
     */
    @Override // app.tuner.TuningCatalog
    public NoteInfo tuningByName(String str) {
        return HighTuning.valueOf(str);
    }

    /**
     * values() returns a new array on every call, so callers may reorder it.
     */
    @Override // app.tuner.TuningCatalog
    public NoteInfo[] allTunings() {
        return HighTuning.values();
    }
}
