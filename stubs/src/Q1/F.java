// Stand-in for Tink's AesSivKey proto class.
package Q1;

public final class F {
}
