/*
 * Plans a discrete Fourier transform of any positive length once, in the constructor, and keeps
 * the tables it needs, so forward only dispatches on plan. Powers of two use a recursive
 * split-radix pass followed by a bit-reversal swap. Sizes built from 2, 3 and 5 alternate radix
 * passes between the input and scratch. Any other size runs Bluestein, which wraps a power-of-two
 * FloatFft and calls its splitRadixBackward with that instance's own tables.
 */
package app.tuner;

import java.util.Arrays;

/**
 * In-place complex FFT of a fixed size on interleaved float arrays: the real part of value k sits
 * at 2k and the imaginary part at 2k + 1. Transforms are unscaled, so a backward transform after a
 * forward one gives the input times size. Work arrays are shared, so one instance must not
 * transform on two threads at once.
 */
public class FloatFft {

    /**
     * SPLIT_RADIX serves powers of two, MIXED_RADIX sizes whose only prime factors are 2, 3 and 5,
     * and BLUESTEIN every other size.
     */
    public enum Plan {
        SPLIT_RADIX,
        MIXED_RADIX,
        BLUESTEIN
    }

    /**
     * The number of complex values, so every array needs 2·size floats from its offset.
     */
    public final int size;
    /**
     * Chosen once here; forward reads it to pick the algorithm.
     */
    public final Plan plan;

    // Split-radix tables, null (and twiddleCount 0) outside the SPLIT_RADIX plan.
    public final int[] bitReverseTable;
    /**
     * 3·size/4 pairs, or 0 below size 4, where only the length-2 butterfly runs and it needs no
     * roots.
     */
    public final int twiddleCount;
    /**
     * Public because bluestein hands the inner instance's bitReverseTable, twiddleCount and
     * twiddles to splitRadixBackward.
     */
    public final float[] twiddles;

    // Mixed-radix radices and cos/sin of 2πk/size for k below size.
    private final int[] factors;
    /**
     * Pair k sits at floats 2k and 2k + 1.
     */
    private final float[] roots;
    // Second buffer of the mixed-radix passes, or the Bluestein convolution buffer.
    private final float[] scratch;

    // Bluestein chirp, the spectrum of its conjugate and the power-of-two transform for the
    // convolution.
    private final float[] chirp;
    /**
     * Kept already transformed, so each call needs one forward and one backward FFT of length m.
     */
    private final float[] chirpSpectrum;
    /**
     * Built with a power of two m of at least 2·size - 1.
     */
    private final FloatFft convolution;

    public FloatFft(int n) {
        // Sizes below 1 are refused before any table is built.
        if (n < 1) {
            throw new IllegalArgumentException("n must be greater or equal 1");
        }
        this.size = n;
        // Examples: 4096 takes SPLIT_RADIX, 60 takes MIXED_RADIX and 7 takes BLUESTEIN.
        if (ParallelExecutor.isPowerOfTwo(n)) {
            this.plan = Plan.SPLIT_RADIX;
        } else if (isSmooth(n)) {
            this.plan = Plan.MIXED_RADIX;
        } else {
            this.plan = Plan.BLUESTEIN;
        }

        // The locals collect the tables so each final field is assigned exactly once below.
        int[] reverse = null;
        int count = 0;
        float[] table = null;
        int[] radices = null;
        float[] circle = null;
        float[] work = null;
        float[] chirpTable = null;
        float[] spectrum = null;
        FloatFft inner = null;
        if (plan == Plan.SPLIT_RADIX) {
            // Position k receives value reverse[k]; for size 8, 1 (001) swaps with 4 (100).
            reverse = new int[n];
            // bits is log2 of size; for size 8 it is 3, and k = 3 (011) reverses to 6 (110).
            int bits = Integer.numberOfTrailingZeros(n);
            for (int k = 0; k < n; ++k) {
                reverse[k] = bits == 0 ? 0 : Integer.reverse(k) >>> (32 - bits);
            }
            // A block of length L reads the roots of index j and 3j for j below L / 4, scaled to
            // size, so angles below 3/4 of the circle suffice: 3072 entries for size 4096.
            count = n >= 4 ? 3 * n / 4 : 0;
            // Interleaved cos/sin, two floats per entry.
            table = new float[2 * count];
            for (int k = 0; k < count; ++k) {
                double angle = 2 * Math.PI * k / n;
                table[2 * k] = (float) Math.cos(angle);
                table[2 * k + 1] = (float) Math.sin(angle);
            }
        } else if (plan == Plan.MIXED_RADIX) {
            // Radix 4 first, then 2, 3 and 5: 60 becomes 4 * 3 * 5.
            int[] found = new int[32];
            int used = 0;
            int rest = n;
            // Taking 4 first leaves at most one factor 2: 24 gives 4, 2, 3.
            for (int radix : new int[] {4, 2, 3, 5}) {
                while (rest % radix == 0) {
                    found[used++] = radix;
                    rest /= radix;
                }
            }
            radices = Arrays.copyOf(found, used);
            // All size roots are stored because the twiddle index p·t·stride can reach any k below
            // size.
            circle = new float[2 * n];
            for (int k = 0; k < n; ++k) {
                double angle = 2 * Math.PI * k / n;
                circle[2 * k] = (float) Math.cos(angle);
                circle[2 * k + 1] = (float) Math.sin(angle);
            }
            // Second buffer for the ping-pong passes, one complex value per input value.
            work = new float[2 * n];
        } else {
            // The linear convolution of two length-n sequences needs 2n - 1 values: 7 gives 16.
            int m = Integer.highestOneBit(2 * n - 1);
            // highestOneBit rounds down, so one doubling reaches the next power of two.
            if (m < 2 * n - 1) {
                m *= 2;
            }
            // Built before the chirp tables because spectrum is transformed with it below.
            inner = new FloatFft(m);
            // chirp[k] = exp(-iπk²/n); k² is reduced mod 2n first to keep the angle exact.
            chirpTable = new float[2 * n];
            for (int k = 0; k < n; ++k) {
                // long keeps k·k from overflowing int above k = 46340. For size 7, k = 5 gives 25
                // mod 14 = 11, and 11π/7 differs from 25π/7 by 2π.
                long square = ((long) k * k) % (2L * n);
                double angle = Math.PI * square / n;
                chirpTable[2 * k] = (float) Math.cos(angle);
                // The minus sign on the sine gives exp(-i·angle).
                chirpTable[2 * k + 1] = (float) -Math.sin(angle);
            }
            // The conjugate chirp, wrapped around so negative lags sit at the end.
            spectrum = new float[2 * m];
            for (int k = 0; k < n; ++k) {
                spectrum[2 * k] = chirpTable[2 * k];
                spectrum[2 * k + 1] = -chirpTable[2 * k + 1];
                // Lag 0 has no mirror. For size 7 and m = 16, lags 1 to 6 also land at 15 down to
                // 10, and slots 7 to 9 stay zero.
                if (k > 0) {
                    spectrum[2 * (m - k)] = chirpTable[2 * k];
                    spectrum[2 * (m - k) + 1] = -chirpTable[2 * k + 1];
                }
            }
            inner.forward(spectrum);
            // Convolution buffer of m complex values.
            work = new float[2 * m];
        }
        this.bitReverseTable = reverse;
        this.twiddleCount = count;
        this.twiddles = table;
        this.factors = radices;
        this.roots = circle;
        this.scratch = work;
        this.chirp = chirpTable;
        this.chirpSpectrum = spectrum;
        this.convolution = inner;
    }

    // True when n has no prime factor other than 2, 3 and 5.
    private static boolean isSmooth(int n) {
        // n must be at least 1: with 0 every remainder is 0 and n never changes.
        for (int radix : new int[] {2, 3, 5}) {
            while (n % radix == 0) {
                n /= radix;
            }
        }
        return n == 1;
    }

    /**
     * Forward transform, X[k] = sum of a[j]·exp(-2πijk/size), unscaled and in place.
     */
    public void forward(float[] a) {
        // A single value is its own transform.
        if (size == 1) {
            return;
        }
        if (plan == Plan.SPLIT_RADIX) {
            // 2·size is the float count splitRadix expects, and -1 selects the exp(-i·…) roots.
            splitRadix(2 * size, a, 0, bitReverseTable, twiddleCount, twiddles, -1);
        } else if (plan == Plan.MIXED_RADIX) {
            mixedRadix(a, 0, -1);
        } else {
            bluestein(a, 0, -1);
        }
    }

    /**
     * Backward split-radix transform, X[k] = sum of a[j]·exp(+2πijk/m), of m = n2 / 2 complex
     * values from a[offa]. w holds nw cos/sin pairs for angles 2πk/(4nw/3), as in twiddles, and
     * ip the bit reversal over m values. Unscaled: divide by m to invert forward.
     */
    public void splitRadixBackward(int n2, float[] a, int offa, int[] ip, int nw, float[] w) {
        splitRadix(n2, a, offa, ip, nw, w, 1);
    }

    // Decimation in frequency leaves the output in bit-reversed order, which ip then undoes.
    private static void splitRadix(int n2, float[] a, int offa, int[] ip, int nw, float[] w, int isign) {
        int n = n2 / 2;
        if (n < 2) {
            return;
        }
        // Recovers size from the pair count: 3072 / 3 · 4 gives 4096. Dividing first is exact
        // because 3·size/4 is a multiple of 3.
        int tableSize = nw / 3 * 4;
        // The whole array is one block starting at value 0.
        splitRadixBlock(a, offa, 0, n, tableSize, w, isign);
        for (int k = 0; k < n; ++k) {
            int j = ip[k];
            // Only j > k swaps, so each pair is exchanged once and fixed points such as 0 stay
            // put.
            if (j > k) {
                int p = offa + 2 * k;
                int q = offa + 2 * j;
                float re = a[p];
                float im = a[p + 1];
                a[p] = a[q];
                a[p + 1] = a[q + 1];
                a[q] = re;
                a[q + 1] = im;
            }
        }
    }

    /**
     * One split-radix step on the block of len values from start: the sums feed a half-length
     * transform (the even outputs) and the L-shaped butterflies feed two quarter-length ones (the
     * outputs 4k + 1 and 4k + 3).
     */
    private static void splitRadixBlock(float[] a, int offa, int start, int len, int tableSize, float[] w, int isign) {
        // Base case: sum and difference, with no twiddle since both roots are 1.
        if (len == 2) {
            int p = offa + 2 * start;
            float re = a[p] - a[p + 2];
            float im = a[p + 1] - a[p + 3];
            a[p] += a[p + 2];
            a[p + 1] += a[p + 3];
            a[p + 2] = re;
            a[p + 3] = im;
            return;
        }
        // Length 1 arises as the quarter blocks of a length-4 block and needs no work.
        if (len < 2) {
            return;
        }
        final int quarter = len / 4;
        // For size 4096 a block of 8 has stride 512, so j = 1 reads roots 512 and 1536.
        final int stride = tableSize / len;
        for (int j = 0; j < quarter; ++j) {
            int i0 = offa + 2 * (start + j);
            int i1 = i0 + 2 * quarter;
            int i2 = i1 + 2 * quarter;
            int i3 = i2 + 2 * quarter;

            // After these sums the first half holds x0 + x2 and x1 + x3, the input of the
            // half-length transform for the even outputs.
            float t1r = a[i0] - a[i2];
            float t1i = a[i0 + 1] - a[i2 + 1];
            a[i0] += a[i2];
            a[i0 + 1] += a[i2 + 1];
            float t2r = a[i1] - a[i3];
            float t2i = a[i1 + 1] - a[i3 + 1];
            a[i1] += a[i3];
            a[i1 + 1] += a[i3 + 1];

            // z1 = t1 + isign·i·t2 and z3 = t1 - isign·i·t2, where i·(x + iy) = -y + ix.
            float z1r = t1r - isign * t2i;
            float z1i = t1i + isign * t2r;
            float z3r = t1r + isign * t2i;
            float z3i = t1i - isign * t2r;

            // Twiddles exp(isign·2πij/len) and exp(isign·2πi·3j/len)
            int k1 = 2 * j * stride;
            int k3 = 3 * k1;
            float w1r = w[k1];
            float w1i = isign * w[k1 + 1];
            float w3r = w[k3];
            float w3i = isign * w[k3 + 1];

            // The complex products z1·w1 and z3·w3 replace the quarter-offset values in place.
            a[i2] = z1r * w1r - z1i * w1i;
            a[i2 + 1] = z1r * w1i + z1i * w1r;
            a[i3] = z3r * w3r - z3i * w3i;
            a[i3 + 1] = z3r * w3i + z3i * w3r;
        }
        // The three sub-blocks are disjoint, so their order does not matter.
        splitRadixBlock(a, offa, start, len / 2, tableSize, w, isign);
        splitRadixBlock(a, offa, start + len / 2, quarter, tableSize, w, isign);
        splitRadixBlock(a, offa, start + 3 * quarter, quarter, tableSize, w, isign);
    }

    /**
     * Mixed-radix Cooley-Tukey transform of size values from a[offa], with exp(isign·2πijk/size)
     * kernels: isign -1 is forward and +1 backward, both unscaled. Needs the MIXED_RADIX plan.
     * Each radix pass writes to the other buffer in natural order, so no reordering is needed.
     */
    public void mixedRadix(float[] a, int offa, int isign) {
        if (factors == null) {
            throw new IllegalStateException("mixedRadix needs the MIXED_RADIX plan");
        }
        final int n = size;
        float[] src = a;
        int srcOff = offa;
        float[] dst = scratch;
        int dstOff = 0;
        // Ten floats hold radix 5, the largest radix, as complex values.
        float[] sums = new float[10];
        // stride is the number of interleaved subsequences, length the length of each.
        int stride = 1;
        int length = n;
        // For size 60 the passes run with radix 4, 3 and 5: lengths 60, 15 and 5 and strides 1, 4
        // and 12, so length·stride stays 60.
        for (int radix : factors) {
            final int m = length / radix;
            // Radix roots exp(isign·2πi·rt/radix) sit at multiples of size / radix in roots.
            final int rootStep = n / radix;
            for (int p = 0; p < m; ++p) {
                for (int q = 0; q < stride; ++q) {
                    // Small DFT of the values length / radix apart
                    for (int t = 0; t < radix; ++t) {
                        float sr = 0f;
                        float si = 0f;
                        for (int r = 0; r < radix; ++r) {
                            // Reads element p + r·m of the q-th interleaved subsequence.
                            int in = srcOff + 2 * (q + stride * (p + r * m));
                            // (r·t) % radix keeps the index at most (radix - 1)·rootStep, below
                            // size.
                            int root = 2 * (((r * t) % radix) * rootStep);
                            float wr = roots[root];
                            float wi = isign * roots[root + 1];
                            sr += src[in] * wr - src[in + 1] * wi;
                            si += src[in] * wi + src[in + 1] * wr;
                        }
                        sums[2 * t] = sr;
                        sums[2 * t + 1] = si;
                    }
                    // Twiddle exp(isign·2πi·pt/length) = roots[p·t·stride], then store as output
                    // radix·p + t.
                    for (int t = 0; t < radix; ++t) {
                        // p ≤ m - 1 and t ≤ radix - 1, so p·t·stride stays below length·stride,
                        // which is size.
                        int root = 2 * (p * t * stride);
                        float wr = roots[root];
                        float wi = isign * roots[root + 1];
                        int out = dstOff + 2 * (q + stride * (radix * p + t));
                        dst[out] = sums[2 * t] * wr - sums[2 * t + 1] * wi;
                        dst[out + 1] = sums[2 * t] * wi + sums[2 * t + 1] * wr;
                    }
                }
            }
            // The buffer just written becomes the next pass's input.
            float[] swap = src;
            int swapOff = srcOff;
            src = dst;
            srcOff = dstOff;
            dst = swap;
            dstOff = swapOff;
            stride *= radix;
            length = m;
        }
        // An odd number of passes leaves the result in scratch.
        if (src != a) {
            // With three passes, as for 60, src ends in scratch and this copy runs.
            System.arraycopy(src, srcOff, a, offa, 2 * n);
        }
    }

    /**
     * Bluestein chirp-z transform of size values from a[offa], for any size: jk = (j² + k² - (k -
     * j)²) / 2 turns the DFT into a convolution with a chirp, done by a power-of-two FFT. isign -1
     * is forward and +1 backward, both unscaled. Needs the BLUESTEIN plan.
     */
    public void bluestein(float[] a, int offa, int isign) {
        if (convolution == null) {
            throw new IllegalStateException("bluestein needs the BLUESTEIN plan");
        }
        final int n = size;
        final int m = convolution.size;
        final float[] buffer = scratch;
        // The backward transform is the conjugate of the forward transform of the conjugate.
        final float conj = isign > 0 ? -1f : 1f;

        for (int k = 0; k < n; ++k) {
            float re = a[offa + 2 * k];
            float im = conj * a[offa + 2 * k + 1];
            // Multiplies by chirp: a[j]·exp(-iπj²/size).
            buffer[2 * k] = re * chirp[2 * k] - im * chirp[2 * k + 1];
            buffer[2 * k + 1] = re * chirp[2 * k + 1] + im * chirp[2 * k];
        }
        // scratch still holds the last call's convolution output, so the values from size up to m
        // are cleared.
        for (int k = 2 * n; k < 2 * m; ++k) {
            buffer[k] = 0f;
        }
        convolution.forward(buffer);
        // The pointwise product is a cyclic convolution of length m; m ≥ 2·size - 1 keeps wrapped
        // lags out of outputs 0 to size - 1.
        for (int k = 0; k < m; ++k) {
            float re = buffer[2 * k];
            float im = buffer[2 * k + 1];
            buffer[2 * k] = re * chirpSpectrum[2 * k] - im * chirpSpectrum[2 * k + 1];
            buffer[2 * k + 1] = re * chirpSpectrum[2 * k + 1] + im * chirpSpectrum[2 * k];
        }
        // The inner instance's own tables supply the length-m backward pass.
        convolution.splitRadixBackward(2 * m, buffer, 0, convolution.bitReverseTable, convolution.twiddleCount, convolution.twiddles);

        // Undo the convolution's factor m and multiply by the chirp again.
        final float norm = 1f / m;
        for (int k = 0; k < n; ++k) {
            float re = buffer[2 * k] * norm;
            float im = buffer[2 * k + 1] * norm;
            a[offa + 2 * k] = re * chirp[2 * k] - im * chirp[2 * k + 1];
            // conj flips only the imaginary part, which conjugates the result in the backward
            // case.
            a[offa + 2 * k + 1] = conj * (re * chirp[2 * k + 1] + im * chirp[2 * k]);
        }
    }
}
