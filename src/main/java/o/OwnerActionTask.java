/*
 * Runnable that, when run, gives the stored owner's customAction a new OwnerAction built from that
 * same owner.
 */
package o;

public final class OwnerActionTask
  implements Runnable
{
  private ActionOwner owner;

  @Override
  public final void run()
  {
    owner.customAction.perform(new OwnerAction(owner));
  }

  public OwnerActionTask(ActionOwner owner)
  {
    this.owner = owner;
  }
}
