package textlayout;

import java.util.Arrays;

/**
 * A three-component float vector, used as a row vector against a 3×3 matrix.
 */
public class Vector3 {
    public final float[] values = {0.0f, 0.0f, 0.0f};

    // multiplies this row vector by the 3x3 matrix
    public Vector3 transform(TransformMatrix matrix) {
        float[] v = this.values;
        float[] m = matrix.values;
        // The matrix is read row-major: x takes column 0, from m[0], m[3] and m[6].
        float x = v[0] * m[0] + v[1] * m[3] + v[2] * m[6];
        float y = v[0] * m[1] + v[1] * m[4] + v[2] * m[7];
        float z = v[0] * m[2] + v[1] * m[5] + v[2] * m[8];
        return new Vector3(x, y, z);
    }

    public float length() {
        float[] v = this.values;
        return (float) Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
    }

    public Vector3(float x, float y, float z) {
        float[] v = this.values;
        v[0] = x;
        v[1] = y;
        v[2] = z;
    }

    public float dot(Vector3 other) {
        float[] v = this.values;
        float[] o = other.values;
        return v[0] * o[0] + v[1] * o[1] + v[2] * o[2];
    }

    public Vector3 subtract(Vector3 other) {
        float[] v = this.values;
        float[] o = other.values;
        return new Vector3(v[0] - o[0], v[1] - o[1], v[2] - o[2]);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || Vector3.class != obj.getClass()) {
            return false;
        }
        // Arrays.equals on floats compares bit patterns, so NaN equals NaN while 0.0 and -0.0
        // differ.
        return Arrays.equals(this.values, ((Vector3) obj).values);
    }

    @Override
    public int hashCode() {
        // Adding a constant keeps the hash consistent with equals.
        return Arrays.hashCode(this.values) + 31;
    }

    @Override
    public String toString() {
        return this.values[0] + "," + this.values[1] + "," + this.values[2];
    }
}
