/*
 * Holds a private package version constant; the class has no methods.
 */
package regent3000;

class PackageVersion {
    private static final String VERSION = "1.0";
}
