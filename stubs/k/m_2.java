// Stand-in for AndroidX MenuBuilder, on the platform's own.
package k;

import android.content.Context;

import com.android.internal.view.menu.MenuBuilder;

public class m_2 extends MenuBuilder {
    public m_2(Context context) {
        super(context);
    }
}
