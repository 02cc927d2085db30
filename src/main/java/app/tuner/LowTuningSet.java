package app.tuner;

/**
 * Four notes a fifth apart, C2 to A3, listed in ascending frequency.
 */
public class LowTuningSet implements TuningCatalog {

    /**
     * Each constant passes its note, the octave shown in its name, its frequency in Hz and an
     * audio asset path. displayName is always empty.
     */
    public enum LowTuning implements NoteInfo {
        C2(NoteName.C, 2, 65.4f, "guitar/guitar_a2.ogg"),
        G2(NoteName.G, 2, 98.0f, "ukulele/uke_g.ogg"),
        D3(NoteName.D, 3, 146.8f, "ukulele/uke_c.ogg"),
        A3(NoteName.A, 3, 220.0f, "ukulele/uke_a.ogg");
        
        public String assetPath;
        public final String displayName;
        public final float frequency;
        public NoteName note;
        public final int stringNumber;

        LowTuning(NoteName noteName, int i, float f, String str) {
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
        return LowTuning.valueOf(str);
    }

    /**
     * values() returns a new array on every call, so callers may reorder it.
     */
    @Override // app.tuner.TuningCatalog
    public NoteInfo[] allTunings() {
        return LowTuning.values();
    }
}
