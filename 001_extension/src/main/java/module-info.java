/**
 * Declares a module that exports the decoding package and reads Saxon HE.
 */
module uriUtil {
    exports com.zenvenix.xslt.extension;
    requires Saxon.HE;
}
