/*
 * Declares two option keys: a decode format that defaults to UtilsKt.DEFAULT, and an
 * animation-disabling flag that defaults to false.
 */
package o;

public final class GifDecodeOptions
{
  public static final OptionKey<UtilsKt> decodeFormat = OptionKey.create("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat", UtilsKt.DEFAULT);
  public static final OptionKey<Boolean> disableAnimation = OptionKey.create("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", Boolean.FALSE);
}
