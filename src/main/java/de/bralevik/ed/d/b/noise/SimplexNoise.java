package de.bralevik.ed.d.b.noise;

import java.util.Random;

public final class SimplexNoise {

    // 2D simplex noise, summed over five octaves
    private static int perm[];

    public static float[][] generate(int w, int h, long seed) {
        Random random = new Random(seed);
        // perm is static and rebuilt on every call, so each seed gives the same table. 512 entries
        // keep every lookup in bounds. For example ii + perm[jj] is at most 255 + 255 = 510, and
        // ii + 1 + perm[jj + 1] is at most 511.
        perm = new int[512];
        for (int i = 0, n = perm.length; i < n; i++) {
            perm[i] = random.nextInt(256);
        }

        // The result is indexed [x][y], with width first.
        float[][] noise = new float[w][h];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                double n = 0;
                float freq = 0.1f;
                float ampl = 1;
                // Five octaves. freq runs 0.1, 0.2, 0.4, 0.8, 1.6 and ampl runs 1, 0.3, 0.09,
                // 0.027, 0.0081, so later octaves add only fine detail.
                for (int i = 0; i < 5; i++) {
                    double xin = x * freq;
                    double yin = y * freq;
                    // Noise contributions from three corners
                    double n0, n1, n2;
                    // Skew the input space to determine which simplex cell we're in
                    final double F2 = 0.5 * (Math.sqrt(3.0) - 1.0);
                    double s = (xin + yin) * F2; // Hairy factor for 2D
                    int i0 = fastFloor(xin + s);
                    int j0 = fastFloor(yin + s);
                    final double G2 = (3.0 - Math.sqrt(3.0)) / 6.0;
                    double t = (i0 + j0) * G2;
                    double X0 = i0 - t; // Unskew the cell origin back to (x,y) space
                    double Y0 = j0 - t;
                    double x0 = xin - X0; // The x,y distances from the cell origin
                    double y0 = yin - Y0;
                    // For the 2D case, the simplex shape is an equilateral triangle.
                    // Determine which simplex we are in.
                    int i1, j1; // Offsets for second (middle) corner of simplex in (i,j) coords
                    if (x0 > y0) {
                        i1 = 1;
                        j1 = 0;
                    } // lower triangle, XY order: (0,0)->(1,0)->(1,1)
                    else {
                        i1 = 0;
                        j1 = 1;
                    } // upper triangle, YX order: (0,0)->(0,1)->(1,1)
                    // A step of (1,0) in (i,j) means a step of (1-c,-c) in (x,y), and
                    // a step of (0,1) in (i,j) means a step of (-c,1-c) in (x,y), where
                    // c = (3-sqrt(3))/6
                    double x1 = x0 - i1 + G2; // Offsets for middle corner in (x,y) unskewed coords
                    double y1 = y0 - j1 + G2;
                    double x2 = x0 - 1.0 + 2.0 * G2; // Offsets for last corner in (x,y) unskewed coords
                    double y2 = y0 - 1.0 + 2.0 * G2;
                    // Work out the hashed gradient indices of the three simplex corners
                    int ii = i0 & 255;
                    int jj = j0 & 255;
                    // % 12 picks one of the 12 grad3 rows. dot reads only the first two
                    // components.
                    int gi0 = perm[ii + perm[jj]] % 12;
                    int gi1 = perm[ii + i1 + perm[jj + j1]] % 12;
                    int gi2 = perm[ii + 1 + perm[jj + 1]] % 12;
                    // Calculate the contribution from the three corners
                    double t0 = 0.5 - x0 * x0 - y0 * y0;
                    // A corner contributes only while its squared distance is below 0.5. Beyond
                    // that its term is 0.
                    if (t0 < 0)
                        n0 = 0.0;
                    else {
                        t0 *= t0;
                        n0 = t0 * t0 * dot(grad3[gi0], x0, y0); // (x,y) of grad3 used for 2D gradient
                    }
                    double t1 = 0.5 - x1 * x1 - y1 * y1;
                    if (t1 < 0)
                        n1 = 0.0;
                    else {
                        t1 *= t1;
                        n1 = t1 * t1 * dot(grad3[gi1], x1, y1);
                    }
                    double t2 = 0.5 - x2 * x2 - y2 * y2;
                    if (t2 < 0)
                        n2 = 0.0;
                    else {
                        t2 *= t2;
                        n2 = t2 * t2 * dot(grad3[gi2], x2, y2);
                    }
                    // Add contributions from each corner to get the final noise value.
                    // The result is scaled to return values in the interval [-1,1].
                    final double SIMPLEX_SCALING_2D = 70.0;

                    n += SIMPLEX_SCALING_2D * (n0 + n1 + n2) * ampl;
                    freq *= 2;
                    ampl *= 0.3f;
                }
                // Shifts the sum so -1 maps to 0 and 1 maps to 1.
                n = (1 + n) / 2;
                noise[x][y] = (float) n;
            }

        return noise;
    }

    private static double dot(int g[], double x, double y) {
        return g[0] * x + g[1] * y;
    }

    private static int[][] grad3 = {{1, 1, 0}, {-1, 1, 0}, {1, -1, 0}, {-1, -1, 0}, {1, 0, 1}, {-1, 0, 1}, {1, 0, -1}, {-1, 0, -1}, {0, 1, 1}, {0, -1, 1}, {0, 1, -1}, {0, -1, -1}};

    private static int fastFloor(double x) {
        return (x > 0) ? ((int) x) : (((int) x) - 1);
    }
}
