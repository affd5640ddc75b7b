// Stand-in for Capacitor's PermissionHelper: checks against the package's requested permissions.
package permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ManifestPermissions {
    public static boolean isDeclared(Context context, String permission) {
        try {
            String[] requested = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            return requested != null && Arrays.asList(requested).contains(permission);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static List<String> undeclared(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isDeclared(context, permission)) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
