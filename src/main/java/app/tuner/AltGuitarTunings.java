/*
 * Defines a catalog of four notes, D3, G3, B3 and E4, each with its note name, octave, frequency
 * in Hz, sound file path and an empty sign. The enum constants carry all the data and the outer
 * class only exposes them. Callers get them either by exact constant name or as one array in
 * declaration order.
 */
package app.tuner;

public class AltGuitarTunings implements TuningCatalog {
    public enum AltGuitarTuning implements NoteInfo {
        D3(NoteName.D, 3, 146.8f, "guitar/guitar_a2.ogg"),
        G3(NoteName.G, 3, 196.0f, "ukulele/uke_g.ogg"),
        B3(NoteName.B, 3, 246.9f, "ukulele/uke_c.ogg"),
        E4(NoteName.E, 4, 329.6f, "ukulele/uke_e.ogg");


        public final int octave;
        public final float frequency;
        public NoteName group;
        public final String label;
        public String soundFile;

        AltGuitarTuning(NoteName group, int octave, float frequency, String soundFile) {
            this.group = group;
            this.octave = octave;
            // This constructor takes no sign, so getSign returns "" for every constant here.
            this.label = "";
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
        // Enum.valueOf matches the exact constant name: "G3" resolves, while "g3" or any name not
        // listed throws IllegalArgumentException, and a null name throws NullPointerException.
        return AltGuitarTuning.valueOf(name);
    }

    @Override
    public NoteInfo[] allTunings() {
        // Enum.values returns a new array on each call, ordered as declared, from D3 at 146.8 Hz
        // up to E4 at 329.6 Hz.
        return AltGuitarTuning.values();
    }
}
