/*
 * Provides the six standard guitar strings, from E2 at 82.407 Hz through E4 at 329.628 Hz, as enum
 * constants read through NoteInfo. Each has its own guitar sound file and no accidental.
 * tuningByName finds a constant by its exact name, and allTunings returns the constants low to
 * high in declared order.
 */
package app.tuner;

public class StandardGuitarTuningSet  implements TuningCatalog {

    public enum StandardGuitarTuningEntry implements NoteInfo{
        E2(NoteName.E, 2, 82.407f, "guitar/guitar_e2.ogg"),
        A2(NoteName.A, 2, 110.000f, "guitar/guitar_a2.ogg"),
        D3(NoteName.D, 3, 146.832f, "guitar/guitar_d3.ogg"),
        G3(NoteName.G, 3, 195.998f, "guitar/guitar_g3.ogg"),
        B3(NoteName.B, 3, 246.942f, "guitar/guitar_b3.ogg"),
        E4(NoteName.E, 4, 329.628f, "guitar/guitar_e4.ogg");
        public NoteName note;

        public final int octave;
        public final String accidental;
        public final float frequency;
        public String fileName;



        StandardGuitarTuningEntry(NoteName note, int octave, float frequency, String fileName) {
            this.note = note;
            this.octave = octave;
            // No constructor argument supplies an accidental, so getSign returns the empty string
            // for every string.
            accidental = "";
            this.frequency = frequency;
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
        // An unknown name throws IllegalArgumentException rather than returning null.
        return StandardGuitarTuningEntry.valueOf(name);
    }

    @Override
    public NoteInfo[] allTunings() {
        return StandardGuitarTuningEntry.values();
    }
}
