/*
 * Each enum constant carries the data NoteInfo exposes. The catalog finds a constant by its exact
 * name or lists all six, low string first.
 */
package app.tuner;

/**
 * Open D: D2 A2 D3 F#3 A3 D4. The sharp is passed before the sound file, as GuitarTunings
 * writes C#4.
 */
public class OpenTuningSet implements TuningCatalog {
    public enum OpenDTuning implements NoteInfo {
        /**
         * Octaves double the frequency: D3 at 146.83 Hz is twice D2 at 73.42 Hz.
         */
        D2(NoteName.D, 2, 73.42f, "guitar/guitar_e2.ogg"),
        A2(NoteName.A, 2, 110.00f, "guitar/guitar_a2.ogg"),
        D3(NoteName.D, 3, 146.83f, "guitar/guitar_d3.ogg"),
        /**
         * Constant names hold no sign, so F3 stands for F#3 and its sign field carries the "#".
         */
        F3(NoteName.F, 3, 185.00f, "#", "guitar/guitar_g3.ogg"),
        A3(NoteName.A, 3, 220.00f, "guitar/guitar_g3.ogg"),
        D4(NoteName.D, 4, 293.66f, "guitar/guitar_b3.ogg");

        public final int octave;
        public final float frequency;
        public NoteName group;
        public final String label;
        public String soundFile;

        OpenDTuning(NoteName group, int octave, float frequency, String soundFile) {
            // The four-argument form gives a natural note, with an empty sign.
            this(group, octave, frequency, "", soundFile);
        }

        OpenDTuning(NoteName group, int octave, float frequency, String label, String soundFile) {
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
        // valueOf("F#3") throws IllegalArgumentException; the sharp note is found as "F3".
        return OpenDTuning.valueOf(name);
    }

    @Override
    public NoteInfo[] allTunings() {
        return OpenDTuning.values();
    }
}
