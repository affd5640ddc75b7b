// Stand-in for a dependency provider.
package w3;

public interface c_2 {
    Object k();
}
