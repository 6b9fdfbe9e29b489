package fn;

public interface FunctionType {
}
