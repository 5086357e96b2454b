// Stand-in for Firebase Dynamic Links' ShortDynamicLink: with no server, the short link is derived
// from the long one, and the preview link is the short link with d=1.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class ShortDynamicLink {

    private final Uri shortLink;

    ShortDynamicLink(Uri longLink) {
        // The id is the long link's hash in base 36, so equal long links share it. The real
        // service issues ids itself.
        String id = Integer.toString(longLink.toString().hashCode() & 0x7fffffff, 36);
        shortLink = new Uri.Builder().scheme("https").authority(longLink.getAuthority()).appendPath(id).build();
    }

    public Uri getShortLink() {
        return shortLink;
    }

    public Uri getPreviewLink() {
        return shortLink.buildUpon().appendQueryParameter("d", "1").build();
    }
}
