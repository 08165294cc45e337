/*
 * Drives one Picker created through the Helper. The first resolved addresses create and start it,
 * and later addresses are handed to it; an error or shutdown stops it. Each state the picker
 * reports is turned into a SubchannelPicker and pushed to the Helper, which also supplies the
 * executor for deferred connects. currentPicker is the only mutable state, and handleError clears
 * it so that the next address update builds a fresh picker.
 */
package o;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

final class LoadBalancerBridge extends LoadBalancer {
  private final Helper helper;

  private LoadBalancer.Picker currentPicker;

  LoadBalancerBridge(Helper helper) {
    this.helper = Preconditions2.checkNotNull(helper, "helper");
  }

  @Override
  public final void handleResolvedAddresses(ResolvedAddresses resolvedAddresses) {
    List newAddressGroups = resolvedAddresses.addresses;
    // Without a picker yet, create one for the addresses and start it.
    if (currentPicker == null) {
      LoadBalancer.Config.Builder builder = new LoadBalancer.Config.Builder();
      // An empty list is only rejected here, on first creation, and it throws before any picker
      // exists. Later updates pass their addresses on unchecked.
      Preconditions2.checkArgument(!newAddressGroups.isEmpty(), "addrs is empty");
      // Copying into an unmodifiable list keeps the config apart from later changes to the
      // resolver's list.
      builder.addresses = Collections.unmodifiableList(new ArrayList<>(newAddressGroups));
      final LoadBalancer.Picker picker = helper.createPicker(
          new LoadBalancer.Config(builder.addresses, builder.attributes, builder.options, (byte) 0));
      picker.start(new Listener() {

          @Override
          public final void onStateChange(StateStatusPair m) {
              ConnectivityState state = m.state;

              // SHUTDOWN reports are ignored, so the Helper keeps whatever picker it last
              // received.
              if (state != ConnectivityState.SHUTDOWN) {
                  // A failure or idle state asks the Helper for a refresh before the new state is
                  // published.
                  if ((m.state == ConnectivityState.TRANSIENT_FAILURE) || (m.state == ConnectivityState.IDLE)) {
                      helper.requestRefresh();
                  }

                  SubchannelPicker newerPicker; 
                  switch(m.state) {
                  case IDLE: 
                      // When idle, a PendingPicker is published, and its first pick triggers a
                      // reconnect.
                      newerPicker = new PendingPicker(picker);
                      break;
                  case CONNECTING:
                      newerPicker = new LoadBalancerBridge.ResultPicker(PickResult.withNoResult());
                      break;
                  case READY:
                      newerPicker = new LoadBalancerBridge.ResultPicker(PickResult.withPicker(picker));
                      break;
                  case TRANSIENT_FAILURE:
                      newerPicker = new LoadBalancerBridge.ResultPicker(PickResult.withError(m.status));
                      break;
                  default: 
                      throw new IllegalArgumentException("Unsupported state:" + state);
                  }

                  helper.updateState(state, newerPicker);
              }
          }

      });
      this.currentPicker = picker;
      // CONNECTING is published before connect() is called, with picks already pointing at the new
      // picker.
      helper.updateState(ConnectivityState.CONNECTING, new ResultPicker(PickResult.withPicker(picker)));

      picker.connect();
      return;
    }

    // Pass the new addresses on to the existing picker.
    currentPicker.updateAddresses(newAddressGroups);
  }

  @Override
  public final void handleError(OperationStatus error) {
    Picker picker = currentPicker;
    if (picker != null) {
      picker.shutdown();
      // Clearing the field makes the next handleResolvedAddresses create and start a new picker.
      currentPicker = null;
    }
    helper.updateState(ConnectivityState.TRANSIENT_FAILURE, new ResultPicker(PickResult.withError(error)));
  }

  @Override
  public final void shutdown() {
    Picker picker = currentPicker;
    if (picker != null) {
      picker.shutdown();
    }
  }

  static final class ResultPicker extends SubchannelPicker {
    private final PickResult result;

    ResultPicker(PickResult result) {
      this.result = Preconditions2.checkNotNull(result, "result");
    }

    @Override
    public final PickResult pick() {
      return result;
    }

    @Override
    public final String toString() {
      return new Reflection.Describer(ResultPicker.class.getSimpleName(), (byte) 0)
          .add("result", result)
          .toString();
    }
  }

  /**
   * Only the first pick wins the compareAndSet and schedules run() on the Helper's executor to
   * reconnect. Every pick returns no result.
   */
  final class PendingPicker extends LoadBalancer.SubchannelPicker implements Runnable {
      private final AtomicBoolean started = new AtomicBoolean(false);
      private LoadBalancer.Picker picker;

      PendingPicker(LoadBalancer.Picker picker) {
          this.picker = Preconditions2.checkNotNull(picker, "subchannel");
      }

      @Override
      public final PickResult pick() {
          if (started.compareAndSet(false, true)) {
              helper.getExecutor().execute(this);
          }
          return PickResult.withNoResult();
      }

      @Override
      public final void run() {
          picker.connect();
      }

  }

}
