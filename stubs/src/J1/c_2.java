// Stand-in for Tink's DeterministicAeadWrapper: its shared instance.
package J1;

public final class c_2 {
    public static final c_2 b = new c_2();
}
