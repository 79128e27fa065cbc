/**
 * Other modules must name uriUtil in their own requires clause.
 */
module uriUtil {
    requires Saxon.HE;
    requires java.base; // mandated
}
