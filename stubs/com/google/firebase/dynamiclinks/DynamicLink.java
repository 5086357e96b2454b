// Stand-in for Firebase Dynamic Links' DynamicLink and its builders: the long link is
// https://<domain>/?link=<deep link>&apn=..&ibi=..&efr=.., made here without a server.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class DynamicLink {

    private final Uri uri;

    DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public static final class Builder {

        private final Uri.Builder longLink = new Uri.Builder().scheme("https").path("/");
        private Uri givenLongLink;

        public Builder setLink(Uri link) {
            longLink.appendQueryParameter("link", link.toString());
            return this;
        }

        public Builder setDynamicLinkDomain(String domain) {
            longLink.authority(domain);
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters parameters) {
            // The parameters are dropped, so no apn parameter is added, unlike the library.
            return this;
        }

        public Builder setIosParameters(IosParameters parameters) {
            longLink.appendQueryParameter("ibi", parameters.bundleId);
            return this;
        }

        public Builder setNavigationInfoParameters(NavigationInfoParameters parameters) {
            longLink.appendQueryParameter("efr", parameters.forcedRedirect ? "1" : "0");
            return this;
        }

        public Builder setLongLink(Uri link) {
            givenLongLink = link;
            return this;
        }

        public DynamicLink buildDynamicLink() {
            return new DynamicLink(longLink.build());
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            // The short link is just the long link here; the library asks the Firebase service for
            // a shortened one.
            return Tasks.forResult(new ShortDynamicLink(givenLongLink != null ? givenLongLink : longLink.build()));
        }
    }

    public static final class AndroidParameters {

        public static final class Builder {

            public AndroidParameters build() {
                return new AndroidParameters();
            }
        }
    }

    public static final class IosParameters {

        private final String bundleId;

        IosParameters(String bundleId) {
            this.bundleId = bundleId;
        }

        public static final class Builder {

            private final String bundleId;

            public Builder(String bundleId) {
                this.bundleId = bundleId;
            }

            public IosParameters build() {
                return new IosParameters(bundleId);
            }
        }
    }

    public static final class NavigationInfoParameters {

        private final boolean forcedRedirect;

        NavigationInfoParameters(boolean forcedRedirect) {
            this.forcedRedirect = forcedRedirect;
        }

        public static final class Builder {

            private boolean forcedRedirect = true;

            public Builder setForcedRedirectEnabled(boolean enabled) {
                forcedRedirect = enabled;
                return this;
            }

            public NavigationInfoParameters build() {
                return new NavigationInfoParameters(forcedRedirect);
            }
        }
    }
}
