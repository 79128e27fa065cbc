import com.zenvenix.xslt.extension.URIUtil;

/** Prints URIUtil.decodeURI of each argument, one a line. */
public class DecodeURI {
    public static void main(String[] args) throws Exception {
        for (String arg : args) {
            System.out.println(URIUtil.decodeURI(arg));
        }
    }
}
