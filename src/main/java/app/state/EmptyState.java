package app.state;

// The AbsSavedState that stands for no super state.
public final class EmptyState extends AbsSavedState {
}
