package fn;

public interface UnaryFunction {
    Object apply(Object obj);
}
