/*
 * Compares the static routines of _StatMethod with Apache Commons Math and with exact null
 * distributions built by enumeration. The distribution tests sweep grids of degrees of freedom and
 * points. Upper tails are checked to 1e-10 and inverse values to about 1e-8. The rank tests build
 * the full null counts of U and of the signed-rank T with bit masks. largestWithTail then turns
 * those counts into the expected critical value. The descriptive tests put a filler in slot 0 and
 * extra values past n, so reading either would break the expected results.
 */
package net.zenvino.home.easystat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.apache.commons.math3.distribution.ChiSquaredDistribution;
import org.apache.commons.math3.distribution.FDistribution;
import org.apache.commons.math3.distribution.NormalDistribution;
import org.apache.commons.math3.distribution.TDistribution;
import org.apache.commons.math3.stat.descriptive.moment.Kurtosis;
import org.apache.commons.math3.stat.descriptive.moment.Skewness;
import org.apache.commons.math3.stat.descriptive.rank.Percentile;
import org.apache.commons.math3.util.CombinatoricsUtils;
import org.junit.Test;

/** Checks _StatMethod against Apache Commons Math and exact enumeration. Arrays are 1-based. */
public class StatMethodTest {

    /**
     * Absolute tolerance used wherever a Commons Math value is the reference.
     */
    private static final double EPS = 1e-10;

    @Test
    public void normalUpperTailAndQuantile() {
        NormalDistribution normal = new NormalDistribution();
        // The points cover both sides of zero, zero itself, 1.959964 for a 0.025 upper tail, and
        // 6.0 far out.
        for (double z : new double[] {-3.5, -1.0, 0.0, 0.911517, 1.959964, 2.659, 6.0}) {
            assertEquals(1.0 - normal.cumulativeProbability(z),
                    _StatMethod.normalUpperTailProbability(z), EPS);
        }
        // far tail keeps its relative accuracy
        assertEquals(normal.cumulativeProbability(-10.0),
                _StatMethod.normalUpperTailProbability(10.0), 1e-30);
        // An infinite z must give exactly 0, not NaN.
        assertEquals(0.0, _StatMethod.normalUpperTailProbability(Double.POSITIVE_INFINITY), 0.0);
        for (double p : new double[] {0.001, 0.025, 0.0609756, 0.3, 0.5, 0.8, 0.975}) {
            // Probabilities from 0.001 to 0.975 cover both tails and the median.
            assertEquals(normal.inverseCumulativeProbability(p),
                    _StatMethod.inverseNormal(p, 0.0, 1.0), EPS);
        }
        // quantile of N(mu, sigma^2), and the round trip deep in the tail
        assertEquals(5.5 + 2.0 * 1.959963985, _StatMethod.inverseNormal(0.975, 5.5, 2.0), 1e-8);
        // For p = 1e-20, z is about -9.26. Feeding -z back must return 1e-20 within 1e-32, so both
        // routines must keep relative accuracy that deep in the tail.
        double z = _StatMethod.inverseNormal(1e-20, 0.0, 1.0);
        assertEquals(1e-20, _StatMethod.normalUpperTailProbability(-z), 1e-32);
    }

    @Test
    public void studentTUpperTailAndCriticalValue() {
        // Fractional degrees of freedom such as 4.749415 and 30.5 are included, so the routine
        // must accept non-integer df.
        for (double df : new double[] {1, 3, 4.749415, 7, 13, 30.5, 200}) {
            TDistribution t = new TDistribution(df, 1e-14);
            for (double x : new double[] {-2.0, 0.0, 0.5, 2.306, 4.272934, 8.486422}) {
                assertEquals(1.0 - t.cumulativeProbability(x),
                        _StatMethod.tUpperTailProbability(df, x, 0.00005), EPS);
            }
        }
        // An infinite t must give an upper tail of exactly 0.
        assertEquals(0.0, _StatMethod.tUpperTailProbability(5, Double.POSITIVE_INFINITY, 0.00005), 0.0);
        for (int df : new int[] {1, 5, 8, 13, 100}) {
            TDistribution t = new TDistribution(df, 1e-14);
            for (double alpha : new double[] {0.025, 0.005, 0.1}) {
                // tValue takes an upper-tail alpha, so it is compared with the 1 - alpha quantile;
                // for example, tValue(8, 0.025) = 2.306004.
                assertEquals(t.inverseCumulativeProbability(1.0 - alpha),
                        _StatMethod.tValue(df, alpha), 1e-8);
            }
        }
        assertEquals(2.306004, _StatMethod.tValue(8, 0.025), 1e-6);
    }

    @Test
    public void fUpperTailAndCriticalValue() {
        // The pairs range from {1, 1} to {60, 80} and include a numerator larger than the
        // denominator, {10, 7}.
        int[][] dfs = {{1, 1}, {3, 4}, {3, 13}, {4, 30}, {10, 7}, {60, 80}};
        for (int[] d : dfs) {
            FDistribution f = new FDistribution(d[0], d[1], 1e-14);
            for (double x : new double[] {0.227022, 1.0, 2.666667, 18.364306}) {
                assertEquals(1.0 - f.cumulativeProbability(x),
                        _StatMethod.fTestPValue(d[0], d[1], x), EPS);
            }
            for (double alpha : new double[] {0.05, 0.025, 0.01}) {
                double expected = f.inverseCumulativeProbability(1.0 - alpha);
                // The tolerance scales with the expected value, since F(1, 1) at 0.01 is about
                // 4052.
                assertEquals(expected, _StatMethod.fCriticalValue(d[0], d[1], alpha), 1e-8 * expected);
            }
        }
        // The two ends of the range: x = 0 gives p of exactly 1, and a huge x gives 0.
        assertEquals(1.0, _StatMethod.fTestPValue(3, 4, 0.0), 0.0);
        assertEquals(0.0, _StatMethod.fTestPValue(3, 4, 1.0e50), 1e-15);
        assertEquals(9.979199, _StatMethod.fCriticalValue(3, 4, 0.025), 1e-6);
    }

    @Test
    public void chiSquareUpperTail() {
        // df 63 paired with x = 80 checks a large df.
        for (int df : new int[] {1, 2, 3, 6, 63}) {
            ChiSquaredDistribution c = new ChiSquaredDistribution(df, 1e-14);
            for (double x : new double[] {0.1, 1.0, 3.84, 12.560701, 17.941459, 80.0}) {
                assertEquals(1.0 - c.cumulativeProbability(x),
                        _StatMethod.chiSquareProbability(df, x), EPS);
            }
        }
        assertEquals(1.0, _StatMethod.chiSquareProbability(3, 0.0), 0.0);
    }

    @Test
    public void mannWhitneyCriticalValues() {
        // table checkpoints; -1 means that no critical value exists
        assertEquals(3, _StatMethod.uCritical05(5, 6));
        assertEquals(1, _StatMethod.uCritical01(5, 6));
        assertEquals(127, _StatMethod.uCritical05(20, 20));
        assertEquals(105, _StatMethod.uCritical01(20, 20));
        // Sizes 2 and 8 have 0 at 0.05 but nothing at 0.01; sizes 2 and 7 have nothing even at
        // 0.05.
        assertEquals(0, _StatMethod.uCritical05(2, 8));
        assertEquals(-1, _StatMethod.uCritical01(2, 8));
        assertEquals(-1, _StatMethod.uCritical05(2, 7));
        // Swapping the two sample sizes must not change the result.
        assertEquals(_StatMethod.uCritical05(7, 13), _StatMethod.uCritical05(13, 7));
        // definition: largest u with P(U <= u) <= alpha/2, by enumerating all C(9, 4) samples
        int[] count = new int[21];
        // Masks 0..511 cover 9 positions. Keeping those with exactly 4 bits set gives each of the
        // C(9, 4) = 126 ways to place the first sample.
        for (int mask = 0; mask < 512; mask++) {
            if (Integer.bitCount(mask) != 4) {
                continue;
            }
            int u = 0;
            // u adds one for each pair j < i where position i is in the sample and j is not. It
            // ranges over 0..20 (4*5), hence the 21 counts.
            for (int i = 0; i < 9; i++) {
                for (int j = 0; j < i; j++) {
                    if ((mask >> i & 1) == 1 && (mask >> j & 1) == 0) {
                        u++;
                    }
                }
            }
            count[u]++;
        }
        // The tails 0.025 and 0.005 are half of 0.05 and 0.01, so uCritical05 and uCritical01 are
        // checked as two-tailed levels.
        assertEquals(largestWithTail(count, 126, 0.025), _StatMethod.uCritical05(4, 5));
        assertEquals(largestWithTail(count, 126, 0.005), _StatMethod.uCritical01(4, 5));
    }

    @Test
    public void signedRankCriticalValues() {
        // No value exists at 0.05 for n = 5, and the first, 0, appears at n = 6. At 0.01, n = 7
        // has none and n = 8 has 0.
        assertEquals(-1, _StatMethod.critical05(5));
        assertEquals(0, _StatMethod.critical05(6));
        assertEquals(-1, _StatMethod.critical01(7));
        assertEquals(3, _StatMethod.critical05(8));
        assertEquals(0, _StatMethod.critical01(8));
        // Values as far as n = 100 are checked at both levels.
        assertEquals(89, _StatMethod.critical05(25));
        assertEquals(373, _StatMethod.critical01(50));
        assertEquals(1955, _StatMethod.critical05(100));
        assertEquals(1779, _StatMethod.critical01(100));
        // definition, by enumerating all 2^12 sign patterns
        int[] count = new int[79];
        for (int mask = 0; mask < 4096; mask++) {
            int t = 0;
            for (int r = 1; r <= 12; r++) {
                // Bit r-1 of the mask gives rank r a plus sign, and T adds up the plus ranks.
                t += (mask >> (r - 1) & 1) * r;
            }
            count[t]++;
        }
        // The 2^12 = 4096 sign patterns are equally likely under the null.
        assertEquals(largestWithTail(count, 4096, 0.025), _StatMethod.critical05(12));
        assertEquals(largestWithTail(count, 4096, 0.005), _StatMethod.critical01(12));
    }

    @Test
    public void sortAndQuartilesAreOneBased() {
        // The first slot, 9999, is a filler that must never be read as data.
        double[] x = {9999, 5, 4, 1, 2, 3};
        // The result holds minimum, Q1, median, Q3 and maximum, in that order.
        double[] q = _StatMethod.quartiles(5, x);
        assertArrayEquals(new double[] {1, 2, 3, 4, 5}, q, 0.0);       // type 7: Q1 = 2, Q3 = 4
        assertArrayEquals(new double[] {9999, 5, 4, 1, 2, 3}, x, 0.0);  // caller's order kept
        // sort reorders slots 1..n of the caller's array itself and returns that same array.
        assertSame(x, _StatMethod.sort(5, x));
        assertArrayEquals(new double[] {9999, 1, 2, 3, 4, 5}, x, 0.0);  // in place, x[0] untouched
        assertEquals(5.0, _StatMethod.maxValue(5, x), 0.0);
        assertEquals(1.0, _StatMethod.minValue(5, x), 0.0);
        // slots past n are ignored; even n takes the mean of the two middle values
        double[] ab = {0, 1, 2.5, 3, 3.2, 8.5, 9, 11, 13, 15, 17, 1, 2.5};
        // Slots 1..10 hold 1 to 17. The median is (8.5 + 9)/2 = 8.75, and the trailing 1 and 2.5
        // would change it if read.
        assertEquals(8.75, _StatMethod.quartiles(10, ab)[2], 0.0);
        double[] data = {0, 7.1, 2.0, 9.4, 3.3, 5.0, 1.2, 8.8, 4.6};
        // Commons Percentile with R_7 estimation is the type-7 rule; it receives only slots 1..8.
        Percentile r7 = new Percentile().withEstimationType(Percentile.EstimationType.R_7);
        r7.setData(java.util.Arrays.copyOfRange(data, 1, 9));
        q = _StatMethod.quartiles(8, data);
        assertEquals(r7.evaluate(25), q[1], EPS);
        assertEquals(r7.evaluate(50), q[2], EPS);
        assertEquals(r7.evaluate(75), q[3], EPS);
        // The ends are the plain minimum and maximum, matched exactly.
        assertEquals(1.2, q[0], 0.0);
        assertEquals(9.4, q[4], 0.0);
    }

    @Test
    public void varianceSdSemSkewnessKurtosisForms() {
        double[] x = {-1, 2, 3, 3, 5, 8, 13, 21};   // x[0] is not data
        int n = 7;
        double[] v = {2, 3, 3, 5, 8, 13, 21};
        double mean = 55.0 / 7;
        // ss is the hand-built sum of squared deviations that every spread measure below is
        // derived from.
        double ss = 0;
        for (double d : v) {
            ss += (d - mean) * (d - mean);
        }
        assertEquals(55.0, _StatMethod.sum(n, x), EPS);
        assertEquals(mean, _StatMethod.mean(n, x), EPS);
        assertEquals(ss, _StatMethod.sumOfSquares(n, x), EPS);
        // Unbiased forms divide ss by n-1 and population forms by n. standardError is
        // sqrt(ss/(n(n-1))), the sample SD divided by sqrt(n).
        assertEquals(ss / (n - 1), _StatMethod.unbiasedVariance(n, x), EPS);
        assertEquals(ss / n, _StatMethod.populationVariance(n, x), EPS);
        assertEquals(Math.sqrt(ss / (n - 1)), _StatMethod.sdSample(n, x), EPS);
        assertEquals(Math.sqrt(ss / n), _StatMethod.sdPopulation(n, x), EPS);
        assertEquals(Math.sqrt(ss / n / (n - 1)), _StatMethod.standardError(n, x), EPS);
        // Commons gives the adjusted forms G1 (Excel SKEW) and G2 (Excel KURT)
        double bigG1 = new Skewness().evaluate(v);
        double bigG2 = new Kurtosis().evaluate(v);
        assertEquals(bigG1, _StatMethod.adjustedSkewness(n, x), EPS);
        assertEquals(bigG2, _StatMethod.adjustedKurtosis(n, x), EPS);
        // population forms g1 = m3/m2^1.5 and g2 = m4/m2^2 - 3
        assertEquals(bigG1 * (n - 2) / Math.sqrt(n * (n - 1.0)), _StatMethod.skewness(n, x), EPS);
        // Since G2 = ((n+1)g2 + 6)(n-1)/((n-2)(n-3)), solving for g2 gives this line; with n = 7
        // that is (20*G2/6 - 6)/8.
        double g2 = ((n - 2.0) * (n - 3.0) * bigG2 / (n - 1.0) - 6.0) / (n + 1.0);
        assertEquals(g2, _StatMethod.excessKurtosis(n, x), EPS);
        // The geometric mean is the n-th root of the product, and the harmonic mean is n over the
        // sum of reciprocals. All seven values are positive, so both are defined.
        double prod = 1;
        double inv = 0;
        for (double d : v) {
            prod *= d;
            inv += 1 / d;
        }
        assertEquals(Math.pow(prod, 1.0 / n), _StatMethod.geometricMean(n, x), EPS);
        assertEquals(n / inv, _StatMethod.harmonicMean(n, x), EPS);
        // MeanSem example: symmetric, so its help promises skewness 0, printed as 0.0
        double[] sym = {0, 1, 2, 2.1, 2.9, 3, 3.1, 4, 3.9, 5};
        assertEquals(0.0, _StatMethod.skewness(9, sym), 0.0);
        assertEquals(-0.654347, _StatMethod.excessKurtosis(9, sym), 1e-6);
    }

    @Test
    public void combinationAndPolynomial() {
        // n rises by 5 up to 100, where C(100, 50) is about 1e29, so the tolerance is relative.
        for (int n = 0; n <= 100; n += 5) {
            for (int k = 0; k <= n; k++) {
                double expected = CombinatoricsUtils.binomialCoefficientDouble(n, k);
                assertEquals(expected, _StatMethod.combination(n, k), 1e-13 * expected);
            }
        }
        // C(20, 10) must come out exact, with no rounding error.
        assertEquals(184756.0, _StatMethod.combination(20, 10), 0.0);
        // coefficients are 0-based: c[0] + c[1] x + c[2] x^2
        assertEquals(-2.273 + 0.459 * 10, _StatMethod.polynomial(new double[] {-2.273, 0.459}, 2, 10), EPS);
        // Three coefficients at x = 3 give 1 + 6 + 36 = 43.
        assertEquals(1 + 2 * 3.0 + 4 * 9.0, _StatMethod.polynomial(new double[] {1, 2, 4}, 3, 3.0), EPS);
    }

    // largest t with P(T <= t) <= tail for the null counts, or -1
    private static int largestWithTail(int[] count, int total, double tail) {
        // Stays -1 when the count at t = 0 already exceeds the tail, meaning no critical value
        // exists.
        int result = -1;
        int cumulative = 0;
        for (int t = 0; t < count.length; t++) {
            cumulative += count[t];
            // The first t whose running count passes tail*total stops the loop, so result is the
            // last t still inside the tail. For n = 12 and a 0.025 tail, the bound is 102.4 of
            // 4096 patterns.
            if (cumulative > tail * total) {
                break;
            }
            result = t;
        }
        return result;
    }
}
