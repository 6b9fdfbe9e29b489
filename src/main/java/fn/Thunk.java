package fn;

public interface Thunk {
    Object call();
}
