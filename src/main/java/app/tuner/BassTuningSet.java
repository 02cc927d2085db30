package app.tuner;

/**
 * Four bass notes, E1 to G2, in ascending frequency. Only G2 lies above the roughly 82 Hz floor of
 * AmdfPitchDetector.
 */
public class BassTuningSet implements TuningCatalog {

    /**
     * Each constant passes its note, the octave shown in its name, its frequency in Hz and an
     * asset path. displayName is always empty.
     */
    public enum BassTuning implements NoteInfo {
        E1(NoteName.E, 1, 41.204f, "bass/bass_e1.ogg"),
        A1(NoteName.A, 1, 55.0f, "bass/bass_a1.ogg"),
        D2(NoteName.D, 2, 73.416f, "bass/bass_d2.ogg"),
        G2(NoteName.G, 2, 97.999f, "bass/bass_g2.ogg");
        
        public String assetPath;
        public final String displayName;
        public final float frequency;
        public NoteName note;
        public final int stringNumber;

        BassTuning(NoteName noteName, int i, float f, String str) {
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
        return BassTuning.valueOf(str);
    }

    /**
     * values() returns a new array on every call, so callers may reorder it.
     */
    @Override // app.tuner.TuningCatalog
    public NoteInfo[] allTunings() {
        return BassTuning.values();
    }
}
