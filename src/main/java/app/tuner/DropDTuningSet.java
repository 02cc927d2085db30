/*
 * Provides six notes, from D2 at 73.4 Hz through D4 at 293.7 Hz, so the lowest and highest entries
 * are both D. Each entry is an enum constant read through NoteInfo and carries no accidental.
 * Lookup is by exact constant name, and listing follows declaration order.
 */
package app.tuner;

public class DropDTuningSet implements TuningCatalog {
    public enum DropDTuningEntry implements NoteInfo {
        D2(NoteName.D, 2, 73.4f, "guitar/guitar_a2.ogg"),
        A2(NoteName.A, 2, 110.0f, "ukulele/uke_g.ogg"),
        D3(NoteName.D, 3, 146.8f, "ukulele/uke_c.ogg"),
        G3(NoteName.G, 3, 196.0f, "ukulele/uke_e.ogg"),
        B3(NoteName.B, 3, 246.9f, "ukulele/uke_e.ogg"),
        D4(NoteName.D, 4, 293.7f, "ukulele/uke_a.ogg");
        public NoteName note;
        public final int octave;
        public final String accidental;
        public final float frequency;
        public String fileName;

        DropDTuningEntry(NoteName note, int octave, float frequency, String fileName) {
            this.note = note;
            this.octave = octave;
            this.frequency = frequency;
            // Fixed to the empty string because this constructor takes no accidental argument.
            accidental = "";
            this.fileName = fileName;
        }

        @Override
        public String getSoundFile() {
            return fileName;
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

        @Override
        public NoteName getNote() {
            return note;
        }
    }

    @Override
    public NoteInfo tuningByName(String name) {
        // Names are matched exactly, so "D2" resolves but "d2" throws IllegalArgumentException.
        return DropDTuningEntry.valueOf(name);
    }


    @Override
    public NoteInfo[] allTunings() {
        return DropDTuningEntry.values();
    }
}
