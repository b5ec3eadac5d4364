/*
 * Builds an ItemAD from the URL prefixed with "ad" and a null second argument.
 */
package com.google.android.utils;

import com.google.android.utils.base.ItemAD;

public class DatabaseService {

    public static ItemAD createAdItem(String url) {
        return new ItemAD("ad" + url, null);
    }

}
