// Stand-in for AndroidX's ContentInfo.Builder helpers.
package a3;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public class a_2 {
    public static ContentInfo.Builder k(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static void r(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    public static void p(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void q(ContentInfo.Builder builder, Uri linkUri) {
        builder.setLinkUri(linkUri);
    }
}
