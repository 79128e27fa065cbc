/*
 * Checks that URIUtil.decodeURI turns percent escapes and plus signs into text and throws
 * IllegalArgumentException on a malformed escape.
 */
package com.zenvenix.xslt.extension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class URIUtilTest {

    @Test
    void decodesUtf8EscapesAndPlusAndRejectsMalformedEscapes() throws Exception {
        // Each é arrives as the two escaped UTF-8 bytes %C3%A9, so decoding must join bytes rather
        // than map each escape to one char.
        assertEquals("my docs/résumé.xml", URIUtil.decodeURI("my%20docs/r%C3%A9sum%C3%A9.xml"));
        assertEquals("a b", URIUtil.decodeURI("a+b"));
        assertThrows(IllegalArgumentException.class, () -> URIUtil.decodeURI("bad%zz"));
    }
}
