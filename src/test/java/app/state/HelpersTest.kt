/*
 * Checks three small helpers under Robolectric. The helpers are how AbsSavedState represents a
 * missing super state, how GeneratorSequence stops, and the order in which EnabledCallback updates
 * its value and runs its callback.
 */
package app.state

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.webui.EnabledCallback
import generator.GeneratorSequence
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A minimal AbsSavedState subclass. It exposes the superState constructor and the parcel-reading
 * constructor, and passes its own class loader for reading.
 */
class CounterState : AbsSavedState {
    constructor(superState: Parcelable?) : super(superState)
    constructor(parcel: Parcel) : super(parcel, CounterState::class.java.classLoader)
}

@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    private fun parcelOf(write: Parcel.() -> Unit): Parcel =
        Parcel.obtain().apply { write(); setDataPosition(0) }

    @Test
    fun savedStateStandsForAbsentSuperStateWithEmptyState() {
        val none = CounterState(AbsSavedState.EMPTY_STATE)
        assertNull(none.superState)
        // After a write/read round trip through a parcel, the super state comes back as
        // EMPTY_STATE itself, even though the getter above reported null.
        assertSame(AbsSavedState.EMPTY_STATE, CounterState(parcelOf { none.writeToParcel(this, 0) }).superState)
        val bundle = Bundle()
        assertSame(bundle, CounterState(bundle).superState)
        // Null is rejected. EMPTY_STATE is the only way to say there is no super state.
        assertThrows(IllegalArgumentException::class.java) { CounterState(null) }
        val bare = parcelOf { writeParcelable(null, 0) }
        assertSame(AbsSavedState.EMPTY_STATE, AbsSavedState.CREATOR.createFromParcel(bare))
    }

    @Test
    fun generatorSequenceYieldsSeedThenDerivedValuesUntilNull() {
        // Trace: the seed is 0, then 0 becomes 10 and 10 becomes 20. At 20, takeIf fails because
        // 20 < 20 is false, so the generator returns null and the sequence ends as [0, 10, 20].
        val sequence = GeneratorSequence<Int> { value -> (value as Int).takeIf { it < 20 }?.plus(10) }
        assertEquals(listOf(0, 10, 20), sequence.toList())
        val iterator = sequence.iterator()
        // A fresh iterator yields the same three values again, then throws instead of returning
        // null.
        repeat(3) { iterator.next() }
        assertThrows(NoSuchElementException::class.java) { iterator.next() }
    }

    @Test
    fun enabledCallbackStoresValueBeforeRunningItsCallback() {
        val callback = EnabledCallback(true)
        callback.setEnabled(false)
        assertEquals(false, callback.enabled)
        val seen = mutableListOf<Boolean>()
        // The callback reads enabled while it runs, so the list records whether the new value was
        // stored first.
        callback.callback = { seen.add(callback.enabled) }
        callback.setEnabled(true)
        assertEquals(listOf(true), seen)
    }
}
