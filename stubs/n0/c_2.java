// Stand-in for AndroidX ContentInfoCompat's builder.
package n0;

import android.net.Uri;
import android.os.Bundle;

public interface c_2 {
    f_2 build();

    void setExtras(Bundle extras);

    void s(int flags);

    void j(Uri linkUri);
}
