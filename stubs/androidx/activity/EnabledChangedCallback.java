// Stand-in: the served androidx.activity has no such type. EnabledCallback runs it when its
// enabled state changes.
package androidx.activity;

import fn.Thunk;

public interface EnabledChangedCallback extends Thunk {
}
