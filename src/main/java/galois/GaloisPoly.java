/*
 * Pairs a field with a coefficient array.
 */
package galois;

/**
 * A polynomial over a GaloisField, its coefficients from the highest degree down (zxing keeps its
 * own GenericGFPoly package-private).
 */
public final class GaloisPoly {
    public final GaloisField field;
    /**
     * Index 0 holds the highest degree, so {1, 0, 3} is x² + 3; the array is not copied, so later
     * writes to it change the polynomial.
     */
    public final int[] coefficients;

    public GaloisPoly(GaloisField field, int[] coefficients) {
        this.field = field;
        this.coefficients = coefficients;
    }
}
