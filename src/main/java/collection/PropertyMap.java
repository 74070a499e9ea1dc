package collection;

import androidx.collection.ArrayMap;

/**
 * The string map a push message's data is collected into (PushMessageService) and handed on to the
 * support desk (HelpshiftTrackTask): an ArrayMap under the name those callers use.
 */
public class PropertyMap<K, V> extends ArrayMap<K, V> {
}
