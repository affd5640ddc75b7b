// Stand-in for the HTTP client's call callback.
package l5;

import java.io.IOException;

public interface d_2 {
    void d(IOException error);

    void i(u_2 response);
}
