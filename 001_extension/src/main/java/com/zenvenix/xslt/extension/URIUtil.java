/*
 * Decodes percent-encoded text as UTF-8 form data, so a plus sign also becomes a space.
 */
package com.zenvenix.xslt.extension;

import java.io.UnsupportedEncodingException;

public class URIUtil {
    public static String decodeURI(String url) throws UnsupportedEncodingException {
        return java.net.URLDecoder.decode(url, java.nio.charset.StandardCharsets.UTF_8.name());
    }
}
