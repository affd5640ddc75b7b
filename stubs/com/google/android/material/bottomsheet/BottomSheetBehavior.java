// Stand-in for Material's BottomSheetBehavior: its callbacks Y.
package com.google.android.material.bottomsheet;

import java.util.ArrayList;

public class BottomSheetBehavior {
    public final ArrayList Y = new ArrayList();
}
