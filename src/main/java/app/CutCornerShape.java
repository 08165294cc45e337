/*
 * Builds one corner as a straight diagonal cut. The path is reset at (0, f3·f2) and a line drawn
 * to (f3·f2, 0), because sin 90° is 1 and sin 0° is 0.
 */
package app;

public final class CutCornerShape extends CornerShape {
    float cornerSize = -1.0f;

    @Override
    public final void buildCornerPath(AccountTransferStatusCodes accountTransferStatusCodes, float f, float f2, float f3) {
        accountTransferStatusCodes.reset(0.0f, f3 * f2, 180.0f, 90.0f);
        double sin = Math.sin(Math.toRadians(90.0d));
        double d = (double) f3;
        float f4 = (float) ((sin * d) * ((double) f2));
        float f5 = (float) ((Math.sin(Math.toRadians(0.0d)) * d) * ((double) f2));
        accountTransferStatusCodes.lineTo(f4, f5);
    }
}
