/*
 * Maps out-of-quota policy codes to names and rebuilds a MediaItem from a Bundle. fromBundle reads
 * the media id, then four optional nested bundles. Each missing bundle is replaced by a default,
 * so every part handed to the constructor is non-null except the third argument.
 */
package androidx.work;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;

public final class OutOfQuotaPolicy$EnumUnboxingLocalUtility implements Bundleable.Creator {
    public static String stringValueOf(int t) {
        switch(t) {
            case 1: {
                return "RUN_AS_NON_EXPEDITED_WORK_REQUEST";
            }
            case 2: {
                return "DROP_WORK_REQUEST";
            }
            // Unknown codes return the four-letter text "null", not a null reference.
            default: {
                return "null";
            }
        }
    }

    @Override  // com.google.android.exoplayer2.Bundleable.Creator
    public Bundleable fromBundle(Bundle bundle) {
        // A missing id becomes an empty string.
        String mediaId = bundle.getString(MediaItem.FIELD_MEDIA_ID, "");
        Bundle liveConfigurationBundle = bundle.getBundle(MediaItem.FIELD_LIVE_CONFIGURATION);
        // An absent nested bundle falls back to UNSET rather than null. The metadata, clipping and
        // request steps below follow the same pattern with their own defaults.
        MediaItem.LiveConfiguration liveConfiguration = liveConfigurationBundle == null ? MediaItem.LiveConfiguration.UNSET : (MediaItem.LiveConfiguration) MediaItem.LiveConfiguration.CREATOR.fromBundle(liveConfigurationBundle);
        Bundle mediaMetadataBundle = bundle.getBundle(MediaItem.FIELD_MEDIA_METADATA);
        MediaMetadata mediaMetadata = mediaMetadataBundle == null ? MediaMetadata.EMPTY : (MediaMetadata) MediaMetadata.CREATOR.fromBundle(mediaMetadataBundle);
        Bundle clippingBundle = bundle.getBundle(MediaItem.FIELD_CLIPPING_PROPERTIES);
        // Decoded through the ClippingConfiguration creator, then cast to ClippingProperties for
        // the constructor.
        MediaItem.ClippingProperties clippingProperties = clippingBundle == null ? MediaItem.ClippingProperties.UNSET : (MediaItem.ClippingProperties) MediaItem.ClippingConfiguration.CREATOR.fromBundle(clippingBundle);
        Bundle requestMetadataBundle = bundle.getBundle(MediaItem.FIELD_REQUEST_METADATA);
        MediaItem.RequestMetadata requestMetadata = requestMetadataBundle == null ? MediaItem.RequestMetadata.EMPTY : (MediaItem.RequestMetadata) MediaItem.RequestMetadata.CREATOR.fromBundle(requestMetadataBundle);
        return new MediaItem(mediaId, clippingProperties, null, liveConfiguration, mediaMetadata, requestMetadata);
    }
}
