/*
 * Callback type that receives an AssetPackExtractionService instance.
 */
package o;

import com.google.android.play.core.assetpacks.AssetPackExtractionService;

public interface CredentialRequestResponse {
    void containsTypeVariable(AssetPackExtractionService assetPackExtractionService);
}
