// Stand-in for a query holder: e() the SQL text, c(...) binds arguments.
package n1;

public interface e_2 {
    String e();

    void c(d_2 statement);
}
