// Stand-in for Tink's DeterministicAeadConfig static state.
package J1;

public final class a_2 {
    public static int a;
}
