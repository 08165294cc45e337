/*
 * Supplies a shared Component instance and binds the child views of an inflated layout into a
 * Binding holder. get returns the static Component.instance and throws NullPointerException while
 * it is unset. Binding.create inflates a layout, attaches it to the given parent and hands the
 * root to bind. bind looks up seven child views by ID in a fixed order, stops at the first one
 * missing and reports its resource name. Both methods update the static counters branchSeed and
 * branchState between steps.
 */
package o;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ComponentProvider
  implements InstanceProvider<Component>
{
  // Opaque counters; they only decide whether the inserted trap branches below throw.
  private static int branchSeed = 0;
  private static int branchState = 1;
  
  /**
   * Performs no lookup or creation, so a caller before Component.instance is assigned gets the
   * exception instead of null.
   */
  public Component get()
  {
    Component localComponent = Component.instance;
    if (localComponent == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return localComponent;
  }
  
  public static final class Binding
    implements LayoutBinding
  {
    /**
     * Holds a ComponentProvider, not a Binding, and is created when the Binding class is first
     * initialized.
     */
    public static final ComponentProvider INSTANCE = new ComponentProvider();
    public final ContentView contentView;
    public final ActionView menuView;
    public final ActionView navView;
    public final ActionView subtitleView;
    public final ToolbarView toolbarView;
    public final ActionView titleView;
    
    /**
     * Private, so bind is the only way to get an instance, and only after every required lookup
     * has succeeded.
     */
    private Binding(ContentView paramContentView, ActionView paramActionView1, ActionView paramActionView2, ToolbarView paramToolbarView, ActionView paramActionView3, ActionView paramActionView4)
    {
      contentView = paramContentView;
      titleView = paramActionView1;
      subtitleView = paramActionView2;
      toolbarView = paramToolbarView;
      navView = paramActionView3;
      menuView = paramActionView4;
    }
    
    private static Binding bind(View paramView)
    {
      // i always holds the ID of the lookup being checked, so the exception at the end names the
      // first view that came back null.
      int i = 2131362082;
      // Example through create: branchState is 39 on entry, so j becomes 104 and branchSeed 104;
      // then j is 215, which is odd, so the branch below is skipped.
      int j = branchState + 65;
      branchSeed = j % 128;
      ContentView localContentView = (ContentView)ViewLookup.DEFAULT.findChildViewById(paramView, 2131362082);
      j = branchSeed + 111;
      branchState = j % 128;
      if (j % 2 == 0) {
        // trap branch: division by zero throws ArithmeticException
        j = 40 / 0;
      }
      if (localContentView != null)
      {
        j = branchSeed + 107;
        branchState = j % 128;
        i = 2131362084;
        ActionView localActionView1 = (ActionView)ViewLookup.DEFAULT.findChildViewById(paramView, 2131362084);
        if (localActionView1 != null)
        {
          j = branchState + 51;
          branchSeed = j % 128;
          i = 2131362090;
          ActionView localActionView2 = (ActionView)ViewLookup.DEFAULT.findChildViewById(paramView, 2131362090);
          if (localActionView2 != null)
          {
            j = branchSeed + 59;
            branchState = j % 128;
            ToolbarView localToolbarView = (ToolbarView)ViewLookup.DEFAULT.findChildViewById(paramView, 2131362094);
            if (j % 2 == 0) {
              // trap branch: call on null throws NullPointerException
              ((Binding)null).hashCode();
            }
            j = branchSeed + 67;
            branchState = j % 128;
            // i is set to the toolbar ID before its null check, so a missing toolbar is reported
            // correctly even though the lookup ran earlier.
            i = 2131362094;
            if (localToolbarView != null)
            {
              j = branchSeed + 21;
              branchState = j % 128;
              ActionView localActionView3 = (ActionView)ViewLookup.DEFAULT.findChildViewById(paramView, 2131362095);
              j = branchSeed + 107;
              branchState = j % 128;
              i = 2131362095;
              if (localActionView3 != null)
              {
                j = branchState + 65;
                branchSeed = j % 128;
                ActionView localActionView4 = (ActionView)ViewLookup.DEFAULT.findChildViewById(paramView, 2131362096);
                j = branchState + 3;
                branchSeed = j % 128;
                i = 2131362096;
                if (localActionView4 != null)
                {
                  j = branchState + 51;
                  branchSeed = j % 128;
                  i = 2131362097;
                  // The seventh view is checked only for presence and is not stored in the
                  // Binding.
                  if ((RequiredView)ViewLookup.DEFAULT.findChildViewById(paramView, 2131362097) != null)
                  {
                    Binding localBinding = new Binding(localContentView, localActionView1, localActionView2, localToolbarView, localActionView3, localActionView4);
                    j = branchSeed + 121;
                    branchState = j % 128;
                    return localBinding;
                  }
                }
              }
            }
          }
        }
      }
      // Reached on any null lookup; getResourceName turns the numeric ID in i into a readable name
      // for the message.
      throw new NullPointerException("Missing required view with ID: ".concat(paramView.getResources().getResourceName(i)));
    }
    
    public static Binding create(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup)
    {
      int i = branchSeed + 85;
      branchState = i % 128;
      // attachToRoot is false and the view is added explicitly on the next line, so paramViewGroup
      // must not be null.
      View localView = paramLayoutInflater.inflate(2131558466, paramViewGroup, false);
      paramViewGroup.addView(localView);
      i = branchSeed + 39;
      branchState = i % 128;
      // bind searches only under the inflated root, so the required IDs must exist in that layout.
      Binding localBinding = bind(localView);
      i = branchSeed + 101;
      branchState = i % 128;
      if (i % 2 == 0) {
        // trap branch: division by zero throws ArithmeticException
        i = 30 / 0;
      }
      return localBinding;
    }
  }
}
