// Stand-in for Tink's KeyTypeManager (key class, primitive factories, id).
package F1;

public final class h_2 {
    public h_2(Class<?> key, f[] factories, int id) {
    }
}
