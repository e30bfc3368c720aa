// Stand-in for Tink's PrimitiveFactory (primitive class, id).
package F1;

public final class f {
    public f(Class<?> primitive, int id) {
    }
}
