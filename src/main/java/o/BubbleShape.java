/*
 * Traces an edge with a rounded cradle cut around a FAB, sending points and arcs to an
 * AccountTransferStatusCodes sink. radius, offset and cornerRadius come from the constructor,
 * while shift, size and pivot are public fields read on each getComponentType call. That call
 * scales the cradle by its third argument and draws either one arc around the FAB or a split pair
 * of arcs.
 */
package o;

public final class BubbleShape extends AccountTransferClient implements Cloneable {
    public float shift;
    public float radius;
    public float offset;
    public float size;
    public float cornerRadius;
    /**
     * -1 means no pivot: then, or when twice pivot is within 0.1 of size, a single arc is drawn
     * around the FAB.
     */
    public float pivot = -1f;

    public BubbleShape(float radius, float verticalOffset, float cradleVerticalOffset) {
        this.radius = radius;
        this.offset = verticalOffset;
        // Zero is accepted; only negative values are rejected.
        if (cradleVerticalOffset < 0)
            throw new IllegalArgumentException("cradleVerticalOffset must be positive.");
        this.cornerRadius = cradleVerticalOffset;
        this.shift = 0f;
    }

    @Override
    public final void getComponentType(float left, float top, float right, AccountTransferStatusCodes out) {
        if (size == 0) {
            // If the FAB diameter is 0, cut it out entirely.
            out.createSpecializedTypeReference(left, 0);
            return;
        }

        // Example: size 56 and radius 8 give fabRadius 36.
        float fabRadius = (size + radius * 2) / 2f;

        float horizontalOffset = right * offset;
        float center = top + shift;

        // Blends linearly from fabRadius at right 0 to cornerRadius at right 1, so right 0 gives a
        // ratio of 1 below and a straight edge.
        float cradleOffset = (fabRadius * (1 - right) + cornerRadius * right);
        if (cradleOffset / fabRadius >= 1) {
            // If the cradle is a full circle then don't bother creating the curve; just draw a
            // straight edge instead.
            out.createSpecializedTypeReference(left, 0);
            return;
        }

        float scaledPivot = pivot * right;

        boolean snapToFabSize = pivot == -1
                || Math.abs((pivot * 2) - size) < 0.1f;
        float snapAngle = 0;
        if (!snapToFabSize) {
            snapAngle = 1.75f;
            cradleOffset = 0;
        }

        // Distance between the center of fab and the horizontal beginning of the cradle.
        float initialCradleDiameter = fabRadius + horizontalOffset;
        // Vertical offset of the cradle.
        float cradleVerticalCenterOffset = cradleOffset + horizontalOffset;
        // Horizontal offset of the cradle starting point.
        float cradleHorizontalCenterOffset =
                (float) Math.sqrt(initialCradleDiameter * initialCradleDiameter - cradleVerticalCenterOffset * cradleVerticalCenterOffset);
        // Example: with size 56, radius 8, offset 10, right 1, cornerRadius 0, top 100 and shift
        // 0, the root is sqrt(46² − 10²) ≈ 44.9, giving cradleStart ≈ 55.1 and cradleEnd ≈ 144.9.
        float cradleStart = center - cradleHorizontalCenterOffset;
        float cradleEnd = center + cradleHorizontalCenterOffset;

        // Angle of the horizontality at the end of the cradle.
        float degreesLeft =
                (float) Math.toDegrees(Math.atan(cradleHorizontalCenterOffset / cradleVerticalCenterOffset));
        // Continuing the example, atan(44.9 / 10) ≈ 77.4 degrees, so the start angle is about 12.6
        // and the snapped arc sweeps 12.6 × 2 − 180 = −154.8 from 167.4.
        float cradleCurveStartAngle = 90f - degreesLeft + snapAngle;

        // Emits in order a point at cradleStart, the left corner arc, the FAB arcs, the right
        // corner arc, then a closing point at left.
        out.createSpecializedTypeReference(cradleStart, 0);
        out.containsTypeVariable(
                cradleStart - horizontalOffset, 0,
                cradleStart + horizontalOffset, horizontalOffset * 2,
                270, degreesLeft);

        if (snapToFabSize) {
            out.containsTypeVariable(
                    center - fabRadius, -fabRadius - cradleOffset,
                    center + fabRadius, fabRadius - cradleOffset,
                    180 - cradleCurveStartAngle, cradleCurveStartAngle * 2 - 180
            );
        } else {
            // Start FAB
            float fabCenter = center - fabRadius;
            float maxFabWidth = radius + scaledPivot * 2;

            out.containsTypeVariable(
                    fabCenter, -(radius + scaledPivot),
                    fabCenter + maxFabWidth, radius + scaledPivot,
                    180 - cradleCurveStartAngle, (cradleCurveStartAngle * 2 - 180) / 2
            );

            // End FAB
            float rightStart = center + fabRadius;

            out.createSpecializedTypeReference(rightStart - (radius / 2f + scaledPivot), radius + scaledPivot);
            float rightFabWidth = radius + scaledPivot * 2;
            out.containsTypeVariable(rightStart - rightFabWidth, -(radius + scaledPivot),
                    rightStart, radius + scaledPivot,
                    90, cradleCurveStartAngle - 90
            );
        }

        out.containsTypeVariable(
                cradleEnd - horizontalOffset, 0,
                cradleEnd + horizontalOffset, horizontalOffset * 2,
                270 - degreesLeft, degreesLeft
        );
        out.createSpecializedTypeReference(left, 0);
    }
}
