/*
 * Holds two reporting flags, debug and file output, built from a mutable Builder whose fields
 * start with debug off and every other flag on. build() hands the builder to the constructor,
 * which copies the flag values at that moment, so later changes to the builder do not reach a
 * config that was already built.
 */
package app.sdk.core.report.event;

public final class ReportConfig {
  public final boolean debug;
  public final boolean fileEnabled;

  public ReportConfig(Builder builder) {
    // Values are copied from the builder rather than referenced, and the config keeps no link back
    // to it.
    this.debug = Builder.isDebug(builder);
    Builder.isLogEnabled(builder);
    Builder.isConsoleEnabled(builder);
    Builder.isCacheEnabled(builder);
    Builder.isNetworkEnabled(builder);
    this.fileEnabled = Builder.isFileEnabled(builder);
  }

  public boolean isDebug() {
    return debug;
  }

  public boolean isFileEnabled() {
    return fileEnabled;
  }

  /**
   * The fields are public and mutable. The chainable setters can only turn debug on or off and
   * turn network and log off; the other flags change only by writing their fields directly.
   */
  public static final class Builder {
    public boolean debug = false;
    public boolean logEnabled = true;
    public boolean consoleEnabled = true;
    public boolean cacheEnabled = true;
    public boolean networkEnabled = true;
    public boolean fileEnabled = true;

    public static boolean isCacheEnabled(Builder builder) {
      return builder.cacheEnabled;
    }

    public static boolean isNetworkEnabled(Builder builder) {
      return builder.networkEnabled;
    }

    public static boolean isLogEnabled(Builder builder) {
      return builder.logEnabled;
    }

    public static boolean isFileEnabled(Builder builder) {
      return builder.fileEnabled;
    }

    public static boolean isConsoleEnabled(Builder builder) {
      return builder.consoleEnabled;
    }

    public static boolean isDebug(Builder builder) {
      return builder.debug;
    }

    public Builder setDebug(boolean enabled) {
      debug = enabled;
      return this;
    }

    public Builder disableNetwork() {
      networkEnabled = false;
      return this;
    }

    public Builder disableLog() {
      logEnabled = false;
      return this;
    }

    public ReportConfig build() {
      return new ReportConfig(this);
    }
  }
}
