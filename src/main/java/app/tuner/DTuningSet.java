/*
 * Provides six notes, from D2 at 73.4 Hz up to D4 at 293.7 Hz, as enum constants read through
 * NoteInfo, and every entry has an empty accidental. tuningByName looks up a constant by its exact
 * name, and allTunings returns the constants in declared order.
 */
package app.tuner;

public class DTuningSet implements TuningCatalog {
    public enum DTuningEntry implements NoteInfo {
        D2(NoteName.D, 2, 73.4f,"guitar/guitar_a2.ogg"),
        G2(NoteName.G, 2, 98.0f, "ukulele/uke_g.ogg"),
        C3(NoteName.C, 3, 130.8f, "ukulele/uke_c.ogg"),
        F3(NoteName.F, 3, 174.6f, "ukulele/uke_e.ogg"),
        A3(NoteName.A, 3, 220.0f, "ukulele/uke_e.ogg"),
        D4(NoteName.D, 4, 293.7f, "ukulele/uke_a.ogg");
        public NoteName note;
        public final int octave;
        public final String accidental;
        public final float frequency;
        public String fileName;

        DTuningEntry(NoteName note, int octave, float frequency, String fileName) {
            this.note = note;
            this.octave = octave;
            this.frequency = frequency;
            // No constant passes an accidental, so getSign returns the empty string for every
            // entry in this set.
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
        // Throws IllegalArgumentException when the name matches no constant here. For example,
        // "E2" is declared in other sets but not in this one.
        return DTuningEntry.valueOf(name);
    }

    @Override
    public NoteInfo[] allTunings() {
        return DTuningEntry.values();
    }
}
