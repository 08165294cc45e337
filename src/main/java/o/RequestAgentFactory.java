/*
 * Supplies a new RequestSettings object on every getArrayClass call.
 */
package o;

final class RequestAgentFactory implements com.bumptech.glide.Glide.containsTypeVariable {
    @Override
    public final RequestSettings getArrayClass() {
        return new RequestSettings();
    }
}
