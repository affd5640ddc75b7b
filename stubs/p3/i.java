// Stand-in for Material's shape source of a corner adjustment.
package p3;

public interface i {
    float i();
}
