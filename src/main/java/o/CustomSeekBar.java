/*
 * SeekBar that hands its constructor attributes, drawable-state changes, drawable jumps and
 * drawing to a SeekBarHelper, each after the matching superclass step. The shorter constructors
 * chain into the three-argument one, so every construction path creates the helper.
 */
package o;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.SeekBar;

// Referenced classes of package o:
//            ContextValidator, SeekBarHelper

public class CustomSeekBar extends SeekBar
{

    private final SeekBarHelper helper;

    public CustomSeekBar(Context context)
    {
        this(context, null);
    }

    public CustomSeekBar(Context context, AttributeSet attributeset)
    {
        // The default style comes from the seekBarStyle theme attribute.
        this(context, attributeset, com.calmezo.camera.utils.R.attr.seekBarStyle);
    }

    public CustomSeekBar(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
        // The context is checked before the helper reads attributes against it.
        ContextValidator.validate(getContext());
        helper = new SeekBarHelper(this);
        helper.loadFromAttributes(attributeset, i);
    }

    @Override
    protected void drawableStateChanged()
    {
        super.drawableStateChanged();
        helper.onDrawableStateChanged();
    }

    @Override
    public void jumpDrawablesToCurrentState()
    {
        super.jumpDrawablesToCurrentState();
        helper.jumpDrawablesToCurrentState();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        synchronized (this)
        {
            super.onDraw(canvas);
            // The helper draws after the bar itself, so its output lies on top; the lock
            // serializes drawing on this instance.
            helper.draw(canvas);
        }
    }
}
