// Stand-in for AndroidX MenuBuilder.Callback.
package k;

import android.view.MenuItem;

public interface k_2 {
    void t(m_2 menu);

    boolean m(m_2 menu, MenuItem item);
}
