/*
 * Defines a catalog of six notes, E2, A2, E3, A3, C4 and E4, each with its note name, octave,
 * frequency in Hz, optional sign and sound file path. The outer class gives callers two ways in:
 * one note looked up by exact constant name, or every note as one array in declaration order. A
 * four-argument constructor forwards to the five-argument one, so constants written without a sign
 * get an empty one.
 */
package app.tuner;

public class GuitarTunings implements TuningCatalog {
    public enum GuitarTuning implements NoteInfo {
        E2(NoteName.E, 2, 82.40f, "guitar/guitar_a2.ogg"),
        A2(NoteName.A, 2, 110.00f, "ukulele/uke_g.ogg"),
        E3(NoteName.E, 3, 164.80f, "ukulele/uke_c.ogg"),
        A3(NoteName.A, 3, 220.00f, "ukulele/uke_e.ogg"),
        /**
         * Only this constant passes a sign, so getSign returns "#" for C4 at 277.2 Hz and "" for
         * the other five.
         */
        C4(NoteName.C, 4, 277.20f, "#", "guitar/guitar_b3.ogg"),
        E4(NoteName.E, 4, 329.60f, "ukulele/uke_a.ogg");

        public final int octave;
        public final float frequency;
        public NoteName group;
        public final String label;
        public String soundFile;

        GuitarTuning(NoteName group, int octave, float frequency, String soundFile) {
            // Delegating with "" keeps label non-null for every constant, so callers can append
            // getSign without a null check.
            this(group, octave, frequency, "", soundFile);
        }

        GuitarTuning(NoteName group, int octave, float frequency, String label, String soundFile) {
            this.group = group;
            this.octave = octave;
            this.label = label;
            this.frequency = frequency;
            this.soundFile = soundFile;
        }

        @Override
        public String getSoundFile() {
            return soundFile;
        }

        @Override
        public int getOctave() {
            return octave;
        }

        @Override
        public String getSign() {
            return label;
        }

        @Override
        public float getFrequency() {
            return frequency;
        }

        @Override
        public NoteName getNote() {
            return group;
        }
    }

    @Override
    public NoteInfo tuningByName(String name) {
        // The name must match a constant exactly; "C4" works, but an unknown name throws
        // IllegalArgumentException and null throws NullPointerException.
        return GuitarTuning.valueOf(name);
    }

    @Override
    public NoteInfo[] allTunings() {
        // The array is ordered by pitch from E2 at 82.4 Hz to E4 at 329.6 Hz, and a caller that
        // counts its length sees 6.
        return GuitarTuning.values();
    }
}
