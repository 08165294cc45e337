/*
 * Extends BaseController with a state getter, a reset, and setters for label, mode, input,
 * operation status, index, listener, deadline, callback and enabled flag.
 */
package o;

public abstract interface Controller
  extends BaseController
{
  public abstract ControllerState getState();
  
  public abstract void setLabel(String label);
  
  public abstract void reset();
  
  public abstract void setMode(int mode);
  
  public abstract void setInput(ControllerInput input);
  
  public abstract void setOperationStatus(OperationStatus status);
  
  public abstract void setIndex(int index);
  
  public abstract void setListener(ControllerListener listener);
  
  public abstract void setDeadline(Deadline deadline);
  
  public abstract void setCallback(ControllerCallback callback);
  
  public abstract void setEnabled(boolean enabled);
}
