// Stand-in for security-crypto's MasterKeys lock.
package w1;

public final class c_2 {
    public static final Object a = new Object();
}
