package o;

public final class EventDispatcher implements EventSink {

  private static int sequence = 1;
  private static int lastSequence = 0;
  private EventTarget delegate;
  
  public EventDispatcher(EventTarget delegate){
      this.delegate = delegate;
  };
  
  @Override
  public void accept(Object event)
{
    // Rolling counters: each step adds a constant through bit arithmetic and keeps the value below 128.
    int flt = sequence & 0x27;
    int merged = -(-(sequence ^ 0x27 | flt));
    // This equals sequence + 39; sequence 1 gives lastSequence 40.
    int sum = (flt ^ merged) + ((merged & flt) << 1);
    lastSequence = sum % 128;
    EventRouting.deliver(delegate, event);
    int current = lastSequence;
    int masked = current & 0x4b;
    // Adds 75, so 40 gives 115. An odd sequence stays odd after +114, so starting from 1 next
    // stays odd.
    int next = masked - ~(current ^ 0x4b | masked) - 1;
    sequence = next % 128;
    // An even counter value ends in a NullPointerException.
    if ((next % 2 == 0)) {     throw null;
    }
}
}
