/*
 * Holds one log upload request as an immutable value: two required timestamps plus an optional
 * client info, numeric source, source name, event list and QoS tier. Instances come only from the
 * nested Builder, whose build() checks that both timestamps are set and then passes every stored
 * value into the private constructor. equals and hashCode cover the same seven fields, so objects
 * that compare equal also hash equally.
 */
package o;

import com.google.firebase.encoders.annotations.Encodable;

import java.util.List;

final class LogRequest extends AbstractLogRequest {
  private final long requestTimeMs;
  private final long requestUptimeMs;
  private final ClientInfo clientInfo;
  private final Integer logSource;
  private final String logSourceName;
  private final List<LogEvent> logEvents;
  private final QosTier qosTier;

  /**
   * The constructor is private, so Builder.build() is the only way to create an instance, and its
   * checks always run first. The list reference is stored as given, so later changes to the
   * caller's list show through the getter.
   */
  private LogRequest(
      long requestTimeMs,
      long requestUptimeMs,
      ClientInfo clientInfo,
      Integer logSource,
      String logSourceName,
      List<LogEvent> logEvents,
      QosTier qosTier) {
    this.requestTimeMs = requestTimeMs;
    this.requestUptimeMs = requestUptimeMs;
    this.clientInfo = clientInfo;
    this.logSource = logSource;
    this.logSourceName = logSourceName;
    this.logEvents = logEvents;
    this.qosTier = qosTier;
  }

  @Override
  public long getRequestTimeMs() {
    return requestTimeMs;
  }

  @Override
  public long getRequestUptimeMs() {
    return requestUptimeMs;
  }

  @Override
  public ClientInfo getClientInfo() {
    return clientInfo;
  }

  @Override
  public Integer getLogSource() {
    return logSource;
  }

  @Override
  public String getLogSourceName() {
    return logSourceName;
  }

  /**
   * The annotation makes the encoder write this list under the key logEvent instead of a name
   * derived from the getter.
   */
  @Encodable.Field(name = "logEvent")
  @Override
  public List<LogEvent> getLogEvents() {
    return logEvents;
  }

  @Override
  public QosTier getQosTier() {
    return qosTier;
  }

  @Override
  public String toString() {
    return "LogRequest{"
        + "requestTimeMs="
        + requestTimeMs
        + ", requestUptimeMs="
        + requestUptimeMs
        + ", clientInfo="
        + clientInfo
        + ", logSource="
        + logSource
        + ", logSourceName="
        + logSourceName
        + ", logEvents="
        + logEvents
        + ", qosTier="
        + qosTier
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any AbstractLogRequest with matching getter values counts as equal, not only a LogRequest; a
    // null argument fails the instanceof test and returns false.
    if (o instanceof AbstractLogRequest) {
      AbstractLogRequest that = (AbstractLogRequest) o;
      return this.requestTimeMs == that.getRequestTimeMs()
          && this.requestUptimeMs == that.getRequestUptimeMs()
          && (this.clientInfo == null
              ? that.getClientInfo() == null
              : this.clientInfo.equals(that.getClientInfo()))
          && (this.logSource == null
              ? that.getLogSource() == null
              : this.logSource.equals(that.getLogSource()))
          && (this.logSourceName == null
              ? that.getLogSourceName() == null
              : this.logSourceName.equals(that.getLogSourceName()))
          && (this.logEvents == null
              ? that.getLogEvents() == null
              : this.logEvents.equals(that.getLogEvents()))
          && (this.qosTier == null
              ? that.getQosTier() == null
              : this.qosTier.equals(that.getQosTier()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and multiplies by 1000003 before each field is XORed in, so the same values in
    // different fields give different hashes.
    int h$ = 1;
    h$ *= 1000003;
    // Folds the long into an int by XORing its high and low halves; for example 0x1_0000_0002
    // gives 1 ^ 0x1_0000_0002, which truncates to 3.
    h$ ^= (int) ((requestTimeMs >>> 32) ^ requestTimeMs);
    h$ *= 1000003;
    h$ ^= (int) ((requestUptimeMs >>> 32) ^ requestUptimeMs);
    h$ *= 1000003;
    h$ ^= (clientInfo == null) ? 0 : clientInfo.hashCode();
    h$ *= 1000003;
    h$ ^= (logSource == null) ? 0 : logSource.hashCode();
    h$ *= 1000003;
    h$ ^= (logSourceName == null) ? 0 : logSourceName.hashCode();
    h$ *= 1000003;
    h$ ^= (logEvents == null) ? 0 : logEvents.hashCode();
    h$ *= 1000003;
    h$ ^= (qosTier == null) ? 0 : qosTier.hashCode();
    return h$;
  }

  public static final class Builder extends AbstractLogRequest.Builder {
    /**
     * The timestamps are boxed so that null can mean "never set", which build() checks; the other
     * fields may stay null.
     */
    private Long requestTimeMs;
    private Long requestUptimeMs;
    private ClientInfo clientInfo;
    private Integer logSource;
    private String logSourceName;
    private List<LogEvent> logEvents;
    private QosTier qosTier;
    public Builder() {
    }
    @Override
    public AbstractLogRequest.Builder requestTimeMs(long requestTimeMs) {
      this.requestTimeMs = requestTimeMs;
      return this;
    }
    @Override
    public AbstractLogRequest.Builder requestUptimeMs(long requestUptimeMs) {
      this.requestUptimeMs = requestUptimeMs;
      return this;
    }
    @Override
    public AbstractLogRequest.Builder clientInfo(ClientInfo clientInfo) {
      this.clientInfo = clientInfo;
      return this;
    }
    /**
     * Unlike the other setters, this one and logSourceName are package-private.
     */
    @Override
    AbstractLogRequest.Builder logSource(Integer logSource) {
      this.logSource = logSource;
      return this;
    }
    @Override
    AbstractLogRequest.Builder logSourceName(String logSourceName) {
      this.logSourceName = logSourceName;
      return this;
    }
    @Override
    public AbstractLogRequest.Builder logEvents(List<LogEvent> logEvents) {
      this.logEvents = logEvents;
      return this;
    }
    @Override
    public AbstractLogRequest.Builder qosTier(QosTier qosTier) {
      this.qosTier = qosTier;
      return this;
    }
    @Override
    public AbstractLogRequest build() {
      // Collects the name of every unset timestamp so that one exception reports all of them, for
      // example "Missing required properties: requestTimeMs requestUptimeMs".
      String missing = "";
      if (requestTimeMs == null) {
        missing += " requestTimeMs";
      }
      if (requestUptimeMs == null) {
        missing += " requestUptimeMs";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Unboxing the two Long fields cannot throw here, because the check above already rejected
      // null values.
      return new LogRequest(
          requestTimeMs,
          requestUptimeMs,
          clientInfo,
          logSource,
          logSourceName,
          logEvents,
          qosTier);
    }
  }

}
