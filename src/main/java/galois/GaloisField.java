/*
 * Arithmetic in binary extension fields with size elements, done by lookup in exp and log tables
 * built from a primitive polynomial. multiply and inverse turn products into sums of logarithms,
 * and buildMonomial wraps a single term in a GaloisPoly. Fixed instances cover common field sizes,
 * two of them aliased for QR and Data Matrix codes. The constructor fills the tables once, and
 * nothing in this class writes them afterwards.
 */
package galois;

public final class GaloisField {

    public static final GaloisField FIELD_4201 = new GaloisField(4201, 4096, 1); // x^12 + x^6 + x^5 + x^3 + 1
    public static final GaloisField FIELD_1033 = new GaloisField(1033, 1024, 1); // x^10 + x^3 + 1
    public static final GaloisField FIELD_67 = new GaloisField(67, 64, 1);       // x^6 + x + 1
    public static final GaloisField FIELD_19 = new GaloisField(19, 16, 1);       // x^4 + x + 1
    public static final GaloisField FIELD_285 = new GaloisField(285, 256, 0);    // x^8 + x^4 + x^3 + x^2 + 1
    public static final GaloisField FIELD_301 = new GaloisField(301, 256, 1);    // x^8 + x^5 + x^3 + x^2 + 1

    public static final GaloisField QR_FIELD = FIELD_285;
    public static final GaloisField DATA_MATRIX_FIELD = FIELD_301;

    public final int primitive;
    public final int size;
    public final int generatorBase;

    /**
     * expTable[i] holds 2 raised to the power i in the field, for i from 0 to size - 1.
     */
    public final int[] expTable;
    /**
     * Inverse of expTable for every nonzero element. logTable[0] stays 0 and is not a real
     * logarithm, which is why multiply and inverse treat 0 first.
     */
    public final int[] logTable;
    public final GaloisPoly zeroPoly;
    public final GaloisPoly onePoly;

    public GaloisField(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;

        final int[] expTable = new int[size];
        final int[] logTable = new int[size];

        int x = 1;
        // Doubling moves the polynomial up one degree, and once it reaches size, XOR with the
        // primitive polynomial reduces it. In GF(16) with 19, the values run 1, 2, 4, 8, then 16
        // XOR 19 = 3.
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x *= 2; // we're assuming the generator alpha is 2
            if (x >= size) {
                x ^= primitive;
                // The mask keeps the reduced value below size.
                x &= size - 1;
            }
        }
        // The loop stops at size - 1 because, for a primitive polynomial, expTable[size - 1] wraps
        // back to 1. Writing that entry would overwrite logTable[1] = 0 with size - 1.
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }

        this.expTable = expTable;
        this.logTable = logTable;
        zeroPoly = new GaloisPoly(this, new int[] { 0 });
        onePoly = new GaloisPoly(this, new int[] { 1 });
    }

    /**
     * @return the monomial representing coefficient * x^degree
     */
    public final GaloisPoly buildMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        // A zero coefficient returns the shared zero polynomial, whatever the degree.
        if (coefficient == 0) {
            return zeroPoly;
        }
        // For degree 3 and coefficient 5, the array is {5, 0, 0, 0}, that is, the coefficient
        // followed by degree zeros.
        int[] coefficients = new int[degree + 1];
        coefficients[0] = coefficient;
        return new GaloisPoly(this, coefficients);
    }

    public final int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        // Uses log(1/a) = (size - 1) - log(a). In GF(16) with 19, inverse(2) is expTable[14] = 9,
        // and multiply(2, 9) gives expTable[15 mod 15] = 1.
        return expTable[size - logTable[a] - 1];
    }

    public final int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }

        // The sum of logs is reduced modulo size - 1, the order of the multiplicative group. In
        // GF(16) with 19, multiply(2, 8) adds logs 1 and 3 and returns expTable[4] = 3.
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }

    @Override
    public final String toString() {
        // For FIELD_285 this gives "GF(0x11d,256)".
        return new StringBuilder("GF(0x").append(Integer.toHexString(primitive)).append(',').append(size).append(')').toString();
    }
}
