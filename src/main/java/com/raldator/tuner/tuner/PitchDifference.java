/*
 * Pairs a tuning note with the detected pitch's deviation from it, orders such pairs by note
 * frequency and then by offset, and passes them through a Parcel as note name plus offset. On
 * read, the note is rebuilt by looking the name up in TunerFragment's tuning.
 */
package com.raldator.tuner.tuner;

import android.os.Parcel;
import android.os.Parcelable;

import app.tuner.NoteInfo;
import app.tuner.TunerFragment;

public class PitchDifference implements Parcelable, Comparable<PitchDifference> {
    public final NoteInfo note;

    /**
     * Deviation of the detected pitch from the note.
     */
    public final double offset;

    public PitchDifference(NoteInfo note, double offset) {
        this.note = note;
        this.offset = offset;
    }

    @Override
    public int compareTo(PitchDifference other) {
        // The frequency difference is cast to int, truncating toward zero, so 440.0 against 439.5
        // yields 0 and the offsets decide the order.
        final int compare = (int) (note.getFrequency() - other.note.getFrequency());

        if(compare == 0) {
            return (int) (offset - other.offset);
        } else {
            return compare;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the note name and the offset are written, not the octave; the Parcel constructor
        // must read them back in this same order.
        dest.writeString(note.getNote().name());
        dest.writeDouble(offset);
    }

    protected PitchDifference(Parcel in) {
        note = TunerFragment.createTuning().tuningByName(in.readString());
        offset = in.readDouble();
    }

    public static final Parcelable.Creator<PitchDifference> CREATOR = new Parcelable.Creator<PitchDifference>() {
        @Override
        public PitchDifference createFromParcel(Parcel in) {
            return new PitchDifference(in);
        }

        @Override
        public PitchDifference[] newArray(int size) {
            return new PitchDifference[size];
        }
    };
}
