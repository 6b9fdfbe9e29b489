/*
 * Rebuilds AbsSavedState objects from a parcel. Each read consumes the one parcelable written as
 * the super state and then returns the shared EMPTY_STATE, so no new object is created. newArray
 * returns an array of the requested size with every slot null.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.state.AbsSavedState;

public final class StateCreator implements Parcelable.Creator<AbsSavedState> {
    public final int kind;

    public StateCreator(int kind) {
        this.kind = kind;
    }

    @Override // android.os.Parcelable.Creator
    public AbsSavedState createFromParcel(Parcel parcel) {
        // A bare AbsSavedState carries only its super state, which is always null, so it reads
        // back as EMPTY_STATE.
        parcel.readParcelable(null);
        return AbsSavedState.EMPTY_STATE;
    }

    @Override // android.os.Parcelable.Creator
    public AbsSavedState[] newArray(int size) {
        return new AbsSavedState[size];
    }
}
