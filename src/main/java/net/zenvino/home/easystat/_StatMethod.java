package net.zenvino.home.easystat;

import java.math.BigInteger;
import java.util.Arrays;

/**
 * Statistical routines shared by the test screens: descriptive statistics, the normal, t, F and
 * chi-square distributions, and the exact U-test and signed-rank critical values.
 * Data arrays are 1-based: the methods read x[1] to x[n] and never touch x[0].
 */
public class _StatMethod {

    // ---- descriptive statistics over x[1..n] ----

    public static double mean(int n, double[] x) {
        return sum(n, x) / n;
    }

    public static double sum(int n, double[] x) {
        double s = 0.0;
        for (int i = 1; i <= n; i++) {
            s += x[i];
        }
        return s;
    }

    // SS, the sum of squared deviations from the mean.
    public static double sumOfSquares(int n, double[] x) {
        return centralMomentSum(n, x, 2);
    }

    // V(n-1) = SS/(n-1)
    public static double unbiasedVariance(int n, double[] x) {
        return sumOfSquares(n, x) / (n - 1);
    }

    // V(n) = SS/n
    public static double populationVariance(int n, double[] x) {
        return sumOfSquares(n, x) / n;
    }

    // SD(n-1)
    public static double sdSample(int n, double[] x) {
        return Math.sqrt(unbiasedVariance(n, x));
    }

    // SD(n)
    public static double sdPopulation(int n, double[] x) {
        return Math.sqrt(populationVariance(n, x));
    }

    // SEM = SD(n-1)/sqrt(n) = sqrt(SS/(n(n-1)))
    public static double standardError(int n, double[] x) {
        return sdSample(n, x) / Math.sqrt(n);
    }

    // g1 = m3 / m2^1.5 (Excel SKEW.P), with m_k = sum((x-mean)^k)/n.
    public static double skewness(int n, double[] x) {
        double m2 = centralMomentSum(n, x, 2) / n;
        double m3 = centralMomentSum(n, x, 3) / n;
        return m3 / Math.pow(m2, 1.5);
    }

    // G1 = g1 * sqrt(n(n-1)) / (n-2) (Excel SKEW). Needs n >= 3.
    public static double adjustedSkewness(int n, double[] x) {
        return skewness(n, x) * Math.sqrt((double) n * (n - 1)) / (n - 2);
    }

    // g2 = m4 / m2^2 - 3, so a normal distribution gives 0.
    public static double excessKurtosis(int n, double[] x) {
        double m2 = centralMomentSum(n, x, 2) / n;
        double m4 = centralMomentSum(n, x, 4) / n;
        return m4 / (m2 * m2) - 3.0;
    }

    // G2 (Excel KURT) = (n-1)((n+1)g2 + 6) / ((n-2)(n-3)). Needs n >= 4.
    public static double adjustedKurtosis(int n, double[] x) {
        double nn = n;
        return (nn - 1) * ((nn + 1) * excessKurtosis(n, x) + 6.0) / ((nn - 2) * (nn - 3));
    }

    // (x1 x2 ... xn)^(1/n), taken through logarithms so the product cannot overflow.
    public static double geometricMean(int n, double[] x) {
        double s = 0.0;
        for (int i = 1; i <= n; i++) {
            s += Math.log(x[i]);
        }
        return Math.exp(s / n);
    }

    public static double harmonicMean(int n, double[] x) {
        double s = 0.0;
        for (int i = 1; i <= n; i++) {
            s += 1.0 / x[i];
        }
        return n / s;
    }

    // Starts from x[1], so n = 0 gives x[1] and keeps a chart axis finite.
    public static double maxValue(int n, double[] x) {
        double m = x[1];
        for (int i = 2; i <= n; i++) {
            if (x[i] > m) {
                m = x[i];
            }
        }
        return m;
    }

    public static double minValue(int n, double[] x) {
        double m = x[1];
        for (int i = 2; i <= n; i++) {
            if (x[i] < m) {
                m = x[i];
            }
        }
        return m;
    }

    // Sorts x[1..n] ascending in place, leaves x[0] alone and returns the same array.
    public static double[] sort(int n, double[] x) {
        Arrays.sort(x, 1, n + 1);
        return x;
    }

    /**
     * Returns {min, Q1, median, Q3, max} of x[1..n], the same as Excel QUARTILE.INC and R
     * quantile type 7: position h = 1 + (n - 1)p in the sorted values. For 1, 2, 3, 4, 5 this
     * gives Q1 = 2 and Q3 = 4. A sorted copy is used, so the caller's order is kept.
     */
    public static double[] quartiles(int n, double[] x) {
        double[] v = Arrays.copyOfRange(x, 0, n + 1);
        sort(n, v);
        double[] q = new double[5];
        for (int k = 0; k <= 4; k++) {
            double h = 1.0 + (n - 1) * k / 4.0;
            int lo = (int) Math.floor(h);
            double frac = h - lo;
            q[k] = (frac == 0.0) ? v[lo] : v[lo] + frac * (v[lo + 1] - v[lo]);
        }
        return q;
    }

    // sum over i = 1..n of (x[i] - mean)^k. The terms are added exactly (Shewchuk's
    // non-overlapping partial sums), so symmetric data such as the MeanSem example give a
    // skewness of exactly 0 instead of rounding noise.
    private static double centralMomentSum(int n, double[] x, int k) {
        double m = mean(n, x);
        double[] partials = new double[n + 1];
        int count = 0;
        for (int i = 1; i <= n; i++) {
            double d = x[i] - m;
            double term = d;
            for (int j = 1; j < k; j++) {
                term *= d;
            }
            int kept = 0;
            for (int j = 0; j < count; j++) {
                double y = partials[j];
                if (Math.abs(term) < Math.abs(y)) {
                    double swap = term;
                    term = y;
                    y = swap;
                }
                double hi = term + y;
                double lo = y - (hi - term);
                if (lo != 0.0) {
                    partials[kept++] = lo;
                }
                term = hi;
            }
            partials[kept] = term;
            count = kept + 1;
        }
        double s = 0.0;
        for (int j = count - 1; j >= 0; j--) {
            s += partials[j];
        }
        return s;
    }

    // ---- distributions ----

    // P(Z > z) for the standard normal, any sign of z: Q(z) = erfc(z / sqrt 2) / 2, and
    // erfc(u) is the regularized upper incomplete gamma Q(1/2, u^2).
    public static double normalUpperTailProbability(double z) {
        if (Double.isNaN(z)) {
            return Double.NaN;
        }
        double half = 0.5 * regularizedGammaQ(0.5, 0.5 * z * z);
        return (z >= 0.0) ? half : 1.0 - half;
    }

    /**
     * The p-quantile of N(mu, sigma^2): mu + sigma * z with P(Z < z) = p. A rational start
     * (Abramowitz and Stegun 26.2.23, error below 4.5e-4) is refined by Newton steps on the exact
     * tail, which gives full double accuracy.
     */
    public static double inverseNormal(double p, double mu, double sigma) {
        if (Double.isNaN(p) || p < 0.0 || p > 1.0) {
            return Double.NaN;
        }
        if (p == 0.0) {
            return Double.NEGATIVE_INFINITY;
        }
        if (p == 1.0) {
            return Double.POSITIVE_INFINITY;
        }
        // Solve Q(z) = q for z >= 0, where q is the smaller tail.
        double q = (p < 0.5) ? p : 1.0 - p;
        double t = Math.sqrt(-2.0 * Math.log(q));
        double z = t - (2.515517 + t * (0.802853 + t * 0.010328))
                / (1.0 + t * (1.432788 + t * (0.189269 + t * 0.001308)));
        for (int i = 0; i < 10; i++) {
            double density = Math.exp(-0.5 * z * z) / Math.sqrt(2.0 * Math.PI);
            if (density == 0.0) {
                break;
            }
            double step = (normalUpperTailProbability(z) - q) / density;
            z += step;
            if (Math.abs(step) <= 1e-15 * Math.max(1.0, Math.abs(z))) {
                break;
            }
        }
        if (p < 0.5) {
            z = -z;
        }
        return mu + sigma * z;
    }

    /**
     * P(T > t) for Student's t with df degrees of freedom; df may be fractional (Welch).
     * P(T > t) = I_x(df/2, 1/2) / 2 with x = df/(df + t^2) for t >= 0. The precision argument
     * is not needed by this exact method and is ignored.
     */
    public static double tUpperTailProbability(double df, double t, double precision) {
        if (Double.isNaN(t) || Double.isNaN(df)) {
            return Double.NaN;
        }
        double tail = 0.5 * regularizedBeta(df / (df + t * t), 0.5 * df, 0.5);
        return (t >= 0.0) ? tail : 1.0 - tail;
    }

    // Critical t with P(T > t) = alpha, for example tValue(8, 0.025) = 2.306004.
    public static double tValue(int df, double alpha) {
        if (alpha > 0.5) {
            return -tValue(df, 1.0 - alpha);
        }
        double x = inverseRegularizedBeta(2.0 * alpha, 0.5 * df, 0.5);
        return Math.sqrt(df * (1.0 - x) / x);
    }

    // P(F > f) for the F distribution with df1 (numerator) and df2 degrees of freedom:
    // I_x(df2/2, df1/2) with x = df2/(df2 + df1 f).
    public static double fTestPValue(int df1, int df2, double f) {
        if (Double.isNaN(f)) {
            return Double.NaN;
        }
        if (f <= 0.0) {
            return 1.0;
        }
        return regularizedBeta(df2 / (df2 + df1 * f), 0.5 * df2, 0.5 * df1);
    }

    // Critical F with P(F(df1, df2) > F) = alpha.
    public static double fCriticalValue(int df1, int df2, double alpha) {
        double x = inverseRegularizedBeta(alpha, 0.5 * df2, 0.5 * df1);
        return df2 * (1.0 - x) / (df1 * x);
    }

    // P(chi-square(df) > x) = Q(df/2, x/2).
    public static double chiSquareProbability(int df, double x) {
        if (Double.isNaN(x)) {
            return Double.NaN;
        }
        if (x <= 0.0) {
            return 1.0;
        }
        return regularizedGammaQ(0.5 * df, 0.5 * x);
    }

    // ---- exact critical values, two-tailed; -1 means that no value exists ----

    // Mann-Whitney U at alpha = 0.05 (2 tails): the largest u with P(U <= u) <= 1/40.
    public static int uCritical05(int n1, int n2) {
        return uCritical(n1, n2, 40);
    }

    // Mann-Whitney U at alpha = 0.01 (2 tails): the largest u with P(U <= u) <= 1/200.
    public static int uCritical01(int n1, int n2) {
        return uCritical(n1, n2, 200);
    }

    // Wilcoxon signed-rank T at alpha = 0.05 (2 tails) for m non-zero differences.
    public static int critical05(int m) {
        return signedRankCritical(m, 40);
    }

    // Wilcoxon signed-rank T at alpha = 0.01 (2 tails).
    public static int critical01(int m) {
        return signedRankCritical(m, 200);
    }

    // ---- miscellaneous ----

    // Binomial coefficient C(n, k) in floating point, since C(100, 50) overflows a long.
    public static double combination(int n, int k) {
        if (k < 0 || k > n) {
            return 0.0;
        }
        int kk = Math.min(k, n - k);
        double c = 1.0;
        for (int i = 1; i <= kk; i++) {
            c = c * (n - kk + i) / i;
        }
        return c;
    }

    // c[0] + c[1] x + ... + c[nord-1] x^(nord-1); the coefficients are 0-based.
    public static double polynomial(double[] c, int nord, double x) {
        double s = 0.0;
        for (int j = nord - 1; j >= 0; j--) {
            s = s * x + c[j];
        }
        return s;
    }

    // ---- private numerical helpers ----

    /**
     * Largest u with P(U <= u) <= 1/tailDenominator under H0, or -1. The counts N(i, j, u) of
     * arrangements of i and j observations with U = u satisfy
     * N(i, j, u) = N(i - 1, j, u - j) + N(i, j - 1, u).
     */
    private static int uCritical(int n1, int n2, int tailDenominator) {
        int maxU = n1 * n2;
        long[][][] count = new long[n1 + 1][n2 + 1][];
        for (int i = 0; i <= n1; i++) {
            for (int j = 0; j <= n2; j++) {
                count[i][j] = new long[i * j + 1];
                if (i == 0 || j == 0) {
                    count[i][j][0] = 1;
                    continue;
                }
                // The largest of the i + j values is either from the first sample, which then
                // exceeds all j values of the second, or from the second, adding nothing.
                for (int u = 0; u <= i * j; u++) {
                    long c = 0;
                    if (u >= j) {
                        c += count[i - 1][j][u - j];
                    }
                    if (u <= i * (j - 1)) {
                        c += count[i][j - 1][u];
                    }
                    count[i][j][u] = c;
                }
            }
        }
        long total = 0;
        for (int u = 0; u <= maxU; u++) {
            total += count[n1][n2][u];
        }
        int critical = -1;
        long cumulative = 0;
        for (int u = 0; u <= maxU; u++) {
            cumulative += count[n1][n2][u];
            if (cumulative * tailDenominator > total) {
                break;
            }
            critical = u;
        }
        return critical;
    }

    /**
     * Largest t with P(T <= t) <= 1/tailDenominator for the signed-rank sum of m ranks, or -1.
     * count[s] is the number of subsets of {1..m} whose sum is s; exact integers (2^m subsets).
     */
    private static int signedRankCritical(int m, int tailDenominator) {
        int maxT = m * (m + 1) / 2;
        BigInteger[] count = new BigInteger[maxT + 1];
        Arrays.fill(count, BigInteger.ZERO);
        count[0] = BigInteger.ONE;
        for (int r = 1; r <= m; r++) {
            for (int s = r * (r + 1) / 2; s >= r; s--) {
                count[s] = count[s].add(count[s - r]);
            }
        }
        BigInteger total = BigInteger.ONE.shiftLeft(m);
        BigInteger denominator = BigInteger.valueOf(tailDenominator);
        int critical = -1;
        BigInteger cumulative = BigInteger.ZERO;
        for (int t = 0; t <= maxT; t++) {
            cumulative = cumulative.add(count[t]);
            if (cumulative.multiply(denominator).compareTo(total) > 0) {
                break;
            }
            critical = t;
        }
        return critical;
    }

    // ln Gamma(x) for x > 0: shift x up to at least 15, then the Stirling series.
    private static double logGamma(double x) {
        double y = x;
        double product = 1.0;
        while (y < 15.0) {
            product *= y;
            y += 1.0;
        }
        double r = 1.0 / y;
        double r2 = r * r;
        double series = r * (1.0 / 12 - r2 * (1.0 / 360 - r2 * (1.0 / 1260 - r2 * (1.0 / 1680
                - r2 * (1.0 / 1188 - r2 * (691.0 / 360360 - r2 / 156))))));
        return (y - 0.5) * Math.log(y) - y + 0.5 * Math.log(2.0 * Math.PI) + series
                - Math.log(product);
    }

    // Regularized upper incomplete gamma Q(a, x): series for P when x < a + 1, otherwise a
    // continued fraction (modified Lentz).
    private static double regularizedGammaQ(double a, double x) {
        if (x <= 0.0) {
            return 1.0;
        }
        if (Double.isInfinite(x)) {
            return 0.0;
        }
        double front = Math.exp(-x + a * Math.log(x) - logGamma(a));
        if (x < a + 1.0) {
            double term = 1.0 / a;
            double s = term;
            for (int k = 1; k < 1000; k++) {
                term *= x / (a + k);
                s += term;
                if (Math.abs(term) < Math.abs(s) * 1e-16) {
                    break;
                }
            }
            return 1.0 - front * s;
        }
        double tiny = 1e-300;
        double b = x + 1.0 - a;
        double c = 1.0 / tiny;
        double d = 1.0 / b;
        double h = d;
        for (int i = 1; i < 1000; i++) {
            double an = -i * (i - a);
            b += 2.0;
            d = an * d + b;
            if (Math.abs(d) < tiny) {
                d = tiny;
            }
            c = b + an / c;
            if (Math.abs(c) < tiny) {
                c = tiny;
            }
            d = 1.0 / d;
            double delta = d * c;
            h *= delta;
            if (Math.abs(delta - 1.0) < 1e-16) {
                break;
            }
        }
        return front * h;
    }

    // Regularized incomplete beta I_x(a, b), by its continued fraction (modified Lentz), using
    // I_x(a, b) = 1 - I_(1-x)(b, a) where the fraction would converge slowly.
    private static double regularizedBeta(double x, double a, double b) {
        if (Double.isNaN(x)) {
            return Double.NaN;
        }
        if (x <= 0.0) {
            return 0.0;
        }
        if (x >= 1.0) {
            return 1.0;
        }
        if (x > (a + 1.0) / (a + b + 2.0)) {
            return 1.0 - regularizedBeta(1.0 - x, b, a);
        }
        double front = Math.exp(a * Math.log(x) + b * Math.log1p(-x) - logBeta(a, b)) / a;
        double tiny = 1e-300;
        double c = 1.0;
        double d = 1.0 - (a + b) * x / (a + 1.0);
        if (Math.abs(d) < tiny) {
            d = tiny;
        }
        d = 1.0 / d;
        double h = d;
        for (int m = 1; m < 10000; m++) {
            int m2 = 2 * m;
            double aa = m * (b - m) * x / ((a + m2 - 1.0) * (a + m2));
            d = 1.0 + aa * d;
            if (Math.abs(d) < tiny) {
                d = tiny;
            }
            c = 1.0 + aa / c;
            if (Math.abs(c) < tiny) {
                c = tiny;
            }
            d = 1.0 / d;
            h *= d * c;
            aa = -(a + m) * (a + b + m) * x / ((a + m2) * (a + m2 + 1.0));
            d = 1.0 + aa * d;
            if (Math.abs(d) < tiny) {
                d = tiny;
            }
            c = 1.0 + aa / c;
            if (Math.abs(c) < tiny) {
                c = tiny;
            }
            d = 1.0 / d;
            double delta = d * c;
            h *= delta;
            if (Math.abs(delta - 1.0) < 1e-16) {
                break;
            }
        }
        return front * h;
    }

    // x in (0, 1) with I_x(a, b) = p: Newton steps kept inside a shrinking bracket, with
    // bisection whenever a step would leave it.
    private static double inverseRegularizedBeta(double p, double a, double b) {
        if (!(p > 0.0 && p < 1.0)) {
            return (p == 0.0) ? 0.0 : (p == 1.0) ? 1.0 : Double.NaN;
        }
        double lo = 0.0;
        double hi = 1.0;
        double x = 0.5;
        double logB = logBeta(a, b);
        for (int i = 0; i < 400; i++) {
            double g = regularizedBeta(x, a, b) - p;
            if (g == 0.0) {
                return x;
            }
            if (g < 0.0) {
                lo = x;
            } else {
                hi = x;
            }
            double density = Math.exp((a - 1.0) * Math.log(x) + (b - 1.0) * Math.log1p(-x) - logB);
            double next = x - g / density;
            if (!(next > lo && next < hi)) {
                next = 0.5 * (lo + hi);
            }
            if (Math.abs(next - x) <= 1e-15 * next) {
                return next;
            }
            x = next;
        }
        return x;
    }

    private static double logBeta(double a, double b) {
        return logGamma(a) + logGamma(b) - logGamma(a + b);
    }
}
