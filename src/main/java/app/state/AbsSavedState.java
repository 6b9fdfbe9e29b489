package app.state;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.StateCreator;

public abstract class AbsSavedState implements Parcelable {
    // Stands in for an absent super state.
    public static final EmptyState EMPTY_STATE = new EmptyState();
    public static final Parcelable.Creator<AbsSavedState> CREATOR = new StateCreator(6);
    public final Parcelable superState;

    public AbsSavedState() {
        this.superState = null;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.superState, flags);
    }

    /**
     * After unparceling, superState is EMPTY_STATE rather than null when nothing was written, for
     * example after writeToParcel on an instance built with the no-arg constructor.
     */
    public AbsSavedState(Parcel parcel, ClassLoader classLoader) {
        Parcelable readParcelable = parcel.readParcelable(classLoader);
        if (readParcelable == null) {
            readParcelable = EMPTY_STATE;
        }
        this.superState = readParcelable;
    }

    public AbsSavedState(Parcelable parcelable) {
        if (parcelable == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        // Null input throws, but EMPTY_STATE is accepted and stored as null.
        this.superState = parcelable == EMPTY_STATE ? null : parcelable;
    }
}
