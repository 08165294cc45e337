/*
 * Lists fixed width:height aspect ratios and keeps each quotient for lookup. toString writes the
 * pair, and fromString maps a written pair back to the constant with the same quotient.
 */
package o;

public enum NativeAdViewHolder {
    AR_16_9(16.0f, 9.0f),
    AR_17_9(17.0f, 9.0f),
    AR_3_2(3.0f, 2.0f),
    AR_1_1(1.0f, 1.0f),
    AR_22_1(2.2f, 1.0f),
    AR_276_1(2.76f, 1.0f),
    AR_4_3(4.0f, 3.0f),
    AR_239_1(2.39f, 1.0f);
    
    private float height;
    private float ratio;
    private float width;

    private NativeAdViewHolder(float f, float f2) {
        this.width = f;
        this.height = f2;
        this.ratio = this.width / this.height;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.width);
        sb.append(":");
        sb.append(this.height);
        return sb.toString();
    }

    public static NativeAdViewHolder fromString(String str) {
        try {
            String[] split = str.split(":");
            // Matching compares the quotient, not the text. "8:6" divides to the same float as
            // 4f/3f and returns AR_4_3, while an unmatched quotient such as "5:1" falls back to
            // AR_16_9.
            float f = Float.valueOf(split[0]).floatValue() / Float.valueOf(split[1]).floatValue();
            if (AR_16_9.ratio == f) {
                return AR_16_9;
            }
            if (AR_17_9.ratio == f) {
                return AR_17_9;
            }
            if (AR_3_2.ratio == f) {
                return AR_3_2;
            }
            if (AR_1_1.ratio == f) {
                return AR_1_1;
            }
            if (AR_22_1.ratio == f) {
                return AR_22_1;
            }
            if (AR_276_1.ratio == f) {
                return AR_276_1;
            }
            if (AR_4_3.ratio == f) {
                return AR_4_3;
            }
            if (AR_239_1.ratio == f) {
                return AR_239_1;
            }
            return AR_16_9;
        } catch (Exception e) {
            throw new IllegalArgumentException();
        }
    }
}
